package com.cytalin.camerasdk.config;

import android.os.Build;

/**
 * 本机信息
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** 机型，用作配置文件中的节点名 */
    public String getModel() {
        return Build.MODEL.replace(" ", "_");
    }
}
