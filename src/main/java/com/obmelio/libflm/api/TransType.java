/*
 * Transaction kinds that SwipeController.startTransaction takes to choose what a transaction does.
 */
package com.obmelio.libflm.api;

public enum  TransType {
    CONSUME,
    CHECK_BALANCE,
    PRE_AUTH,
    EC_CONSUME,
    EC_LOG,
    EC_CHECK_BALANCE

}
