/*
 * Screen for refund shipping details, opened from the detail screen's express button with the
 * Intent extra "order_id". onCreate recolors the status bar on API 23 and later, then posts that
 * order_id to the refund express endpoint. The response is read as a plain Object.
 */
package com.callalio.mallcenter.UI.jfmall;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.callalio.mallcenter.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;

public class Buy9580RefundExpressActivityJf extends BaseActivity {

    /**
     * Read from the Intent in initRefundExpress; it is null if the launcher passed no "order_id".
     */
    private String order_id;//订单ID

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to ToolsUmeng, matching the other refund screens.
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
        setContentView(R.layout.buy9580_activity_refund_express);
        initView();
        initRefundExpress();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#DD4F4B"));
            StatusbarColorUtils.setBarDark(this, false);
        }
    }

    private void initRefundExpress() {
        order_id = getIntent().getStringExtra("order_id");
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id",order_id);
        // Object is used as the response type because no typed model is read from this call.
        ToolsHttpJf.post(context, "https://mall.shop.example/api/refund/express", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {

            }
        });
    }
}
