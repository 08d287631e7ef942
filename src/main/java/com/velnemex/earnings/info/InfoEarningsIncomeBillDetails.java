/*
 * Holds one payment order's details: channel, trade number, three money strings, pay time, order
 * status and settlement status. The money getters route through ToolsText.getText with "0.00" as
 * the second argument, and the time goes through ToolsTime.getTimeByPhp. getOrder_status_str turns
 * the status into a two-way label. The class mirrors InfoEarningsIncomeBillList, with order_settle
 * added.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsTime;

public class InfoEarningsIncomeBillDetails {

    /**
     AA付宝
     AA1001
     订单金额
     0.00
     订单支付金额
     0.01
     手续费
     0.00
     订单支付时间
     01/16 21:27
     订单支付状态        0:待支付 1:已支付 2:订单完成 3.订单关闭
     未完成
     状态
     0
     */

    // 支付通道
    private String order_channel;
    // 支付单号
    private String order_trade_no;
    // 订单金额
    private String order_amount;
    // 订单支付金额
    private String order_real_amount;
    // 手续费
    private String order_counter_fee;
    // 订单支付时间
    private String order_pay_time;
    // 订单支付状态 0:待支付 1:已支付 2:订单完成 3.订单关闭
    private String order_status;
    // 结算状态 0：未结算 1：结算中 2：已结算 -1：结算失败
    private String order_settle;


    /**
     * Unlike the list entry, the trade number is also passed through ToolsText.getText, here with
     * no second argument.
     */
    public String getOrder_trade_no() {
        return ToolsText.getText(order_trade_no);
    }

    public void setOrder_trade_no(String order_trade_no) {
        this.order_trade_no = order_trade_no;
    }


    public String getOrder_channel() {
        return order_channel;
    }

    public void setOrder_channel(String order_channel) {
        this.order_channel = order_channel;
    }

    public String getOrder_amount() {
        return ToolsText.getText(order_amount, "0.00");
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_real_amount() {
        return ToolsText.getText(order_real_amount, "0.00");
    }

    public void setOrder_real_amount(String order_real_amount) {
        this.order_real_amount = order_real_amount;
    }

    public String getOrder_counter_fee() {
        return ToolsText.getText(order_counter_fee, "0.00");
    }

    public void setOrder_counter_fee(String order_counter_fee) {
        this.order_counter_fee = order_counter_fee;
    }

    /**
     * Converted on every read. The field keeps the raw value the server sent, and the setter
     * stores it unconverted.
     */
    public String getOrder_pay_time() {
        return ToolsTime.getTimeByPhp(order_pay_time);
    }

    public void setOrder_pay_time(String order_pay_time) {
        this.order_pay_time = order_pay_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    /**
     * Only a status equal to 2 gives "已完成". Status 0, 1, 3 or any other value gives "未完成", so an
     * order that is paid (1) but not yet completed still shows as not finished.
     */
    public String getOrder_status_str() {
        return ToolsText.isEqualsInt(order_status, 2) ? "已完成" : "未完成";
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Returned raw; no label mapping exists for the settlement codes.
     */
    public String getOrder_settle() {
        return order_settle;
    }

    public void setOrder_settle(String order_settle) {
        this.order_settle = order_settle;
    }
}
