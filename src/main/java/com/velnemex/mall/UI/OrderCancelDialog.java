/*
 * Shows a confirmation panel anchored to the bottom edge for cancelling an order. It reports the
 * choice to the caller only through the result code, and no data intent is attached.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mall.R;

/**
 * 取消订单确认弹窗，确认后返回结果码 8937
 */
public class OrderCancelDialog extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The context is handed to ToolsUmeng on every resume and pause, keeping those two calls
        // paired with the activity lifecycle.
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
        setContentView(R.layout.dialog_order_cancel);

        Window window = getWindow();
        // Full width and content height, together with bottom gravity, make the activity sit as a
        // panel along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);


        CreateView();
    }


    private void CreateView() {


        //取消按钮

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves Android's default RESULT_CANCELED for the
                // caller.
                finish();
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(SkipResult.ORDER_CANCEL);
                finish();
            }
        });

    }

}
