/*
 * Opens the return-shipping step of a refund for the order passed in the order_id extra; when
 * created, it recolours the status bar and posts that id to the express endpoint.
 */
package com.callalio.mallcenter.UI;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.callalio.mallcenter.Buy9580Port;
import com.callalio.mallcenter.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;

public class Buy9580RefundExpressActivity extends BaseActivity {

    private String order_id;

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
        setContentView(R.layout.buy9580_activity_refund_express);

        // initView only recolours the status bar, so these two calls do not depend on each other.
        initView();
        initRefundExpress();
    }

    private void initView() {
        // Applied only from Android M (API 23) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#DD4F4B"));
            StatusbarColorUtils.setBarDark(this, false);
        }

    }

    private void initRefundExpress() {
        // Set by the detail screen's express button, which passes the same order id it loaded.
        order_id = getIntent().getStringExtra("order_id");

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id",order_id);
        ToolsHttp.post(context, Buy9580Port.EXPRESS, map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int json_state, String json_message, Object json_data) {

            }
        });

    }

}
