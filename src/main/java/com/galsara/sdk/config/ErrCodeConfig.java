/*
 * Defines the error codes as String constants, grouped by the operation that can return them: app
 * authorisation, user save, real-name checks, card binding, input validation, device and query
 * operations. Codes are strings, so they must be compared with equals, and leading zeros and the
 * minus sign matter: "0001" and "-0001" are different codes. Many negative codes are shared
 * between groups. A code alone therefore does not say which failure occurred; the caller must also
 * know which operation produced it.
 */
package com.galsara.sdk.config;

import com.galsara.sdk.bean.KeepClass;

@KeepClass
public class ErrCodeConfig {
    //------------------------------------------AppApi接口错误返回码
    //Appkey授权失败
    public static final String NOT_APP_AUTH = "0001";
    //用户无权访问Appkey
    public static final String NOT_USER = "0002";
    //应用查询和开通状态为false
    public static final String NOT_APPKEY = "1001";
    //应用包名不合法
    public static final String NOT_BUNDLEID = "1002";


    //------------------------------------------UserApi接口错误返回码
    //用户未保存
    public static final String USER_SAVE_ERR = "2001";
    //用户姓名已存在
    public static final String USER_SAVE_ERR_ONREALNAME = "2002";
    //用户身份证已存在
    public static final String USER_SAVE_ERR_ISREALNAME = "2003";
    //用户身份证已上传
    public static final String USER_SAVE_ERR_UPLOAD_REALNAME = "2004";


    /**
     * Start of the real-name group. Its 3xxx codes mirror the 2xxx save codes above for the same
     * name and ID-card conditions.
     */
    public static final String USER_REAL_ERR = "3001";
    //实名未保存
    public static final String USER_REAL_ERR_NOT_SAVE = "3002";
    //用户姓名已存在
    public static final String USER_REAL_ERR_ONREALNAME = "3003";
    //用户身份证已存在
    public static final String USER_REAL_ERR_ISREALNAME = "3004";
    //用户身份证已上传
    public static final String USER_REAL_ERR_UPLOAD_REALNAME = "3005";
    //OcrKey不存在
    public static final String USER_AutoREAL_NoOcrKey = "3006";
    //用户未保存，请重新注册
    public static final String USER_REAL_NoSave = "3007";

    /**
     * Card-binding codes. 4003 is declared before 4002, so the order of declaration does not
     * follow the numbers.
     */
    public static final String USER_BIND_CARD_ERR = "4001";

    public static final String USER_NO_BINDCARD = "4003";
    public static final String USER_BIND_CARD_ERR_NOT_SAVE = "4002";
    /**
     * The 5001 and 6001 codes each form a group of their own.
     */
    public static final String USER_HEIGHTAUTh_NOT_SAVE = "5001";
    public static final String USER_BINDCARD_NOT_SAVE = "6001";

    //------------------------------------------错误信息
    //账户信息错误
    public static final String DATA_ERR = "0010";
    //数据为空
    public static final String DATA_ERR_NULL = "0011";
    //电话为空
    public static final String DATA_ERR_NOT_PHONE = "0012";
    //电话不合法
    public static final String DATA_ERR_REGX_PHONE = "0013";
    //卡号为空
    public static final String DATA_ERR_NOT_CARDNO = "0022";
    //卡号不合法
    public static final String DATA_ERR_REGX_CARDNO = "0023";
    //姓名为空
    public static final String DATA_ERR_NOT_NAME = "0033";
    //姓名不合法
    public static final String DATA_ERR_REGX_NAME = "0034";
    //银行卡号为空
    public static final String DATA_ERR_NOT_BANKNO = "0044";
    //银行卡号不合法
    public static final String DATA_ERR_REGX_BANKNO = "0045";


    //----------------------------------------查询错误码
//    设备错误码
    //电量不足
    public static final String BatteryLow = "-0012";


    /**
     * These two values equal SWIPER_OUT_TIME, SWIPER_SEARCH_OUT_TIME and the first two CloudFlash
     * codes, so the same string means different things in different operations.
     */
    public final static String SdkServicePay_NoPhone = "-0001";
    public final static String SdkServicePay_NoMoney = "-0002";


    /**
     * "-0003" is also used by CloudFlash_NoorderNo.
     */
    public static final String Pay_NoMoney = "-0003";

    //快捷查询
//    云闪付小额通道错误码
    public static final String CloudFlash_NoPhone = "-0001";
    /**
     * CloudFlash_NoorderNo ("-0003") and CloudFlash_NoOrderNo ("-0005") differ only in letter case
     * in their names, but their values differ.
     */
    public static final String CloudFlash_NoMoney = "-0002";
    public static final String CloudFlash_NoorderNo = "-0003";
    public static final String CloudFlash_NoAppUser = "-0004";
    public static final String CloudFlash_NoOrderNo = "-0005";
    //    个码优惠查询错误码
    public static final String DiscountQuery_NoPhone = "-0001";
    //    终端活跃查询错误码
    public static final String TerminalVipQuery_NoPhone = "-0001";

    /**
     * Swiper codes use the same negative space as the query codes. "-0012" here is BatteryLow, and
     * "-0011" and "-0013" surround it.
     */
    public static final String SWIPER_OUT_TIME = "-0001";
    public static final String SWIPER_SEARCH_OUT_TIME = "-0002";
    public static final String SWIPER_INNER_ICCARD = "-0011";
    public static final String SWIPER_NO_TERMINALID = "-0013";

}
