package com.velnemex.index.info;

/**
 * 首页模板里的一项内容（商品、图片或公告）
 */
public class InfoIndexBodyContent {
    private String title;
    private String sub_title;
    private String tbimage;
    private int link_type;
    private String link_url;
    private String show_page;
    private String goods_name;
    private String goods_price;
    private String goods_old_price;
    private String price;
    private String jf_price;
    private String credit;
    private String currency;
    private String stock;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTbimage() {
        return tbimage;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getShow_page() {
        return show_page;
    }

    public String getGoods_name() {
        return goods_name;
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

    public String getJf_price() {
        return jf_price;
    }

    public String getCredit() {
        return credit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStock() {
        return stock;
    }
}
