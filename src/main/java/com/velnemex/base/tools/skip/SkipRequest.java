/*
 * Groups the request codes passed to startActivityForResult, so a result callback can tell which
 * launch it is returning from. These numbers are a separate set from the result codes in
 * SkipResult: the refund type request is 9928, while the refund type result is 8927.
 */
package com.velnemex.base.tools.skip;

/**
 * 跳转界面的请求码
 */
public class SkipRequest {

    /** 开户银行、开户支行 */
    public static final int TOUCH_BANK_LIST = 111;
    public static final int TOUCH_BRANCH_LIST = 222;

    /** 退款类型 */
    public static final int REFUND_TYPE = 9928;
    /** 退款原因 */
    public static final int REFUND_REASON = 9929;

    /** 用户点击地图 */
    public static final int CUSTOMER_MAP = 9930;
    /** 用户点击室内装饰图 */
    public static final int CUSTOMER_INTERIOR = 9931;
    /** 用户点击门牌 */
    public static final int CUSTOMER_DOORPLATE = 9932;
    /** 用户点击店面图 */
    public static final int CUSTOMER_ENTITY = 9933;

    /** 注册 */
    public static final int REGISTER = 9934;
    /** 实体店营业时间 */
    public static final int STOP_ENTITY = 9935;
    public static final int START_ENTITY = 9936;

    public static final int ORDER_CANCEL = 9937;

    /** 地址 */
    public static final int ADDRESS = 9938;
    /** 添加地址的时候 选择地址 */
    public static final int ADDRESS_ADD = 9939;
    public static final int PROVINCE = 9940;
    public static final int CITY = 9941;


    /**
     * ToolsSkip uses this one code for every launch it makes from a URL identify and for the web
     * page, so those returns can't be told apart by request code alone.
     */
    public static final int REQUEST = 299;
    /** 登陆 */
    public static final int LOGIN = 300;
    public static final int SEARCH = 301;
    /** 认证 */
    public static final int APPROVE = 302;
    /** 上传 */
    public static final int UPLOAD = 303;
    /** 二维码 */
    public static final int SCAN = 304;
    /** 网页 */
    public static final int WEB = 305;
    public static final int EDIT = 306;
    /** 支付 */
    public static final int PAY = 307;
    /** 消息 */
    public static final int MESSAGE = 308;
}
