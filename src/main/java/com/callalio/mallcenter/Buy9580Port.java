/*
 * Endpoint constants for the order list and the refund flow, built from one base URL; the refund
 * screens in this package post to APPLY, SUBMIT, DETAIL, CANCEL and EXPRESS.
 */
package com.callalio.mallcenter;

public class Buy9580Port {
    /**
     * Shared prefix of every endpoint here; the refund endpoints add the private refund/ segment
     * to it.
     */
    private static final String PATH = "https://api.shop.example/Api/";

    /**
     * 退款
     */
    private static final String REFUND = PATH + "refund/";

    /**
     * 我的订单
     */
    public static final String ORDER_INDEX = PATH + "order/index";
    /**
     * 申请申请
     */
    public static final String APPLY = REFUND + "apply";
    /**
     * 申请提交
     */
    public static final String SUBMIT = REFUND + "submit";
    /**
     * 申请详情
     */
    public static final String DETAIL = REFUND + "detail";
    /**
     * 申请取消
     */
    public static final String CANCEL = REFUND + "cancel";
    /**
     * 申请物流
     */
    public static final String EXPRESS = REFUND + "express";
    /**
     * 寄回快递信息
     */
    public static final String SET_EXP = REFUND + "setexp";
    /**
     * 查看物流
     */
    public static final String VIEW_EXP = REFUND + "viewexp";
}
