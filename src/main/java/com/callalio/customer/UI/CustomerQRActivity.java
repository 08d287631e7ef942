/*
 * Shows a store QR image screen under a dark status bar. CustomerValidationActivity opens it when
 * the customer index request succeeds.
 */
package com.callalio.customer.UI;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.callalio.customer.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;

/**
 * Description：customer_qr
 */
public class CustomerQRActivity extends BaseActivity {
    private ImageView buy9580QrUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy9580_activity_custome_qr);
        // From API 23 this uses the same dark bar colour and light text as the other customer
        // screens.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.parseColor("#0d2034"));
            StatusbarColorUtils.setBarDark(CustomerQRActivity.this, false);// 设置状态栏的字体颜色
        }
        initView();
    }

    private void initView() {
        buy9580QrUrl = (ImageView) findViewById(R.id.buy9580_qr_url);
    }
}
