/*
 * Plain mutable holder for one order-confirmation payload: a raw Gson JsonObject for the address,
 * store fields, totals, buyer figures, and two nested lists of GoodsBean and CouponsBean rows. No
 * method computes or checks anything. Every getter returns the stored field and every setter
 * overwrites it, so the object holds exactly what was last set. Lists and the address are kept by
 * reference, so changes made through a returned list or JsonObject are seen by every other holder
 * of this object. Unset references stay null and unset primitives stay false or 0, and callers
 * must allow for both.
 */
package com.velnemex.info;

import com.google.gson.JsonObject;

import java.util.List;

public class InfoOrderConfirm {

    /**
     * Kept as an untyped Gson tree rather than a bean, so readers must look up members by key and
     * handle missing or JSON-null members themselves; it is null until setAddress is called.
     */
    private JsonObject address;

    /**
     * Primitive boolean, so an object that never had it set reports false, the same as one set to
     * false on purpose.
     */
    private boolean order_remark;
    /**
     * An int that is 0 until set, held apart from the String total_quantity and from the size of
     * goods; nothing here keeps the three in step.
     */
    private int count;
    /**
     * A String rather than a boolean, so any test has to compare text, and null means it was never
     * set.
     */
    private String is_foreign;
    /**
     * Both lists start as null and are stored and returned by reference, so callers should check
     * for null before looping over them.
     */
    private List<GoodsBean> goods;
    private List<CouponsBean> coupons;
    /**
     * Money totals are strings, not numbers, and this class never parses, sums or checks them. A
     * caller doing arithmetic must parse first and cope with null or non-numeric text.
     * total_amount is not recomputed from goods or total_fare when those change.
     */
    private String total_amount;
    private String total_fare;
    private String total_jf_amount;
    /**
     * Plain text like the totals; nothing here reduces it by total_jf_amount or ties the two
     * together.
     */
    private String jf_residue;

    /**
     * The accessors for total_brokerage come before its field declaration; Java allows this and
     * behaviour is the same as if the field came first.
     */
    public String getTotal_brokerage() {
        return total_brokerage;
    }

    public void setTotal_brokerage(String total_brokerage) {
        this.total_brokerage = total_brokerage;
    }

    /**
     * Like the other totals, held as unparsed text with no link to the goods list.
     */
    private String total_brokerage;
    public String getJf_residue() {
        return jf_residue;
    }

    public void setJf_residue(String jf_residue) {
        this.jf_residue = jf_residue;
    }
    /**
     * The store fields hold a single store for the whole confirmation, while each goods row
     * carries its own dbgd_supplier_id; nothing here checks that the two agree.
     */
    private String store_id;
    private String store_name;
    private String store_tbimage;
    private String total_quantity;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_tbimage() {
        return store_tbimage;
    }

