package com.velnemex.index.adapter.index;

import android.content.Context;

// 因为 HolderIndex 系列比较多，所以 监听器同一处理
interface OnIndexHolderClickListener {

    // 头部监听
    void onHeadClick(Context context, int type, int position);

    // 主体监听
    void onBodyClick(Context context, int type, int position);

    // 底部监听
    void onFootClick(Context context, int position);

}
