package com.galsara.sdk.excute.respose.cloudfalsh;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;
import com.galsara.sdk.excute.respose.Key;

/**
 * 功能：云闪付
 * 描述：动码(创建二维码)的返回：订单号与二维码内容
 */
@KeepClass
public class KeyCollectMoneyCreateQr extends Key {
    String orderNo;  //订单号，查询二维码状态时传入
    String qrCode;   //二维码内容
    String trans_amt;//交易金额

    public KeyCollectMoneyCreateQr(ApiRespose apiRespose) {
        super(apiRespose);
    }
}
