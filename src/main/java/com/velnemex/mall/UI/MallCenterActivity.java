/*
 * Hosts MallCenterFragment: onCreate sets the layout and adds a new fragment to the
 * mall_center_fragment container through ToolsFragment, while onResume and onPause forward to
 * ToolsUmeng.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;

import com.valravio.tools.ToolsFragment;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mall.R;

public class MallCenterActivity extends BaseActivity {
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
        setContentView(R.layout.activity_mall_center);

        MallCenterFragment fragment = new MallCenterFragment();
        ToolsFragment.addFragment(this, fragment, R.id.mall_center_fragment);
    }
}
