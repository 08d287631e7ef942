/*
 * Holds one item's detail record as plain strings plus a list of image strings, and most getters
 * return exactly what was set. Three getters behave differently: the image list is created on
 * first read, the current price goes through ToolsText.getAmountShow on every read, and an empty
 * comment count is replaced by "0". InfoDaxuecDetailsOut.getGoods gives access to the record.
 */
package com.velnemex.index.info.daxuec;

import android.text.TextUtils;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;

public class InfoDaxuecDetails {

    private String dbgd_id;
    private String dbgd_name;
    private String dbgd_tbimage;
    private ArrayList<String> dbgd_images;
    private String dbgd_old_price;
    private String dbgd_price;
    private String sold_num;
    private String dbgd_des;
    private String dbgd_content;
    private String share_url;

    private String comment_num;

    public String getDbgd_id() {
        return dbgd_id;
    }

    public void setDbgd_id(final String dbgd_id) {
        this.dbgd_id = dbgd_id;
    }

    public String getDbgd_tbimage() {
        return dbgd_tbimage;
    }

    public void setDbgd_tbimage(final String dbgd_tbimage) {
        this.dbgd_tbimage = dbgd_tbimage;
    }

    /**
     * Creates and stores an empty list when the field is null, so later calls return the same
     * instance and items a caller adds stay in the record. Setting null makes the next call create
     * a fresh list.
     */
    public ArrayList<String> getDbgd_images() {
        if (dbgd_images == null) {
            dbgd_images = new ArrayList<>();
        }
        return dbgd_images;
    }

    public void setDbgd_images(final ArrayList<String> dbgd_images) {
        this.dbgd_images = dbgd_images;
    }

    public String getDbgd_name() {
        return dbgd_name;
    }

    public void setDbgd_name(final String dbgd_name) {
        this.dbgd_name = dbgd_name;
    }

    public String getDbgd_des() {
        return dbgd_des;
    }

    public void setDbgd_des(final String dbgd_des) {
        this.dbgd_des = dbgd_des;
    }

    public String getDbgd_content() {
        return dbgd_content;
    }

    public void setDbgd_content(final String dbgd_content) {
        this.dbgd_content = dbgd_content;
    }

    /**
     * The raw value is stored as given and changed only here, so this result can differ from the
     * string passed to setDbgd_price. getDbgd_old_price, by contrast, returns its value untouched.
     */
    public String getDbgd_price() {
        return ToolsText.getAmountShow(dbgd_price);
    }

    public void setDbgd_price(final String dbgd_price) {
        this.dbgd_price = dbgd_price;
    }

    public String getSold_num() {
        return sold_num;
    }

    public void setSold_num(final String sold_num) {
        this.sold_num = sold_num;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(final String share_url) {
        this.share_url = share_url;
    }

    public String getDbgd_old_price() {
        return dbgd_old_price;
    }

    public void setDbgd_old_price(final String dbgd_old_price) {
        this.dbgd_old_price = dbgd_old_price;
    }

    public String getComment_num() {
        // TextUtils.isEmpty is true for both null and "". The "0" is written back into the field,
        // so the default stays after the first read.
        if (TextUtils.isEmpty(comment_num)) {
            comment_num = "0";
        }
        return comment_num;
    }

    public void setComment_num(final String comment_num) {
        this.comment_num = comment_num;
    }
}
