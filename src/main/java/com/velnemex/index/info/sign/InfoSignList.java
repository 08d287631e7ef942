/*
 * Payload holding a list of GlistBean goods entries, each with id, name, image, price, credit and
 * price strings, an item number, a float percentage and a list of tags. It only stores what it is
 * given; no field is computed or checked.
 */
package com.velnemex.index.info.sign;

import java.util.List;

/**
 * 商城主页
 */
@SuppressWarnings("ALL")
public class InfoSignList {
    private List<GlistBean> glist;

    /**
     * Unlike the lazily created lists in InfoGoodsOut, this returns null when no list was set, so
     * callers must check before iterating.
     */
    public List<GlistBean> getGlist() {
        return glist;
    }

    public void setGlist(List<GlistBean> glist) {
        this.glist = glist;
    }

    /**
     * Every field is a plain string except percentage, a float, and tags, a list that stays null
     * until set.
     */
    public static class GlistBean {
        /**
         * dbgd_id : 3610001605
         * dbgd_name : 其他姜黄素营养蛋白运动粉末健身代餐粉食品营养品蛋白质粉
         * dbgd_tbimage : https://gw.alicdn.com/bao/uploaded/i4/4241166662/TB2PqNLtsjI8KJjSszdXXXA1pXa_!!0-item_pic.jpg
         * dbgd_price : 11.00
         * credit : 2
         * dbgd_num : 84084
         */

        /**
         * 商品ID
         */
        private String dbgd_id;
        /**
         * 商品名称
         */
        private String dbgd_name;
        /**
         * 商品图片
         */
        private String dbgd_tbimage;
        /**
         * 商品价格
         */
        private String dbgd_price;
        /**
         * 积分需求
         */
        private String credit;
        /**
         * 积分抵用
         */
        private String price;
        /**
         * 商品编号
         */
        private String dbgd_num;
        /**
         * 已兑换商品数量
         */
        private float percentage;
        /**
         * 标签
         */
        private List<String> tags;

        public String getDbgd_id() {
            return dbgd_id;
        }

        public void setDbgd_id(String dbgd_id) {
            this.dbgd_id = dbgd_id;
        }

        public String getDbgd_name() {
            return dbgd_name;
        }

        public void setDbgd_name(String dbgd_name) {
            this.dbgd_name = dbgd_name;
        }

        public String getDbgd_tbimage() {
            return dbgd_tbimage;
        }

        public void setDbgd_tbimage(String dbgd_tbimage) {
            this.dbgd_tbimage = dbgd_tbimage;
        }

        public String getDbgd_price() {
            return dbgd_price;
        }

        public void setDbgd_price(String dbgd_price) {
            this.dbgd_price = dbgd_price;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getDbgd_num() {
            return dbgd_num;
        }

        public void setDbgd_num(String dbgd_num) {
            this.dbgd_num = dbgd_num;
        }

        /**
         * Returns 0.0f for an entry whose percentage was never set, which a caller cannot tell
         * apart from a real zero.
         */
        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        /**
         * price is a separate string from dbgd_price and credit; no relation among them is
         * enforced here.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * May return null; no empty-list default is supplied here.
         */
        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
