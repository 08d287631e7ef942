/*
 * Holds the string keys that screens use for Intent extras, so a sender and the receiving screen
 * name the same value with one shared constant. Only the key strings live here; the type of each
 * value is set by whichever code calls putExtra with it.
 */
package com.velnemex.base.tools.skip;

/**
 * SkipData activity的Intent固定参数封装类
 */

public class SkipData {

    /** 定位经纬度 */
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    /** 频道 */
    public static final String channel_id = "channel_id";
    /** 打开语音 */
    public static final String OPEN_VOICE = "voice";
    public static final String OPEN_VOICE_HT = "voiceHT";
    /** 列表位置 */
    public static final String userPos = "userPos";
    public static final String defaulPos = "defaulPos";

    public static final String AC_TYPE = "AC_TYPE";
    public static final String ACTIVITY_ID = "activity_id";
    /** 地址选择参数 */
    public static final String LEVEL = "level";
    public static final String PROVINCEID = "provinceid";
    public static final String CITYID = "cityid";
    public static final String EXPRESSLIST = "expressList";
    /**
     * Also read as a stored preference key by ToolsSkip.getIntentByIdentify, where the saved value
     * "supplier" switches some order screens.
     */
    public static final String FLAG = "flag";
    public static final String LOAD = "LOAD";
    public static final String GOODS_ID = "goodsId";
    public static final String CHANGE_PSW = "change_psw";
    public static final String REFRESH = "REFRESH";
    public static final String PHONE="phone";
    public static final String TYPE = "TYPE";
    public static final String CATE_ID = "cate";
    /**
     * This key is the string "chanel_id" and differs from channel_id above, so a value put under
     * one constant is not found under the other.
     */
    public static final String CHANNEL_ID = "chanel_id";

    /** 订单状态参数 */
    public static final String ORDER_STATE = "order_state";
    public static final String VOICE_STATE = "voicestate";
    public static final String SEARCH = "strSearch";

    /** wannoo通用数据传递 */
    public static final String DATA = "wannooData";
    /** 银行卡、开户城市、开户支行 */
    public static final String BRANCH = "dataBranch";
    public static final String BANK = "dataBank";
    public static final String REGION = "dataRegion";
    /** 支行名称 */
    public static final String BRANCH_NAME="branchName";
    public static final String BANKID = "dataBankID";
    public static final String CITY_CODE = "citycode";
    /**
     * ToolsSkip puts the page title under this key when a URL with a title opens a native screen.
     */
    public static final String TITLE = "TITLE";
    /** 搜索关键词 */
    public static final String SEARCH_KER = "SEARCH_KER";
    public static final String userType = "userType";
    public static final String address = "address";

    public static final String STATUS = "status";
}
