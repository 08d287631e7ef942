package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：卡查询
 * 描述：查询全部卡信息
 */
@KeepClass
public class KeyCardCertificationQuery extends Key {
    /**
     * key	必须？	类型	描述
     * list	是	string	所有卡信息
     */
    String list;

    public KeyCardCertificationQuery(ApiRespose apiRespose) {
        super(apiRespose);
    }

    /**
     * The list is returned as the raw string, left for the caller to parse.
     */
    public String getCardList() {
        return respose.getParam("list");
    }


}
