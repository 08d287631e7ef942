/*
 * Holds a coupon goods page made of five lists: goods, banners, csmall, ttiao and activities.
 * Unlike the other index models, the getters here return the fields exactly as stored, so any list
 * that was never set comes back null and callers must check it before iterating.
 */
package com.velnemex.index.info.coupon;

import java.util.List;

public class InfoIndexGoodsList {

    /**
     * Prints each list through its elements' own toString, so a null list shows as null and
     * GlistBean items expand to all their fields.
     */
    @Override
    public String toString() {
        return "InfoIndexGoodsList{" +
                "glist=" + glist +
                ", banners=" + banners +
                ", csmall=" + csmall +
                ", ttiao=" + ttiao +
                ", activities=" + activities +
                '}';
    }

    private List<GlistBean> glist;
    private List<BannersBean> banners;
    private List<CsmallBean> csmall;
    private List<TtiaoBean> ttiao;
    private List<ActivitiesBean> activities;

    /**
     * Returns the stored list itself, or null if none was set; no empty list is created here.
     */
    public List<GlistBean> getGlist() {
        return glist;
    }

    public void setGlist(List<GlistBean> glist) {
        this.glist = glist;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public List<CsmallBean> getCsmall() {
        return csmall;
    }

    public void setCsmall(List<CsmallBean> csmall) {
        this.csmall = csmall;
    }

    public List<TtiaoBean> getTtiao() {
        return ttiao;
    }

    public void setTtiao(List<TtiaoBean> ttiao) {
        this.ttiao = ttiao;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }

    /**
     * A static nested class, so it can be created without an InfoIndexGoodsList instance; it
     * describes one goods entry with its picture, title, prices, coupon value, volume and a rate
     * price display flag.
     */
    public static class GlistBean {

        @Override
        public String toString() {
            // Lists every field of the entry, including the boolean rate_price_show.
            return "GlistBean{" +
                    "id='" + id + '\'' +
                    ", pict_url='" + pict_url + '\'' +
                    ", title='" + title + '\'' +
                    ", old_price='" + old_price + '\'' +
                    ", final_price='" + final_price + '\'' +
                    ", coupon_value='" + coupon_value + '\'' +
                    ", volume='" + volume + '\'' +
                    ", rate_price='" + rate_price + '\'' +
                    ", rate_price_show=" + rate_price_show +
                    '}';
        }

        /**
         * Prices, coupon value and volume are all kept as raw strings; no getter here parses or
         * formats them, unlike the ToolsText-based getters elsewhere in this package.
         */
        private String id;
        private String pict_url;
        private String title;
        private String old_price;
        private String final_price;
        private String coupon_value;
        private String volume;
        private String rate_price;
        private boolean rate_price_show;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getRate_price() {
            return rate_price;
        }

        public void setRate_price(String rate_price) {
            this.rate_price = rate_price;
        }

        /**
         * A plain boolean that is false when never set; it is stored apart from rate_price and not
         * derived from it.
         */
        public boolean isRate_price_show() {
            return rate_price_show;
        }

        public void setRate_price_show(boolean rate_price_show) {
            this.rate_price_show = rate_price_show;
        }
    }
}
