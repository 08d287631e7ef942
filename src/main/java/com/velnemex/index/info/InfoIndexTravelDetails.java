/*
 * Wraps a single travel detail info object, returned as stored and null until set.
 */
package com.velnemex.index.info;

public class InfoIndexTravelDetails {
    private InfoIndexTravelDetailsInfo info;

    public InfoIndexTravelDetailsInfo getInfo() {
        return info;
    }

    public void setInfo(InfoIndexTravelDetailsInfo info) {
        this.info = info;
    }
}
