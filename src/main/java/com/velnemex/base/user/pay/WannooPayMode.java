/*
 * Payment modes that a payment flow can choose from.
 */
package com.velnemex.base.user.pay;

public enum WannooPayMode {
    DEF,
    WEPAY,
    ALIPAY,
    UNIONPAY,//银联支付方式
}
