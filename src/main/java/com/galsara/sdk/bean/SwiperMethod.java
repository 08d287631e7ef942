package com.galsara.sdk.bean;

/**
 * 连接刷卡器后要做的事
 */
@KeepClass
public enum SwiperMethod {
    /** 刷卡支付 **/
    Pay,
    /** 读取终端信息并激活 **/
    DeviceInfo,
    /** 读取终端的Pasm **/
    GetPasm
}
