/*
 * Branch-query result whose list accessor returns the response's list field as a raw string for
 * the caller to parse.
 */
package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：支行查询
 *  描述：查询全部支行
 */
@KeepClass
public class KeyQueryBranch extends Key {

    String list;

    public KeyQueryBranch(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public String list() {
        return respose.getParam("list");
    }

}
