/*
 * Holds constant base addresses for the main, coupon and points interfaces, plus an ordered public
 * array built from the private template path constants.
 */
package com.velnemex.base.port;

/**
 * 接口路径与模板路径配置
 */
public class Info {
    /**
     * Of the three public interface paths, only this one uses https.
     */
    public static final String PATH = "https://api.example/Api/";//接口路径
    public static final String PATH_COUPON = "http://coupon.example/Api/";//优惠券接口路径
    public static final String PATH_JF = "http://points.example/api/";//积分接口路径
    private static final String ROUTE_BASE0 = "http://api.example/Api/template/tpl/mcode/";//模板路径
    private static final String ROUTE_BASE1 = "https://secure.example/Api/template/tpl/mcode/";//备用模板路径
    private static final String ROUTE_BASE2 = "http://coupon.example/Api/template/tpl/mcode/";//模板路径
    private static final String ROUTE_BASE3 = "http://trade.example/Api/template/tpl/mcode/";//备用模板路径
    private static final String ROUTE_BASE4 = "http://store.example/Api/template/tpl/mcode/";//备用模板路径
    private static final String ROUTE_BASE_JF = "http://points.example/Api/template/tpl/mcode/";//积分模板路径

    public static final String PACKAGE_NAME = "com.velnemex.funny";//包名
    /**
     * Entries run points, store, coupon, secure and then main, so code walking the array by index
     * meets the points template before the main one.
     */
    public static final String[] ROUTE_BASE = {//模板路径列表
            ROUTE_BASE_JF,//积分
            ROUTE_BASE4,//备用路径
            ROUTE_BASE2,
            ROUTE_BASE1,//备用路径
            ROUTE_BASE0,
    };
}
