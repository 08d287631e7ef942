/*
 * Holds the list of InfoPayList payment options. getPayway creates and keeps an empty list when
 * none was set, so callers never receive null from it.
 */
package com.velnemex.index.info.jiasudu;

import com.velnemex.base.info.InfoPayList;

import java.util.ArrayList;

public class InfoJiasuduOrderPayway {

    private ArrayList<InfoPayList> payway;

    public ArrayList<InfoPayList> getPayway() {
        if (payway == null) {
            payway = new ArrayList<>();
        }
        return payway;
    }

    public void setPayway(ArrayList<InfoPayList> payway) {
        this.payway = payway;
    }
}
