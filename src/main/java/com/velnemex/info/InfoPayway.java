package com.velnemex.info;

import java.io.Serializable;

/**
 * 订单可用的支付方式
 */
public class InfoPayway implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
