package com.velnemex.info;

/**
 * 购物车的一件商品（cart/index 的一行）；select 是界面上的勾选状态，不来自服务器
 */
public class InfoCart {

    private String cart_id;
    private String good_name;
    private String spec;
    private String tbimage;
    private Double price;
    private int quantity;
    private boolean select;

    public String getCart_id() {
        return cart_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getSpec() {
        return spec;
    }

    public String getTbimage() {
        return tbimage;
    }

    public Double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
