package com.velnemex.mine.info;

/**
 * 海报背景图的一项：图片地址与是否选中
 */
public class InfoImage {

    private String imageUrl;
    private boolean check;

    public InfoImage(String imageUrl, boolean check) {
        this.imageUrl = imageUrl;
        this.check = check;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
