/*
 * Callbacks that report either an error code with message or a ready Device.
 */
package com.zallalin.listener;

import com.zallalin.utils.Device;

/**
 * 初始化监听
 */

public interface InitListener {

    void onError(int code, String msg);

    void onDeviceReady(Device device);
}
