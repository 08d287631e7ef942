/*
 * Data holder for a card reader, with brand, model, SN code and a status int, each exposed through
 * a plain getter and setter that does no checking.
 */
package com.velnemex.fulinm.info;

public class InfoSN {

    /**
     * sn_brand : 刷卡器品牌
     * sn_model : 刷卡器型号：如 S1000
     * sn_code : 刷卡器sn号
     * status : 0：微刷服务待激活 1：微刷服务已激活
     */

    private String sn_brand;
    private String sn_model;
    private String sn_code;
    /**
     * status defaults to 0 when it is never set, which the notes above read as service awaiting
     * activation. The setter accepts any int without validation.
     */
    private int status;

    public String getSn_brand() {
        return sn_brand;
    }

    public void setSn_brand(String sn_brand) {
        this.sn_brand = sn_brand;
    }

    public String getSn_model() {
        return sn_model;
    }

    public void setSn_model(String sn_model) {
        this.sn_model = sn_model;
    }

    public String getSn_code() {
        return sn_code;
    }

    public void setSn_code(String sn_code) {
        this.sn_code = sn_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
