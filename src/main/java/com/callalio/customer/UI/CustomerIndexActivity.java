/*
 * Entry screen that sets a dark status-bar colour and opens CustomerRegisterActivity when the
 * to_activity2 view is tapped.
 */
package com.callalio.customer.UI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.callalio.customer.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;

/**
 * The activity is its own click listener, so onClick must tell views apart by ID.
 */
public class CustomerIndexActivity extends BaseActivity implements View.OnClickListener {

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
        setContentView(R.layout.activity_customer_index);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.parseColor("#0d2034"));
            StatusbarColorUtils.setBarDark(this, false);
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.to_activity2).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only to_activity2 is registered in initView; any other view's click does nothing.
        if (view.getId() == R.id.to_activity2) {
            startActivity(new Intent(context, CustomerRegisterActivity.class));
        }
    }
}
