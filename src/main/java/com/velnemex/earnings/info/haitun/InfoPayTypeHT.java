package com.velnemex.earnings.info.haitun;

import java.util.List;

/**
 * 收款方式与类目
 */
public class InfoPayTypeHT {

    private String tips;
    private String recommond;
    private List<PayTypeBean> pay_type;
    private List<CategoryListBean> category_list;

    public String getTips() {
        return tips;
    }

    public String getRecommond() {
        return recommond;
    }

    public List<PayTypeBean> getPay_type() {
        return pay_type;
    }

    public List<CategoryListBean> getCategory_list() {
        return category_list;
    }

    public static class PayTypeBean {

        private int id;
        private String name;
        private String img;
        private boolean check;
        private boolean enable;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    public static class CategoryListBean {

        private String category;// 类目
        private String use_chn;// 可用的支付方式id，逗号分隔

        public String getCategory() {
            return category;
        }

        public String getUse_chn() {
            return use_chn;
        }
    }
}
