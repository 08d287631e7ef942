/*
 * Screen for entering a payment amount and starting a collection. The input view reports each
 * amount change to setMoney, which stores the amount, shows it, and enables the pay button only
 * for amounts ToolsText judges above zero. Pressing the button checks the stored amount, then
 * makes sure Bluetooth is on before calling toPay, asking the system to enable it if needed. The
 * reply to that request arrives in onActivityResult, which either retries the Bluetooth check or
 * passes the returned Intent to analysisJfpos.
 */
package com.velnemex.jfpos.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.view.GatheringInputView;
import com.velnemex.jfpos.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 收款界面
 */
public class JfposGatheringActivity extends BaseActivity {

    private TextView mTextMoney;
    private GatheringInputView inputView;
    private View btn;
    /**
     * Holds the last amount reported by the input view. It is null until the first change and is
     * read by checkMoney.
     */
    private String payMoney;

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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_jfpos_gathering);

        initView();

    }

    private void initView() {
        setTitleText("快捷收款");

        final TextView timeView = (TextView) findViewById(R.id.wannoo_jfpos_gathering_time);
        final Calendar calendar = Calendar.getInstance();
        // Formats today's date for the header in year-month-day order, using the device's default
        // locale.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        timeView.setText(format.format(calendar.getTime()));

        mTextMoney = (TextView) findViewById(R.id.wannoo_jfpos_gathering_money);

        findViewById(R.id.wannoo_jfpos_gathering_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showSnackbar(view, "功能升级中…");
            }
        });

        btn = findViewById(R.id.wannoo_jfpos_gathering_btn);
        // Starts disabled because no amount has been entered yet; setMoney toggles it.
        btn.setEnabled(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                checkMoney(view);
            }
        });

        inputView = (GatheringInputView) findViewById(R.id.wannoo_jfpos_gathering_input);
        inputView.setOnInputListener(new GatheringInputView.OnInputListener() {
            @Override
            public void onInputChange(final View view, final String money) {
                setMoney(money);
            }
        });

    }

    private void setMoney(final String money) {
        payMoney = money;
        mTextMoney.setText(money);
        // Re-evaluated on every change, so an amount that drops to zero disables the button again.
        btn.setEnabled(ToolsText.isGreaterZero(money));
    }

    private void checkMoney(final View view) {
        // Only null or empty text is rejected here; the button's enabled state is what filters out
        // zero amounts.
        if (TextUtils.isEmpty(payMoney)) {
            showSnackbar(view, "请输入正确的金额");
        } else {
            openBlue();
        }
    }

    private void openBlue() {
        // getDefaultAdapter returns null on devices without Bluetooth. The resulting exception is
        // caught below, and payment proceeds anyway.
        try {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                toPay();
            } else {
                final Intent openBlue = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // onActivityResult matches this request code to recognise the reply to the
                // enable-Bluetooth request.
                startActivityForResult(openBlue, 2018);
            }
        } catch (final Exception e) {
            Log.e("wannoo", "收款界面_蓝牙异常", e);
            toPay();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the user grants the request, openBlue runs again, now finds the adapter on, and calls
        // toPay. Any other code or result, including a declined request, goes to analysisJfpos
        // with the returned Intent, which may be null.
        if (2018 == requestCode
                && Activity.RESULT_OK == resultCode) {
            openBlue();
        } else {
            //收款
            Log.e("wannoo", "__requestCode__" + requestCode + "__resultCode__" + resultCode);
            analysisJfpos(data);
        }
    }

    private void toPay() {
    }

    private void analysisJfpos(final Intent data) {
    }

    private void showResultDialog(final boolean success, final String message) {
        ToolsDialog.showHintDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Only a success clears the input and sets the activity result to
                // SkipResult.SUCCESS. A failure leaves the entered amount in place.
                if (success) {
                    inputView.clearMoney();
                    setResult(SkipResult.SUCCESS);
                }
            }
        });

    }

}
