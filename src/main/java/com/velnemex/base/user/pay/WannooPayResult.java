package com.velnemex.base.user.pay;

/**
 * Outcome of a payment attempt; OTHER covers anything not listed.
 */
public enum WannooPayResult {
    OK,            // 支付成功
    CANCEL,        // 支付取消
    AUTH_DENIED,   // 授权失败
    FAILED,        // 支付失败
    ERROR,
    OTHER          // 其它
}
