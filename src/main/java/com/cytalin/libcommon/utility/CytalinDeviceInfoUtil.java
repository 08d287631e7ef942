package com.cytalin.libcommon.utility;

import android.os.Build;

import org.json.JSONObject;

/**
 * 设备信息，形如 {"model":"…","manufacturer":"…","os_version":"…"}
 */
public class CytalinDeviceInfoUtil {

    public static String getDeviceInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("model", Build.MODEL);
            obj.put("manufacturer", Build.MANUFACTURER);
            obj.put("os_version", Build.VERSION.RELEASE);
        } catch (Exception e) {
            LogUtil.e("CytalinDeviceInfoUtil", e.getLocalizedMessage());
        }
        return obj.toString();
    }
}
