package com.velnemex.earnings.info;

/**
 * 收款渠道
 */
public class InfoEarningsGatheringChannel {

    private String id;// 渠道id
    private String name;// 渠道名称
    private String remark;// 说明
    private int trade_type;// 支付方式:1.二维码，2.App，4.网页
    private int status;// 1 已开通，0 未申请，2 审核中，3 未通过

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public int getStatus() {
        return status;
    }
}
