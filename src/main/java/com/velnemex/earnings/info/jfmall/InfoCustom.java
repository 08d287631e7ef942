package com.velnemex.earnings.info.jfmall;

import java.util.List;

/**
 * 自定义详情
 */
public class InfoCustom {

    private String type;// 1 外链，2 文字、图片
    private String title;
    private String url;
    private String content;
    private List<ImagesBean> images;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
