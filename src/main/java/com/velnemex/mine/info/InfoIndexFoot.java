package com.velnemex.mine.info;

/**
 * 推荐商品
 */
public class InfoIndexFoot {

    private String goods_id;
    private String goods_name;
    private String goods_tbimage;
    private String goods_price;//零售价
    private String goods_old_price;//原价
    private String price;//积分价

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

    public String getGoods_old_price() {
        return goods_old_price;
    }

    public String getPrice() {
        return price;
    }
}
