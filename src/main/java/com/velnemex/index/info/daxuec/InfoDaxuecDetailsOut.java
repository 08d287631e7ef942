/*
 * Wraps a single InfoDaxuecDetails as goods; getGoods returns null until setGoods has been called.
 */
package com.velnemex.index.info.daxuec;

public class InfoDaxuecDetailsOut {

    private InfoDaxuecDetails goods;

    public InfoDaxuecDetails getGoods() {
        return goods;
    }

    public void setGoods(final InfoDaxuecDetails goods) {
        this.goods = goods;
    }

}
