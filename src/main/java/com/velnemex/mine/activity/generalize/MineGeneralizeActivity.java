/*
 * Shows a titled screen that hosts one MineGeneralizeFragment in its frame container, and reports
 * resume and pause to ToolsUmeng with false as the second argument.
 */
package com.velnemex.mine.activity.generalize;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;

public class MineGeneralizeActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_generalize);

        // initView runs after setContentView because it looks up the frame container that the
        // layout supplies.
        initView();
    }

    private void initView() {
        setTitleText("推广赚钱");

        // The fragment is added once; a recreated screen keeps the one it restored.
        if (null != getSupportFragmentManager().findFragmentById(R.id.wannoo_mine_generalize_frame)) return;
        // The fragment is committed without a back stack entry, so Back leaves the activity rather
        // than removing the fragment.
        MineGeneralizeFragment fragment = new MineGeneralizeFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.wannoo_mine_generalize_frame, fragment)
                .commit();
    }
}
