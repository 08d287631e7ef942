package com.velnemex.earnings.info.jfmall;

import java.util.ArrayList;
import java.util.List;

/**
 * BOSS卡
 */
public class InfoBossCard {

    private String card_number;
    private String qrcode_url;
    private String credit;// 积分
    private String channel;// 渠道
    private String deduct;// 抵扣比例
    private String deduct_flag;// 1 显示抵扣
    private AboutBean about;

    public String getCard_number() {
        return card_number;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public String getCredit() {
        return credit;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeduct() {
        return deduct;
    }

    public String getDeduct_flag() {
        return deduct_flag;
    }

    public AboutBean getAbout() {
        return about;
    }

    public static class AboutBean {

        private String desc;
        private List<ContentBean> content;

        public String getDesc() {
            return desc;
        }

        public List<ContentBean> getContent() {
            if (content == null) {
                content = new ArrayList<>();
            }
            return content;
        }

        public static class ContentBean {

            private String title;
            private String desc;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
