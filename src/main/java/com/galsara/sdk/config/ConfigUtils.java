/*
 * Holds SDK-wide settings: a version string, two flags fixed to false, a base URL picked once at
 * class load from Utils.isDebug(), and non-final statics so the bank image URL and the
 * Bluetooth-check and card-swipe activity classes can be swapped at runtime.
 */
package com.galsara.sdk.config;

import com.galsara.sdk.Utils;
import com.galsara.sdk.activity.BlueCheckActivity;
import com.galsara.sdk.activity.SwipeCardActivity;

public class ConfigUtils {
    public final static String VERSION = "v3.1.3";
    public final static boolean DEBUG = false;
    public final static boolean LOG_ENABLED = false;
    public static final String BASE_URL = Utils.isDebug() ? "http://203.0.113.10:18585/" : "https://api.example:27008/";


    //银行图片地址
    public static String BANK_PIC_URL = "https://bankinfo.example:10084/infointrfc/showBankPic.action?bankid=";


    //设置蓝牙权限监测页面
    public static Class BLUE_CHECK_ACTIVITY = BlueCheckActivity.class;
    //自定义刷卡页面
    public static Class SWIPE_CARD_ACTIVITY = SwipeCardActivity.class;


}
