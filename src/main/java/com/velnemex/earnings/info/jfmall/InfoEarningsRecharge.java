package com.velnemex.earnings.info.jfmall;

import java.util.List;

/**
 * 积分充值（开通VIP商户）
 */
public class InfoEarningsRecharge {

    private boolean upgrade;// 可以升级
    private String nickname;
    private String amount;
    private List<RightsBean> rights;
    private List<ContentBean> content;

    public boolean isUpgrade() {
        return upgrade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAmount() {
        return amount;
    }

    public List<RightsBean> getRights() {
        return rights;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class RightsBean {

        private String title;
        private String subtitle;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getLogo() {
            return logo;
        }
    }

    public static class ContentBean {

        private String title;
        private List<String> subtitle;

        public String getTitle() {
            return title;
        }

        public List<String> getSubtitle() {
            return subtitle;
        }
    }
}
