package com.zallalin.utils;

/**
 * Two-way flag for payment versus non-payment transactions.
 */
public enum TransType {
    PAY,//支付
    NOPAY;//非支付
    TransType(){}
}
