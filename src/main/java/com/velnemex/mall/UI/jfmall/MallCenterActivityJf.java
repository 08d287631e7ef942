package com.velnemex.mall.UI.jfmall;

import android.os.Bundle;

import com.valravio.tools.ToolsFragment;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mall.R;

/**
 * 积分商城
 */
public class MallCenterActivityJf extends BaseActivity {
	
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
		this.setContentView(R.layout.activity_mall_center);
		
		// Adds a new fragment on first creation; a recreated screen keeps the restored one.
		ToolsFragment.addFragment(this, new MallCenterFragmentJf(), R.id.mall_center_fragment);
	}
}
