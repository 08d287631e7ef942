package com.velnemex.earnings.info.jfmall;

/**
 * 开户许可证
 */
public class InfoPermit {

    private String khxkz_no;
    private PhotoBean khxkz_photo;

    public String getKhxkz_no() {
        return khxkz_no;
    }

    public PhotoBean getKhxkz_photo() {
        return khxkz_photo;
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
