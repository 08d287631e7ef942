package com.cytalin.camerasdk.config;

/**
 * 相机 SDK 的日志，即公共日志工具
 */
class LogUtil extends com.cytalin.libcommon.utility.LogUtil {
}
