/*
 * Groups a custom goods record with its company contacts; both getters return the stored object as
 * is, so either may be null until set.
 */
package com.velnemex.index.info;

/**
 * 定制
 */
public class InfoIndexCustom {
    private InfoIndexCustomGoods goods;
    private InfoIndexCustomCompany company;

    public InfoIndexCustomGoods getGoods() {
        return goods;
    }

    public void setGoods(InfoIndexCustomGoods goods) {
        this.goods = goods;
    }

    public InfoIndexCustomCompany getCompany() {
        return company;
    }

    public void setCompany(InfoIndexCustomCompany company) {
        this.company = company;
    }
}
