// Stand-in for Alibaba's Baichuan trade SDK (com.alibaba.baichuan): open in the shopping app or as
// a web page.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native, H5
}
