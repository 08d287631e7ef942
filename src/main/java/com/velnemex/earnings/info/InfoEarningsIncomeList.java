package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsTime;

/**
    csbr_no
    csbr_state
    提现中：1，待审核：2 通过：3 成功：4  失败：-1，无效：0
    csbr_bank
    csbr_bankcard
    csbr_amount
    csbr_realamount
    csbr_fee
    csbr_realname
    csbr_applytime 
    csbr_paidtime
 */

public class InfoEarningsIncomeList {

    // 提现编号
    private String csbr_no;
    // 金额
    private String csbr_amount;
    // 实际到账
    private String csbr_realamount;
    // 手续费
    private String csbr_fee;
    // 银行
    private String csbr_bank;
    // 银行卡号（后四位）
    private String csbr_bankcard;
    // 持卡人
    private String csbr_realname;
    // 申请时间
    private String csbr_applytime;
    // 审核时间
    private String csbr_paidtime;
    // 提现状态    提现中：1，待审核：2 通过：3 成功：4  失败：-1，无效：0
    private String csbr_state;

    public String getCsbr_no() {
        return csbr_no;
    }

    public void setCsbr_no(String csbr_no) {
        this.csbr_no = csbr_no;
    }

    public String getCsbr_bank() {
        return csbr_bank;
    }

    public void setCsbr_bank(String csbr_bank) {
        this.csbr_bank = csbr_bank;
    }

    public String getCsbr_bankcard() {
        return csbr_bankcard;
    }

    public void setCsbr_bankcard(String csbr_bankcard) {
        this.csbr_bankcard = csbr_bankcard;
    }

    public String getCsbr_realname() {
        return csbr_realname;
    }

    public void setCsbr_realname(String csbr_realname) {
        this.csbr_realname = csbr_realname;
    }

    public String getCsbr_amount() {
        return csbr_amount;
    }

    public void setCsbr_amount(String csbr_amount) {
        this.csbr_amount = csbr_amount;
    }

    public String getCsbr_realamount() {
        return csbr_realamount;
    }

    public void setCsbr_realamount(String csbr_realamount) {
        this.csbr_realamount = csbr_realamount;
    }

    public String getCsbr_fee() {
        return csbr_fee;
    }

    public void setCsbr_fee(String csbr_fee) {
        this.csbr_fee = csbr_fee;
    }

    public String getCsbr_applytime() {
        return ToolsTime.getTimeByPhp(csbr_applytime);
    }

    public void setCsbr_applytime(String csbr_applytime) {
        this.csbr_applytime = csbr_applytime;
    }

    public String getCsbr_paidtime() {
        return ToolsTime.getTimeByPhp(csbr_paidtime);
    }

    public void setCsbr_paidtime(String csbr_paidtime) {
        this.csbr_paidtime = csbr_paidtime;
    }

    public int getCsbr_state() {
        return ToolsText.getInt(csbr_state);
    }

    public String getCsbr_state_str() {
        // Missing or unparsable state goes through ToolsText.getInt's default, so it shows under
        // that value's label, or as 失败 if the value has none.
        int state = getCsbr_state();
        // Each known state gets its own label; anything else reads as 失败.
        return 1 == state ? "提现中" : 2 == state ? "待审核" : 3 == state ? "通过"
                : 4 == state ? "成功" : 0 == state ? "无效" : "失败";
    }

    public void setCsbr_state(String csbr_state) {
        this.csbr_state = csbr_state;
    }
}
