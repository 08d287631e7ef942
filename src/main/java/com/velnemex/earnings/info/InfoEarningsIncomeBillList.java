/*
 * Holds one row of a monthly bill list: channel, trade number, amounts, pay time and status, all
 * kept as the server's strings. Formatting happens on read. Amounts go through ToolsText.getText
 * with "0.00" as the second argument, the time goes through ToolsTime.getTimeByPhp, and the status
 * becomes a completed or not-completed label. InfoEarningsIncomeBillDetails repeats this logic.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsTime;

public class InfoEarningsIncomeBillList {

    /**
     * order_channel
     * order_trade_no
     * AA1001
     * order_amount
     * 0.00
     * order_real_amount order_counter_fee order_pay_time
     * 01/16 21:27
     * order_status
     * 0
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

    /**
     * Returned untouched, with no ToolsText wrapping, so a missing trade number reads as null.
     */
    public String getOrder_trade_no() {
        return order_trade_no;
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

    /**
     * The three amount getters share one pattern. Changing the "0.00" text means changing each of
     * them and the matching getters in InfoEarningsIncomeBillDetails.
     */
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
     * Converted on each read; the setter stores the raw value.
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
     * Same two-way mapping as the detail class. Only 2 gives "已完成"; every other status, including
     * paid (1) and closed (3), gives "未完成".
     */
    public String getOrder_status_str() {
        return ToolsText.isEqualsInt(order_status, 2) ? "已完成" : "未完成";
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
