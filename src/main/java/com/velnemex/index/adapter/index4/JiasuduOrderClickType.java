/*
 * Names the action that an order list tap asks the listener to perform.
 */
package com.velnemex.index.adapter.index4;

public enum JiasuduOrderClickType {
    REFRESH,
    CANCEL,
    DEL,
    GOODS,
    PAY
}
