/*
 * Two outcomes of reader initialisation, reported through SwipeControllerListener.onInitResult.
 */
package com.obmelio.libflm.api;

public enum InitDeviceResult {
    /**
     * 初始化成功
     */
    SUCCEED,
    /**
     * 初始化失败(超时未收到设备回复或者返回指令错误)
     */
    FAILED
}
