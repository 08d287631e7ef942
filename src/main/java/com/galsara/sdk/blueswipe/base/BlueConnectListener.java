package com.galsara.sdk.blueswipe.base;

/**
 * 连接刷卡器的回调
 */
public interface BlueConnectListener {
    /** 已连接 **/
    void onConnected();

    /** 已读到终端号与PSAM号 **/
    void onDeviceInfo();

    /** 连接失败或未读到设备信息 **/
    void onConnectFailed();
}
