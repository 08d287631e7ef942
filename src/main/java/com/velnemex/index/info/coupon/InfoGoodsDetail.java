package com.velnemex.index.info.coupon;

import java.util.List;

/**
 * 优惠券商品详情
 */
public class InfoGoodsDetail {
    private String title;
    private String shop_title;
    private List<String> images;
    private String old_price;
    private String final_price;
    private String coupon_value;
    private String coupon_start_time;
    private String coupon_end_time;
    private String coupon_url;
    private String volume;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getShop_title() {
        return shop_title;
    }

    public List<String> getImages() {
        return images;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getFinal_price() {
        return final_price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getVolume() {
        return volume;
    }

    public String getContent() {
        return content;
    }
}
