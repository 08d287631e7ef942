package com.velnemex.index.info;

/**
 * 猜您喜欢的商品
 */
public class InfoIndexFoot {
    private String goods_id;
    private String goods_name;
    private String goods_tbimage;
    private String goods_price;
    private String goods_jf_price;
    private String price;
    private int credit;
    private String currency;
    private int dbgd_type;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_tbimage() {
        return goods_tbimage;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_jf_price() {
        return goods_jf_price;
    }

    public String getPrice() {
        return price;
    }

    public int getCredit() {
        return credit;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDbgd_type() {
        return dbgd_type;
    }
}
