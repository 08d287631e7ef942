package com.velnemex.index.info;

/**
 * 首页商品分类标签，check 为当前选中
 */
public class InfoIndexCate {
    private String category_id;
    private String category_name;
    private boolean check;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