    public void setStore_tbimage(String store_tbimage) {
        this.store_tbimage = store_tbimage;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(String total_fare) {
        this.total_fare = total_fare;
    }

    /**
     * Returns the same JsonObject instance that was stored, so edits made through the returned
     * reference change this object's address too.
     */
    public JsonObject getAddress() {
        return address;
    }

    public void setAddress(JsonObject address) {
        this.address = address;
    }


    public boolean isOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(boolean order_remark) {
        this.order_remark = order_remark;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIs_foreign() {
        return is_foreign;
    }

    public void setIs_foreign(String is_foreign) {
        this.is_foreign = is_foreign;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing rows through it alters this
     * confirmation.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }



    public String getTotal_jf_amount() {
        return total_jf_amount;
    }

    public void setTotal_jf_amount(String total_jf_amount) {
        this.total_jf_amount = total_jf_amount;
    }


    /**
     * Buyer figures: buyer_credit and order_receive_credit are ints that default to 0, while
     * buyer_level is text. None of them is derived from the totals above.
     */
    private int buyer_credit;
    private String buyer_level;

    private int order_receive_credit;

    public int getBuyer_credit() {
        return buyer_credit;
    }

    public void setBuyer_credit(int buyer_credit) {
        this.buyer_credit = buyer_credit;
    }

    public String getBuyer_level() {
        return buyer_level;
    }

    public void setBuyer_level(String buyer_level) {
        this.buyer_level = buyer_level;
    }

    public int getOrder_receive_credit() {
        return order_receive_credit;
    }

    public void setOrder_receive_credit(int order_receive_credit) {
        this.order_receive_credit = order_receive_credit;
    }

    /**
     * One coupon row. Every field is a String and none is parsed, so this class never checks
     * whether a coupon is in date or covers the order total.
     */
    public static class CouponsBean {

        private String id;
        private String title;
        private String coupon_type;
        /**
         * stime and etime are raw text. No format is enforced, and they are never compared with
         * each other or with the current time.
         */
        private String stime;
        private String etime;
        /**
         * amount and need_pay are unparsed text; any comparison with total_amount happens outside
         * this class.
         */
        private String amount;
        private String need_pay;
        private String des;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }

    /**
     * One goods row holding the dbgd_ fields plus spec, price and quantity fields. Apart from
     * sku_id every field is a String, including counts and timestamps, so numeric or date work
     * needs parsing by the caller.
     */
    public static class GoodsBean {


        private String dbgd_id;
        private String dbgd_supplier_id;
        private String dbgd_big_dbct_id;
        private String dbgd_name;
        private String dbgd_des;
        private String dbgd_num;
        private String dbgd_fare;
        private String dbgd_credit;
        private String dbgd_status;
        private String dbgd_sales_status;
        private String dbgd_in_index;
        private String dbgd_speci;
        private String dbgd_tbimage;
        private String dbgd_images;
        private String dbgd_content;
        private String dbgd_tags;
        private String dbgd_sold_num;
        private String dbgd_view_count;
        private String dbgd_collect_count;
        private String dbgd_is_return;
        private String dbgd_add_admin_id;
        private String dbgd_update_admin_id;
        private String dbgd_create_time;
        private String dbgd_update_time;
        private String dbgd_type;
        private String dbgd_statuscate;
        private String dbgd_brand_id;
        private String dbgd_order_id;
        private String dbgd_activity_id;
        private String dbgd_bar_code;
        /**
         * A primitive boolean despite the name, so it is false when never set. InfoOrderGoods has
         * a field of the same name typed as String, so copying between the two needs a conversion.
         */
        private boolean sku_id;
        private String spec;
        /**
         * price, old_price and quantity are text. No line total such as price times quantity is
         * computed here, and the outer total_amount is not updated from them.
         */
        private String price;
        private String old_price;
        private String quantity;
        /**
         * dbgd_jf_price and jf_price are independent fields; nothing copies one into the other.
         */
        private String dbgd_jf_price;
        private String jf_price;

        public String getDbgd_id() {
            return dbgd_id;
        }

        public void setDbgd_id(String dbgd_id) {
            this.dbgd_id = dbgd_id;
        }

        public String getDbgd_supplier_id() {
            return dbgd_supplier_id;
        }

        public void setDbgd_supplier_id(String dbgd_supplier_id) {
            this.dbgd_supplier_id = dbgd_supplier_id;
        }

        public String getDbgd_big_dbct_id() {
            return dbgd_big_dbct_id;
        }

        public void setDbgd_big_dbct_id(String dbgd_big_dbct_id) {
            this.dbgd_big_dbct_id = dbgd_big_dbct_id;
        }

        public String getDbgd_name() {
            return dbgd_name;
        }

        public void setDbgd_name(String dbgd_name) {
            this.dbgd_name = dbgd_name;
        }

        public String getDbgd_des() {
            return dbgd_des;
        }

        public void setDbgd_des(String dbgd_des) {
            this.dbgd_des = dbgd_des;
        }

        public String getDbgd_num() {
            return dbgd_num;
        }

        public void setDbgd_num(String dbgd_num) {
            this.dbgd_num = dbgd_num;
        }

        public String getDbgd_fare() {
            return dbgd_fare;
        }

        public void setDbgd_fare(String dbgd_fare) {
            this.dbgd_fare = dbgd_fare;
        }

        public String getDbgd_credit() {
            return dbgd_credit;
        }

        public void setDbgd_credit(String dbgd_credit) {
            this.dbgd_credit = dbgd_credit;
        }

        public String getDbgd_status() {
            return dbgd_status;
        }

        public void setDbgd_status(String dbgd_status) {
            this.dbgd_status = dbgd_status;
        }

        public String getDbgd_sales_status() {
            return dbgd_sales_status;
        }

        public void setDbgd_sales_status(String dbgd_sales_status) {
            this.dbgd_sales_status = dbgd_sales_status;
        }

        public String getDbgd_in_index() {
            return dbgd_in_index;
        }

        public void setDbgd_in_index(String dbgd_in_index) {
            this.dbgd_in_index = dbgd_in_index;
        }

        public String getDbgd_speci() {
            return dbgd_speci;
        }

        public void setDbgd_speci(String dbgd_speci) {
            this.dbgd_speci = dbgd_speci;
        }

        public String getDbgd_tbimage() {
            return dbgd_tbimage;
        }

        public void setDbgd_tbimage(String dbgd_tbimage) {
            this.dbgd_tbimage = dbgd_tbimage;
        }

        public String getDbgd_images() {
            return dbgd_images;
        }

        public void setDbgd_images(String dbgd_images) {
            this.dbgd_images = dbgd_images;
        }

        public String getDbgd_content() {
            return dbgd_content;
        }

        public void setDbgd_content(String dbgd_content) {
            this.dbgd_content = dbgd_content;
        }

        public String getDbgd_tags() {
            return dbgd_tags;
        }

        public void setDbgd_tags(String dbgd_tags) {
            this.dbgd_tags = dbgd_tags;
        }

        public String getDbgd_sold_num() {
            return dbgd_sold_num;
        }

        public void setDbgd_sold_num(String dbgd_sold_num) {
            this.dbgd_sold_num = dbgd_sold_num;
        }

        public String getDbgd_view_count() {
            return dbgd_view_count;
        }

        public void setDbgd_view_count(String dbgd_view_count) {
            this.dbgd_view_count = dbgd_view_count;
        }

        public String getDbgd_collect_count() {
            return dbgd_collect_count;
        }

        public void setDbgd_collect_count(String dbgd_collect_count) {
            this.dbgd_collect_count = dbgd_collect_count;
        }

        public String getDbgd_is_return() {
            return dbgd_is_return;
        }

        public void setDbgd_is_return(String dbgd_is_return) {
            this.dbgd_is_return = dbgd_is_return;
        }

        public String getDbgd_add_admin_id() {
            return dbgd_add_admin_id;
        }

        public void setDbgd_add_admin_id(String dbgd_add_admin_id) {
            this.dbgd_add_admin_id = dbgd_add_admin_id;
        }

        public String getDbgd_update_admin_id() {
            return dbgd_update_admin_id;
        }

        public void setDbgd_update_admin_id(String dbgd_update_admin_id) {
            this.dbgd_update_admin_id = dbgd_update_admin_id;
        }

        public String getDbgd_create_time() {
            return dbgd_create_time;
        }

        public void setDbgd_create_time(String dbgd_create_time) {
            this.dbgd_create_time = dbgd_create_time;
        }

        public String getDbgd_update_time() {
            return dbgd_update_time;
        }

        public void setDbgd_update_time(String dbgd_update_time) {
            this.dbgd_update_time = dbgd_update_time;
        }

        public String getDbgd_type() {
            return dbgd_type;
        }

        public void setDbgd_type(String dbgd_type) {
            this.dbgd_type = dbgd_type;
        }

        public String getDbgd_statuscate() {
            return dbgd_statuscate;
        }

        public void setDbgd_statuscate(String dbgd_statuscate) {
            this.dbgd_statuscate = dbgd_statuscate;
        }

        public String getDbgd_brand_id() {
            return dbgd_brand_id;
        }

        public void setDbgd_brand_id(String dbgd_brand_id) {
            this.dbgd_brand_id = dbgd_brand_id;
        }

        public String getDbgd_order_id() {
            return dbgd_order_id;
        }

        public void setDbgd_order_id(String dbgd_order_id) {
            this.dbgd_order_id = dbgd_order_id;
        }

        public String getDbgd_activity_id() {
            return dbgd_activity_id;
        }

        public void setDbgd_activity_id(String dbgd_activity_id) {
            this.dbgd_activity_id = dbgd_activity_id;
        }

        public String getDbgd_bar_code() {
            return dbgd_bar_code;
        }

        public void setDbgd_bar_code(String dbgd_bar_code) {
            this.dbgd_bar_code = dbgd_bar_code;
        }

        public boolean isSku_id() {
            return sku_id;
        }

        public void setSku_id(boolean sku_id) {
            this.sku_id = sku_id;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDbgd_jf_price() {
            return dbgd_jf_price;
        }

        public void setDbgd_jf_price(String dbgd_jf_price) {
            this.dbgd_jf_price = dbgd_jf_price;
        }

        public String getJf_price() {
            return jf_price;
        }

        public void setJf_price(String jf_price) {
            this.jf_price = jf_price;
        }
    }
}
