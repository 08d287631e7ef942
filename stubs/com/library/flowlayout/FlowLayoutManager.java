// Stand-in for the flow layout manager of com.library.flowlayout: places a RecyclerView's items
// left to right in one row (the few buttons its callers show fit on one line, so no wrapping).
package com.library.flowlayout;

import android.support.v7.widget.LinearLayoutManager;

public class FlowLayoutManager extends LinearLayoutManager {

    public FlowLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
