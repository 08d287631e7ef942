/*
 * Holds one refund image, either as a local resource id or as a network URL with its ID string.
 * The fields left out by the constructor used stay 0 or null.
 */
package com.callalio.mallcenter.info;

public class Buy9580InfoRefundImage {
    private int imageId;//本地加载图片ID
    private String imageUrl;//网络加载图片URL
    private String imageID;

    public Buy9580InfoRefundImage(int imageId) {
        this.imageId = imageId;
    }

    public Buy9580InfoRefundImage(String imageUrl, String imageID) {
        this.imageUrl = imageUrl;
        this.imageID = imageID;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageID() {
        return imageID;
    }


}
