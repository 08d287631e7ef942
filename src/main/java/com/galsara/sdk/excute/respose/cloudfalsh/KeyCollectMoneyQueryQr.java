package com.galsara.sdk.excute.respose.cloudfalsh;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;
import com.galsara.sdk.excute.respose.Key;

/**
 * 功能：云闪付
 * 描述：动码(查询二维码状态)的返回
 */
@KeepClass
public class KeyCollectMoneyQueryQr extends Key {
    String orderNo;  //订单号
    String status;   //0:待支付 1:已支付
    String trans_amt;//交易金额

    public KeyCollectMoneyQueryQr(ApiRespose apiRespose) {
        super(apiRespose);
    }
}
