package com.velnemex.base.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在可滚动页面里的列表：不自己滚动，全部行都排出来，由外层页面滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
