package com.velnemex.earnings.info;

/**
 * 收益首页按钮信息（收益明细、兑换记录、金币资产）
 */
public class InfoEarningsIndexButton {

}
