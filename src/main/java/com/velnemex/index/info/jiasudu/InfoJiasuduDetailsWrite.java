package com.velnemex.index.info.jiasudu;

import java.util.List;
import java.util.ArrayList;

/**
 * 加速度下单前的确认信息：可用优惠券
 */
public class InfoJiasuduDetailsWrite {
    private ArrayList<InfoJiasuduDetailsWriteCoupons> coupons;

    public ArrayList<InfoJiasuduDetailsWriteCoupons> getCoupons() {
        return coupons;
    }
}
