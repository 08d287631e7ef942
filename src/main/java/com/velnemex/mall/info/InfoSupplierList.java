/*
 * Holds one page of supplier orders as plain getters and setters, with field names matching the
 * keys listed in the comment below. Each ListBean is one order with its recipient's contact
 * fields, a supplier price and a nested list of GoodsBean items. Every value, including prices and
 * quantities, is kept as a String, so any arithmetic needs parsing first. For the sample item,
 * 3290.00 and 2 give a line total of 6580.00.
 */
package com.velnemex.mall.info;

import java.util.List;

public class InfoSupplierList {

    /**
     * 订单编号order_id
     * 联系人usad_surename
     * 联系电话usad_phone
     * 备注usad_words
     * 分销价order_supplier_price
     * 商品信息goods
     */

    private List<ListBean> list;

    /**
     * Returns the stored reference itself, which is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order. order_supplier_price is stored separately from the dbgd_supplier_price values in
     * goods and is not computed from them here.
     */
    public static class ListBean {
        private String order_id;
        private String usad_surename;
        private String usad_phone;
        private String usad_words;
        private String order_supplier_price;
        private List<GoodsBean> goods;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getUsad_surename() {
            return usad_surename;
        }

        public void setUsad_surename(String usad_surename) {
            this.usad_surename = usad_surename;
        }

        public String getUsad_phone() {
            return usad_phone;
        }

        public void setUsad_phone(String usad_phone) {
            this.usad_phone = usad_phone;
        }

        public String getUsad_words() {
            return usad_words;
        }

        public void setUsad_words(String usad_words) {
            this.usad_words = usad_words;
        }

        public String getOrder_supplier_price() {
            return order_supplier_price;
        }

        public void setOrder_supplier_price(String order_supplier_price) {
            this.order_supplier_price = order_supplier_price;
        }

        /**
         * Null until set, so code iterating the items must allow for that.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One item line of an order: image, name, supplier price and quantity orgo_num, all kept
         * as strings.
         */
        public static class GoodsBean {
            /**
             * dbgd_tbimage :
             * dbgd_name : 联想小新Air 13S 2018赛扬版 13.3英寸超薄笔记本电脑 银灰色(0GCD)N4100 4G 256G SSD独显 背光键盘 win10 全金属超轻薄 手提本
             * dbgd_supplier_price : 3290.00
             * orgo_num : 2
             */

            private String dbgd_tbimage;
            private String dbgd_name;
            private String dbgd_supplier_price;
            private String orgo_num;

            public String getDbgd_tbimage() {
                return dbgd_tbimage;
            }

            public void setDbgd_tbimage(String dbgd_tbimage) {
                this.dbgd_tbimage = dbgd_tbimage;
            }

            public String getDbgd_name() {
                return dbgd_name;
            }

            public void setDbgd_name(String dbgd_name) {
                this.dbgd_name = dbgd_name;
            }

            public String getDbgd_supplier_price() {
                return dbgd_supplier_price;
            }

            public void setDbgd_supplier_price(String dbgd_supplier_price) {
                this.dbgd_supplier_price = dbgd_supplier_price;
            }

            public String getOrgo_num() {
                return orgo_num;
            }

            public void setOrgo_num(String orgo_num) {
                this.orgo_num = orgo_num;
            }
        }
    }
}
