/*
 * Cash collection screen that shows the amount due, passed in as "wannooData", and recomputes the
 * change as the tendered amount is typed. The confirm button slides a ViewFlipper to its next
 * page. From there one button closes with result 23, and backing out from any page but the first
 * also reports 23.
 */
package com.velnemex.earnings.activity.gathering;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.view.GatheringInputView;
import com.velnemex.earnings.R;

import java.math.BigDecimal;

/**
 * 现金收款
 */
public class EarningsGathering1CashActivity extends BaseActivity {

    /**
     * Amount due. It must be a plain decimal string, since new BigDecimal below throws
     * NumberFormatException on other text and also fails on a null extra.
     */
    private String strMoney;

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
        this.setContentView(R.layout.wannoo_activity_earnings_gathering1_cash);
        strMoney = this.getIntent().getStringExtra("wannooData");
        initView();
    }

    private ViewFlipper mFlipper;

    private void initView() {
        this.setTitleText("现金收款");

        mFlipper = findViewById(R.id.wannoo_gathering3_cash_flipper);
        final TextView money = findViewById(R.id.wannoo_gathering3_cash_money);
        final TextView money00 = findViewById(R.id.wannoo_gathering3_cash_money00);
        money.setText(strMoney);
        money00.setText(strMoney);

        final TextView money1 = findViewById(R.id.wannoo_gathering3_cash_money1);
        final TextView money2 = findViewById(R.id.wannoo_gathering3_cash_money2);
        GatheringInputView input = findViewById(R.id.wannoo_gathering3_cash_input);
        // Parsed once, outside the listener, so every keystroke subtracts from the same value.
        final BigDecimal decimal = new BigDecimal(strMoney);
        input.setOnInputListener(new GatheringInputView.OnInputListener() {
            @Override
            public void onInputChange(View v, String money) {
                money1.setText(money);

                // Change is tendered minus due: due "12.50" with input "20" gives 7.50, and input
                // "10" gives -2.50.
                BigDecimal decimal2 = new BigDecimal(money).subtract(decimal);

                // doubleValue drops trailing zeros, so 7.50 is shown as "7.5".
                money2.setText(String.valueOf(decimal2.doubleValue()));
            }
        });

        this.findViewById(R.id.wannoo_gathering3_cash_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlipper.setInAnimation(context, R.anim.in_from_right);
                mFlipper.setOutAnimation(context, R.anim.out_to_left);
                mFlipper.showNext();
            }
        });

        this.findViewById(R.id.wannoo_gathering3_cash_btn00).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar(v, "功能升级中…");
            }
        });
        this.findViewById(R.id.wannoo_gathering3_cash_btn01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(23);
                finish();
            }
        });
    }

    @Override
    public void btnFinish(View v) {
        // Routed through onBackPressed so the toolbar close follows the same result rule.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Once past the first page, leaving reports result 23, the same as the btn01 close button.
        if (mFlipper.getDisplayedChild() != 0) {
            setResult(23);
        }
        super.onBackPressed();
    }
}
