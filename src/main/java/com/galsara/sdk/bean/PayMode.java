package com.galsara.sdk.bean;

/**
 * 支付方式
 */
@KeepClass
public enum PayMode {
    /** SDK内刷卡支付 **/
    SdkServicePay
}
