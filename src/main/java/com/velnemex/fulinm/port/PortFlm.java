/*
 * Holds the request URL constants for this feature's server calls, each formed by appending an
 * endpoint path to one private base address.
 */
package com.velnemex.fulinm.port;

/**
 * Every constant is static final and built as PATH plus a relative path, so changing PATH moves
 * all endpoints at once; for example, FLM_INDEX is PATH followed by "flm/index". Because they are
 * compile-time String constants, Java inlines them into callers, so callers must be recompiled
 * after an edit. Constant names don't always match their paths: FLM_SIGN maps to "flm/signin" and
 * FLM_SN_INFO to "flm/bindedsn". The class has no methods or instance fields.
 */
public class PortFlm {

    /**
     * 请求地址
     */
    private static final String PATH = "https://oem.api.example/Api/";

    /**
     * 读取缓存
     */
    public static final String FLM_IDX = PATH + "flm/idx";
    /**
     * 获取省份列表
     */
    public static final String FLM_PROVINCE = PATH + "flm/get_province_list";
    /**
     * 获取地市列表
     */
    public static final String FLM_CITY = PATH + "flm/get_city_list";

    /**
     * 微刷首页
     */
    public static final String FLM_INDEX = PATH + "flm/index";
    /**
     * 微刷注册
     */
    public static final String FLM_REGISTER = PATH + "flm/register";
    /**
     * 微刷登录
     */
    public static final String FLM_SIGN = PATH + "flm/signin";
    /**
     * 获取微刷信息接口
     */
    public static final String FLM_SIGNINFO = PATH + "flm/signinfo";
    /**
     * 绑定刷卡器
     */
    public static final String FLM_BIND = PATH + "flm/bindsn";
    /**
     * 解绑刷卡器
     */
    public static final String FLM_UNBIND = PATH + "flm/unbindsn";
    /**
     * 发起开通微刷服务申请
     */
    public static final String FLM_APPLY_MACH = PATH + "flm/applymach";
    /**
     * 获取发卡品牌列表
     */
    public static final String FLM_SNBRAND = PATH + "flm/snbrand";
    /**
     * 获取刷卡SN 校验
     */
    public static final String FLM_FINDSN = PATH + "flm/findsn";
    /**
     * 申请用户身份审核的请求
     */
    public static final String FLM_IDENTFICATION = PATH + "flm/identfication";
    /**
     * 申请刷卡器换芯
     */
    public static final String FLM_CHANGE_CARD = PATH + "flm/cardchange";
    /**
     * 微刷开通服务请求
     */
    public static final String FLM_CARDINIT = PATH + "flm/cardinit";
    /**
     * 获取刷卡器信息
     */
    public static final String FLM_SN_INFO = PATH + "flm/bindedsn";
    /**
     * 获取银行卡被绑定信息
     */
    public static final String FLM_CARD_INFO = PATH + "flm/cardinfo";
    /**
     * 获取物流信息请求接口
     */
    public static final String FLM_EXPRESS = PATH + "flm/express";
    /**
     * 发起代充值请求接口
     */
    public static final String FLM_RECHARGE = PATH + "flm/recharge";
    /**
     * 获取交易记录
     */
    public static final String FLM_TRADE_LIST = PATH + "flm/trade_list";
    /**
     * 获取交易记录详情
     */
    public static final String FLM_TRADE_DETAIL = PATH + "flm/trade_detail";
}
