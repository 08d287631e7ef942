// Stand-in for Alibaba's Baichuan trade SDK (com.alibaba.baichuan): the outcome of a shown page.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
