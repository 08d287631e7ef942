// Stand-in for Alibaba's Baichuan trade SDK (com.alibaba.baichuan): a finished trade.
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {

    public ResultType resultType;

    public enum ResultType {
        TYPEPAY, TYPECART
    }
}
