/*
 * Merchant collection screen built on the shared gathering base activity: it sets the title,
 * reports resume and pause to Umeng analytics, and answers the base button click by calling
 * getList from the base.
 */
package com.velnemex.earnings.activity.gathering;

import android.os.Bundle;
import android.view.View;

import com.velnemex.base.tools.umeng.ToolsUmeng;

/**
 * 收款
 */
public class EarningsGathering1Activity extends EarningsGatheringBaseActivity {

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
        this.setTitleText("商户收款");
    }

    @Override
    protected void btnClick(View view) {
        getList();
    }

}
