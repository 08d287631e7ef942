package com.velnemex.touchnfc.info;

/**
 * 通道地区：市/区
 */
public class InfoRegionCity {

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
