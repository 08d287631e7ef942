/*
 * Screen that sets the wannoo_activity_approve_picture layout and, beyond what BaseActivity does,
 * forwards resume and pause to ToolsUmeng.
 */
package com.velnemex.approve;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;

public class ApprovePictureActivity extends BaseActivity {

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
        setContentView(R.layout.wannoo_activity_approve_picture);
    }
}
