/*
 * Same route table as PortIndex, but every PATH-based constant resolves against a different base
 * address, so a screen chooses the backend by which class it reads. The coupon base matches
 * PortIndex's, so the TBK_ URLs are identical in both classes. It adds three routes used by the
 * sign screens: SIGN_GOODS_LIST by SignListActivity, and USER_SIGN and USER_SIGN_IN by
 * SignMallActivity.
 */
package com.velnemex.index.port;

public class PortIndexJf {

    /**
     * 地址
     */
    private static final String PATH = "https://points-api.example/api/";
    /**
     * Same value as PortIndex.PATH_COUPON.
     */
    private static final String PATH_COUPON = "https://coupon-api.example/Api/";

    /**
     * 首页 url */
    public static final String INDEX = PATH + "Mall/index";

    /**
     * 本地商品 */
    public static final String CUSTOM_DETAILS = PATH + "goods/detail";//详情
    public static final String CUSTOM_WRITE = PATH + "order/mkapp";//自定义提交订单

    /**
     * 大学生活动详情
     */
    public static final String DAXUEC_DETAILS_WRITE = PATH + "order/build_dxcdj";//填写订单
    public static final String DAXUEC_DETAILS_WRITE_ORDER = PATH + "order/confirm";//提交订单
    public static final String DAXUEC_LIST = PATH + "specialView/dxclist";//大学生列表
    public static final String DAXUEC = PATH + "specialView/dxcidx";//大学生活动

    /**
     * 加速度
     */
    public static final String JIASUDU_INDEX = PATH + "jsdjy/index";//模块首页
    public static final String JIASUDU_DETAILS = PATH + "jsdjy/detail";//详情
    public static final String JIASUDU_DETAILS_WRITE = PATH + "jsdjy/build";//填写订单
    public static final String JIASUDU_DETAILS_WRITE_ORDER = PATH + "jsdjy/confirm";//提交订单

    public static final String JIASUDU_ORDER = PATH + "jsdjy/order";//订单
    public static final String JIASUDU_ORDER_DELETE = PATH + "jsdjy/delete";//删除订单
    public static final String JIASUDU_ORDER_CANCEL = PATH + "jsdjy/cancel";//取消订单
    public static final String JIASUDU_ORDER_PAYWAY = PATH + "jsdjy/getpayway";//获取支付方式以及链接
    public static final String JIASUDU_ORDER_PAY = PATH + "jsdjy/pay";//支付


    /**
     * 旅游行 */
    public static final String NewIndex = PATH + "Project/index";
    public static final String TRAVEL_DETAILS = PATH + "Project/detail";
    public static final String TRAVEL_WRITE = PATH + "project/book";

    /**
     * 淘宝
     */
    public static final String TBK_MORE = PATH_COUPON + "tbk/more";//更多淘宝客商品
    public static final String TBK_TKL = PATH_COUPON + "tbk/tkl";
    public static final String TBK_INDEX = PATH_COUPON + "tbk/index";//获取淘宝客商品首页
    public static final String TBK_GDETAIL = PATH_COUPON + "/tbk/gdetail";//获取淘宝客商品详情

    /**
     * Same relative path as PortIndex.INDEX_RECOMMEND, but resolved against this class's PATH, so
     * the two constants are different URLs.
     */
    public static final String INDEX_RECOMMEND  = PATH + "mall/index_goods";
    public static final String GOODS_JLIST      = PATH + "goods/jlist";
    public static final String GOODS_MORE = PATH + "goods/more_new";

    /**
     * Posted by SignListActivity with page and, when set, cate and activity_id. The reply is
     * parsed as InfoSignList.
     */
    public static final String SIGN_GOODS_LIST = PATH + "goods/activity";

    /**
     * Posted without parameters when the sign button is tapped. Its InfoSignIn reply supplies the
     * points shown in SignDialog.
     */
    public static final String USER_SIGN_IN = PATH + "user/signin";
    /**
     * Returns the sign state (signed flag, streak count, day and block lists). It is requested on
     * open, after each sign-in and on pull-to-refresh.
     */
    public static final String USER_SIGN = PATH + "user/sign";
}
