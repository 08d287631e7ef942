package com.velnemex.earnings.info.jfmall;

/**
 * 门店照片
 */
public class InfoShopPic {

    private PhotoBean door_photo;
    private PhotoBean inside_photo;
    private PhotoBean enter_photo;

    public PhotoBean getDoor_photo() {
        return door_photo;
    }

    public PhotoBean getInside_photo() {
        return inside_photo;
    }

    public PhotoBean getEnter_photo() {
        return enter_photo;
    }

    public static class PhotoBean {

        private String img_id;
        private String img_url;

        public String getImg_id() {
            return img_id;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
