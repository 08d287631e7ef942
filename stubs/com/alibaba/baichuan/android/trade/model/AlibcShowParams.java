// Stand-in for Alibaba's Baichuan trade SDK (com.alibaba.baichuan): how a page is shown.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean isClose) {
    }
}
