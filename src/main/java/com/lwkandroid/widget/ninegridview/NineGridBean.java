package com.lwkandroid.widget.ninegridview;

/**
 * 九宫格里的一张图：缩略图地址、原图地址和调用方附带的数据
 */
public class NineGridBean {

    private String thumbUrl;
    private String originUrl;
    private Object javaExtraData;

    public NineGridBean(String thumbUrl, String originUrl, Object javaExtraData) {
        this.thumbUrl = thumbUrl;
        this.originUrl = originUrl;
        this.javaExtraData = javaExtraData;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public Object getJavaExtraData() {
        return javaExtraData;
    }
}
