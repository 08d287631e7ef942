/*
 * Hosts the message screen. On creation it sets the layout and title, then puts a message fragment
 * with its own title hidden into the frame container, reusing any fragment the manager already
 * holds. Resume and pause are reported to the Umeng statistics helper.
 */
package com.velnemex.base.user.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.tools.umeng.ToolsUmeng;

public class WannooMessageActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);// 友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);// 友盟统计
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_message);

        initView();
    }

    private void initView() {
        setTitleText("消息");

        final Fragment restored = getSupportFragmentManager().findFragmentById(R.id.wannoo_message_frame);
        // After recreation the manager restores the earlier fragment, so adding another would
        // stack two copies; only its title flag is set again.
        if (restored instanceof WannooMessageFragment) {
            ((WannooMessageFragment) restored).setHideTitle(true);
            return;
        }
        final WannooMessageFragment fragment = new WannooMessageFragment();
        fragment.setHideTitle(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.wannoo_message_frame, fragment).commit();
    }
}
