/*
 * Holds the details of one custom goods item: sold count, share link, image list, name, summary,
 * full content and market price, all stored as strings. The image getter creates and keeps an
 * empty list when none was set.
 */
package com.velnemex.index.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;

public class InfoIndexCustomGoods {

    private String sold_num;//商品已售数量
    private String share_url;//商品分享链接地址
    private ArrayList<String> dbgd_images;//商品图片集合
    private String dbgd_name;//商品名称
    private String dbgd_des;//商品简介
    private String dbgd_content;//商品详情
    private String dbgd_price;//商品市场价

    public ArrayList<String> getDbgd_images() {
        if (dbgd_images == null) dbgd_images = new ArrayList<>();
        return dbgd_images;
    }

    public void setDbgd_images(ArrayList<String> dbgd_images) {
        this.dbgd_images = dbgd_images;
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

    public String getDbgd_content() {
        return dbgd_content;
    }

    public void setDbgd_content(String dbgd_content) {
        this.dbgd_content = dbgd_content;
    }

    /**
     * Returns ToolsText.getAmountShow's display form of the price, not the raw value, so reading
     * the price and setting it back stores the formatted text rather than the original.
     */
    public String getDbgd_price() {
        return ToolsText.getAmountShow(dbgd_price);
    }

    public void setDbgd_price(String dbgd_price) {
        this.dbgd_price = dbgd_price;
    }

    public String getSold_num() {
        return sold_num;
    }

    public void setSold_num(String sold_num) {
        this.sold_num = sold_num;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
