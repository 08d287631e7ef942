/*
 * Defines the result codes that screens hand back to their caller, plus one check for the plain
 * success code.
 */
package com.velnemex.base.tools.skip;

/**
 * 请求返回码
 */
public class SkipResult {

    /** 跳转失败 */
    public static final int FAIL = 522;
    /** 跳转成功 操作成功 */
    public static final int SUCCESS = 523;
    /** 返回上一界面 */
    public static final int BACK = 524;

    public static final int REFUND_TYPE = 8927;
    public static final int REFUND_REASON = 8928;

    public static final int CUSTOMER_MAP = 8929;
    public static final int CUSTOMER_INTERIOR = 8930;
    public static final int CUSTOMER_DOORPLATE = 8931;
    public static final int CUSTOMER_ENTITY = 8932;
    /** 地址 */
    public static final int ADDRESS = 8933;
    /** 实体店 */
    public static final int ENTITY = 8934;
    /** 注册 */
    public static final int REGISTER = 8936;
    /** 取消订单 */
    public static final int ORDER_CANCEL = 8937;
    public static final int LOGIN = 5231;
    public static final int LOGOUT = 5232;
    public static final int SEARCH = 5233;

    /**
     * Only 523 counts as success. A screen that answers with one of the specific codes here, such
     * as ORDER_CANCEL 8937 or LOGIN 5231, gets false, so callers must test those codes directly.
     */
    public static boolean isSuccess(int resultCode) {
        return SUCCESS == resultCode;
    }

}
