// Stand-in for Alibaba's Baichuan trade SDK (com.alibaba.baichuan): the outcome of init.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
