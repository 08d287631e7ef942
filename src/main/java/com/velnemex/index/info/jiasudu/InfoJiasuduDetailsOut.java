/*
 * Wraps a single InfoJiasuduDetails as goods; getGoods returns null until setGoods has been
 * called.
 */
package com.velnemex.index.info.jiasudu;

public class InfoJiasuduDetailsOut {

    private InfoJiasuduDetails goods;

    public InfoJiasuduDetails getGoods() {
        return goods;
    }

    public void setGoods(final InfoJiasuduDetails goods) {
        this.goods = goods;
    }

}
