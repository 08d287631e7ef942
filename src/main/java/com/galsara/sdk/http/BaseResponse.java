package com.galsara.sdk.http;

import com.google.gson.JsonElement;

/**
 * 接口返回：respCode 为 "0000" 时成功，data 为业务数据
 */
public class BaseResponse {
    public static final String SUCCESS = "0000";

    private String respCode;
    private String respMsg;
    private JsonElement data;

    public boolean isSuccess() {
        return SUCCESS.equals(respCode);
    }

    public String getCode() {
        return respCode;
    }

    public String getMsg() {
        return respMsg;
    }

    /**
     * @return 业务数据的json，没有数据时为 "{}"
     */
    public String getData() {
        return data == null || data.isJsonNull() ? "{}" : data.toString();
    }
}
