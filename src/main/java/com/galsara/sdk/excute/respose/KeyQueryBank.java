package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：行查询
 * 描述：查询全部行
 */
@KeepClass
public class KeyQueryBank extends Key {
    /**
     * key	必须？	类型	描述
     * list	是	string	所有银行列表
     */
    String list;

    public KeyQueryBank(ApiRespose apiRespose) {
        super(apiRespose);
    }

    /**
     * The bank list is returned as the raw string for the caller to parse.
     */
    public String list() {
        return respose.getParam("list");
    }

}
