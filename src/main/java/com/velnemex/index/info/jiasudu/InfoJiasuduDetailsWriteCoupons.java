package com.velnemex.index.info.jiasudu;

public class InfoJiasuduDetailsWriteCoupons {
    private String id;
    private String title;
    private String amount;
    // read by the coupon chooser's rows (AdapterOrderCoupon), which get these coupons as JSON
    private String need_pay;
    private String stime;
    private String etime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
