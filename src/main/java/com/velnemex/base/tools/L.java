package com.velnemex.base.tools;

import com.orhanobut.logger.Logger;

public class L {

    private final static boolean isDebug = Tools.getIsDebug();

    /**
     * 初始化log
     */
    public static void init() {
        Logger.init();
    }

    /**
     * 打印错误信息
     *
     * @param message 异常信息
     */
    public static void e(String message) {
        Logger.e(message);
    }

    /**
     * 打印错误信息
     *
     * @param message  异常信息
     * @param cause 异常
     */
    public static void e(String message, Exception cause) {
        Logger.e(cause,message);
    }

    /**
     * 打印json数据
     *
     * @param json  json数据
     */
    public static void json(String json) {
        Logger.json(json);
    }
    
}
