/*
 * Shows the entry screen for the card-swipe feature: it sets the title, looks up the image,
 * message and button views, and answers a button tap only with a hint dialog. Analytics calls in
 * onResume and onPause bracket the time the screen is visible.
 */
package com.velnemex.jfpos.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.jfpos.R;

/**
 * 即付宝
 */
public class JfposActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics helper sees each visible span
        // opened and then closed.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_jfpos);

        initView();
    }

    private void initView() {
        setTitleText("即付宝手刷");

        final ImageView mImage = (ImageView) findViewById(R.id.wannoo_jfpos_index_image);

        final TextView mMessage = (TextView) findViewById(R.id.wannoo_jfpos_index_message);

        final TextView mBtn = (TextView) findViewById(R.id.wannoo_jfpos_index_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button does not navigate anywhere; each tap only raises the static hint
                // dialog.
                ToolsDialog.showHintDialog(context, "该功能暂未开通！");
            }
        });

    }

}
