/*
 * Holds a single wechat_id string, returned as stored and null until set.
 */
package com.velnemex.earnings.info.jfmall;

public class InfoWeixin {

    private String wechat_id;

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }
}
