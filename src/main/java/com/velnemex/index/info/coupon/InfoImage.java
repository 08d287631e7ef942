package com.velnemex.index.info.coupon;

/**
 * 分享图片里的一张图，check 为选中要分享的图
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
