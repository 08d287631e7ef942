/*
 * Holds the same payment routes as Buy9580PayPort, joined to a different base host with a
 * lowercase api segment.
 */
package com.callalio.pay.port;

public class Buy9580PayPortJf {

	/**
	 * Each constant below appends its route to this base.
	 */
	private static final String PATH = "https://jmall.paymall.example/api/";

	/** 充值 */
	public static final String RECHARGE_PAY = PATH + "recharge/pay";
	public static final String JF_PAY = PATH + "jf/pay";
	/** 订单支付方式 */
	public static final String OrderGetPayWay = PATH + "order/getpayway";
	/** 订单支付 */
	public static final String ORDER_PAY = PATH + "order/pay";
	public static final String project_order = PATH + "order/prorder";
	public static final String project_pay = PATH + "order/propay";

}
