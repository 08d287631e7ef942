/*
 * Data holder for one goods entry: id, platform type code, name, image, struck-through and current
 * price, the dbgd_total_brokerage share and a points price. Every field is a String with no
 * default, so getters return null until set, and prices must be parsed by whoever calculates with
 * them.
 */
package com.velnemex.index.info.mall;

/**
 * 商品详情
 */
@SuppressWarnings("ALL")
public class InfoGoods {

    /**
     * 商品ID
     */
    private String dbgd_id;
    /**
     * 商品类型 1 淘宝；2 拼多多；3 京东；
     */
    private String dbgd_type;
    /**
     * 商品名称
     */
    private String dbgd_name;
    /**
     * 商品图片
     */
    private String dbgd_tbimage;
    /**
     * 划线价格
     */
    private String dbgd_old_price;
    /**
     * 商品价格
     */
    private String dbgd_price;

    /**
     * 占比
     */
    private String dbgd_total_brokerage;

    /**
     * 积分
     */
    private String dbgd_jf_price;

    public String getDbgd_id() {
        return dbgd_id;
    }

    public void setDbgd_id(String dbgd_id) {
        this.dbgd_id = dbgd_id;
    }

    /**
     * Returns the type code as text, e.g. "2"; comparisons must use the string value, since
     * nothing here converts it to a number.
     */
    public String getDbgd_type() {
        return dbgd_type;
    }

    public void setDbgd_type(String dbgd_type) {
        this.dbgd_type = dbgd_type;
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

    public String getDbgd_old_price() {
        return dbgd_old_price;
    }

    public void setDbgd_old_price(String dbgd_old_price) {
        this.dbgd_old_price = dbgd_old_price;
    }

    public String getDbgd_price() {
        return dbgd_price;
    }

    public void setDbgd_price(String dbgd_price) {
        this.dbgd_price = dbgd_price;
    }

    public String getDbgd_total_brokerage() {
        return dbgd_total_brokerage;
    }

    public void setDbgd_total_brokerage(String dbgd_total_brokerage) {
        this.dbgd_total_brokerage = dbgd_total_brokerage;
    }

    /**
     * The points price is kept apart from dbgd_price; neither is computed from the other in this
     * class.
     */
    public String getDbgd_jf_price() {
        return dbgd_jf_price;
    }

    public void setDbgd_jf_price(String dbgd_jf_price) {
        this.dbgd_jf_price = dbgd_jf_price;
    }
}
