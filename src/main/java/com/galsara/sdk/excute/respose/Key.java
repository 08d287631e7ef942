/*
 * Base wrapper handed to SDK clients around one ApiRespose. It exposes the response's parameters
 * as a map, as JSON or as an emptiness flag. With a null response, getMaps gives null, getJson an
 * empty string and isEmpty true.
 */
package com.galsara.sdk.excute.respose;

import android.support.annotation.Keep;

import com.galsara.sdk.excute.ApiRespose;

import java.util.Map;

/**
 * 功能：SDK功能请求返回
 * 描述：返回给客户的数据
 */

public class Key {

    protected ApiRespose respose;

    public Key(ApiRespose respose) {

        this.respose = respose;
    }

    /**
     * 返回本次返回的所有Map,方便客户直接获取到自己想要的所有数据
     */
    @Keep
    public Map<String, String> getMaps() {
        return respose == null ? null : respose.getParams();
    }

    /**
     * 返回Json数据,方便客户自己解析
     */
    @Keep
    public String getJson() {
        return respose == null ? "" : respose.toJson2();
    }

    /**
     * 返回是否拿到了Map
     */
    @Keep
    public boolean isEmpty() {
        return respose == null ? true : respose.isEmpty();
    }


}
