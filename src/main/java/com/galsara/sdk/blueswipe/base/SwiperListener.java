package com.galsara.sdk.blueswipe.base;

/**
 * 刷卡过程的回调
 */
public interface SwiperListener {
    /** 等待刷卡(刷卡被取消后重新开始) **/
    void onStart();

    /** 读到卡号 **/
    void onBackCardNo(String cardNo);

    /** 刷卡成功：卡号、卡片密文数据及附加数据 **/
    void onResult(String cardNo, String data, String extra);

    /** 刷卡成功，flag 为是否免密 **/
    void onResultWithFlag(String cardNo, String data, String track2, boolean flag);

    /** 刷卡出错 **/
    void onError(String code, String message);

    /** 刷卡器已断开 **/
    void onComplete();
}
