/*
 * Collects shared constants: key strings, the SDK's own result codes, and fixed product and
 * merchant type values. It also holds three mutable statics (SwiperTag, isChange, CITY_CODE) that
 * act as global state for whatever code reads and writes them. Because these fields are plain
 * static fields, every part of the process sees the same value, and nothing guards concurrent
 * writes. The final key strings mostly equal their own constant names. A few, such as MOBILE_NO
 * and MOBILE, use other spellings, so code must use the constant rather than retype the name.
 */
package com.galsara.sdk.config;

import com.galsara.sdk.bean.KeepClass;

@KeepClass
public class Params {
    //交易专用参数
    public static final String BANK_LOGO = "http://bankinfo.example:10083/infointrfc";
    //传入的BUNDLEID
    public static final String BUNDLEID = "BUNDLEID";
    //传入appkey为APPKEY
    public static final String APPKEY = "APPKEY";
    //蓝牙链接蓝牙后缀账号
    public static String SwiperTag = null;

    //校验更新charge
    public static boolean isChange = false;
    //用户手机号
    public static final String MOBILE_NO = "mobileNo";
    /**
     * MOBILE_NO, MOBILE and USER_PHONE are three distinct strings. Anything written under one
     * cannot be read back through another.
     */
    public static final String MOBILE = "mobile";
    public static final String USER_PHONE = "USER_PHONE";

    //省级定位
    public static final String APP_ADDRESS_PROVICE = "APP_ADDRESS_PROVICE";
    //市级定位
    public static final String APP_ADDRESS_CITY = "APP_ADDRESS_CITY";
    //定位详情
    public static final String APP_ADDRESS_DETAIL = "APP_ADDRESS_DETAIL";
    //定位简介
    public static final String APP_ADDRESS_BRIEF = "APP_ADDRESS_BRIEF";
    //纬度
    public static final String APP_LATITUDE = "APP_LATITUDE";
    //经度
    public static final String APP_LONGITUDE = "APP_LONGITUDE";

    //用户认证错误码
    public static final String USER_AUTH_FLAG = "USER_AUTH_FLAG";
    //用户mq绑卡错误码
    public static final String USER_BIND_CARD_FLAG = "USER_BIND_CARD_FLAG";
    //用户交易mq失败错误码
    public static final String USER_HEIGEHT_FLAG = "USER_HEIGEHT_FLAG";
    //旧账号商户id
    public static final String USER_CUSTOMERID_FLAG = "USER_CUSTOMERID_FLAG";
    //用户商户认证errocode
    public static final String isAppAuth = "isAppAuth";


    //用户信息
    public static final String JXSH_ADDRESS_PROVICE = "JXSH_ADDRESS_PROVICE";
    /**
     * These differ from the APP_ADDRESS_ keys above. Lookups by the JXSH_ keys and by the
     * APP_ADDRESS_ keys therefore never see each other's values.
     */
    public static final String JXSH_ADDRESS_CITY = "JXSH_ADDRESS_CITY";

    //商户认证成功标示
    public static final int FACE_CHECK_OK = 1;

    //返回退出
    public final static int RESULT_QUIT = 128;
    /**
     * The result codes 128, 204 and 205 are distinct, so a result handler can tell the quit case
     * from the two ID-photo cases.
     */
    public final static int RESULT_BACK_CAMERA_IDBACK_JY = 204;
    public final static int RESULT_BACK_CAMERA_IDFACE_JY = 205;

    //            0000000000扫码固定的merchantProductType、productType是 0000000000
    public final static String PRODUCT_TYPE_COLLECTION_SCAN = "0000000000";
    //            2100000098是普通码固定的merchantType 是2100000098
    public final static String MERCHANT_TYPE_COLLECTION_SCAN = "2100000098";

    /**
     * The QR product type equals the scan one. Only the merchant type (…99 versus …98) tells the
     * two collection modes apart.
     */
    public final static String PRODUCT_TYPE_COLLECTION_QR = "0000000000";
    public final static String MERCHANT_TYPE_COLLECTION_QR = "2100000099";

    /**
     * Non-final and starts as a non-empty string rather than null, so a read before any assignment
     * still gets a usable String.
     */
    public static String CITY_CODE = "|||";
}
