/*
 * Holds one ordered goods line as nine string fields and lets Android pass it between components
 * through a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both lists must change together.
 * Every value, price and quantity included, is kept as text with no parsing or checks.
 */
package com.velnemex.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoOrderGoods implements Parcelable {

    private String goods_id;    //商品ID
    private String goods_name;  //商品名字
    /**
     * Price and quantity stay as raw text; nothing here parses them, so a non-numeric value passes
     * through unchanged.
     */
    private String goods_price; //商品单价
    private String goods_num;   //商品数量
    private String goods_tbimage;

    private String sku_id;
    private String sku_text;
    private String currency;
    /**
     * Reads the strings in exactly the order writeToParcel wrote them; a Parcel carries no field
     * names, so a reordered or missing read would shift every later value into the wrong field.
     * jf_price is declared further down but is still an instance field, so assigning it here is
     * valid.
     */
    protected InfoOrderGoods(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_price = in.readString();
        goods_num = in.readString();
        goods_tbimage = in.readString();
        sku_id = in.readString();
        sku_text = in.readString();
        currency = in.readString();
        jf_price = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single objects and arrays from
     * a Parcel.
     */
    public static final Creator<InfoOrderGoods> CREATOR = new Creator<InfoOrderGoods>() {
        @Override
        public InfoOrderGoods createFromParcel(Parcel in) {
            return new InfoOrderGoods(in);
        }

        @Override
        public InfoOrderGoods[] newArray(int size) {
            return new InfoOrderGoods[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the constructor reads back; a null string is written and
        // read back as null.
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_price);
        dest.writeString(goods_num);
        dest.writeString(goods_tbimage);
        dest.writeString(sku_id);
        dest.writeString(sku_text);
        dest.writeString(currency);
        dest.writeString(jf_price);
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_tbimage() {
        return goods_tbimage;
    }

    public void setGoods_tbimage(String goods_tbimage) {
        this.goods_tbimage = goods_tbimage;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_text() {
        return sku_text;
    }

    public void setSku_text(String sku_text) {
        this.sku_text = sku_text;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    /**
     * Ninth and last value in the parcel order.
     */
    private String jf_price;
    public String getJf_price() {
        return jf_price;
    }
    public void setJf_price(String jf_price) {
        this.jf_price = jf_price;
    }
    /**
     * Empty constructor for filling an instance through the setters; every field starts as null.
     */
    public InfoOrderGoods() {
    }

}
