package com.velnemex.index.info.jiasudu;

public class InfoJiasuduDetailsWriteCoupons {
    private String id;
    private String title;
    private String amount;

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
