/*
 * Shows the beginner-area screen from a fixed layout, with no data loading, and forwards each
 * resume and pause to ToolsUmeng alongside the base lifecycle calls.
 */
package com.velnemex.mine.activity;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;

/**
 * 我的-新手专区
 */
public class MineBeginnerActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from this layout; nothing is bound from code.
        setContentView(R.layout.wannoo_activity_mine_beginner);
    }
}
