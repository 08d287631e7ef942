package com.velnemex.earnings.info.jfmall;

/**
 * 营业执照
 */
public class InfoBusiness {

    private PhotoBean license_photo;
    private String xydmz;// 信用代码
    private String license_start;
    private String license_end;
    private String corporation;// 法人
    private String company_name;
    private String category;// 经营范围

    public PhotoBean getLicense_photo() {
        return license_photo;
    }

    public String getXydmz() {
        return xydmz;
    }

    public String getLicense_start() {
        return license_start;
    }

    public String getLicense_end() {
        return license_end;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCategory() {
        return category;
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
