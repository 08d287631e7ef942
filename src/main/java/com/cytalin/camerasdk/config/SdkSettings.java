package com.cytalin.camerasdk.config;

import android.content.Context;

/**
 * 相机 SDK 的开关
 */
public class SdkSettings {

    /** 使用测试服务器检查机型配置 */
    public static boolean useTestServer = false;
    /** 调试模式读取 assets 中未加密的 phone_attrs_config.xml */
    public static boolean debugMode = false;

    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_camerasdk";
    }
}
