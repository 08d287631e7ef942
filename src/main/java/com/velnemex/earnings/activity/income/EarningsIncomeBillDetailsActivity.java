/*
 * Shows one order's details, identified by the "orderType" and "orderNo" extras that the list
 * screen puts on the Intent. onCreate binds the views first, then initData checks the extras,
 * posts them and copies the response fields into the views. Tapping the order number offers to
 * copy it to the clipboard.
 */
package com.velnemex.earnings.activity.income;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeBillDetails;

/**
 * 收益账单 - 详情
 */
public class EarningsIncomeBillDetailsActivity extends BaseActivity {

    private TextView mTextMerchant;
    private TextView mTextMoney;
    private TextView mTextStatus;
    private TextView mTextArrival;
    private TextView mTextCharge;
    private TextView mTextPattern;
    private TextView mTextAccount;
    private TextView mTextChannel;
    private TextView mTextTime;
    private TextView mTextOrder;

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
        setContentView(R.layout.wannoo_activity_earnings_income_bill_details);

        initView();
        initData();
    }

    /**
     * Both extras are required; if either is missing or empty, the screen ends before any request
     * is made.
     */
    private void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("orderType");
        String number = intent.getStringExtra("orderNo");

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(number)) {
            showDataErrorMustFinish();
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        // Sent as "type" and "order_no", the type being the "1" or "2" chosen by the list screen.
        map.put("type", type);
        map.put("order_no", number);

        ToolsHttp.post(context,
            "https://api.shop.example/Api/channel/order_detail",
            map,
            new HttpCallback<InfoEarningsIncomeBillDetails>() {
                @Override
                public void onSuccess(int code, String msg, InfoEarningsIncomeBillDetails cla) {
                    // A null body ends the screen the same way a missing extra does.
                    if (null == cla) {
                        showDataErrorMustFinish();
                        return;
                    }

                    // The amount is shown as text with a minus sign in front, and the fee and
                    // received amounts get a currency suffix; numbers are not formatted here.
                    mTextMoney.setText("-" + cla.getOrder_amount());
                    mTextStatus.setText(cla.getOrder_status_str());
                    mTextArrival.setText(cla.getOrder_real_amount() + "元");
                    mTextCharge.setText("手续费 " + cla.getOrder_counter_fee() + "元");
                    mTextPattern.setText(cla.getOrder_channel());
                    mTextAccount.setText(cla.getOrder_settle());
                    mTextChannel.setText(cla.getOrder_channel());
                    mTextTime.setText(cla.getOrder_pay_time());
                    mTextOrder.setText(cla.getOrder_trade_no());
                }
            });
    }

    /**
     * 布局
     */
    private void initView() {
        setTitleText("详情");

        // 商户名
        mTextMerchant = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_merchant);
        // 交易金额
        mTextMoney = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_money);
        // 交易状态
        mTextStatus = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_status);
        // 实际到账
        mTextArrival = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_arrival);
        // 手续费
        mTextCharge = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_charge);
        // 收款方式
        mTextPattern = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_pattern);
        // 入账账户
        mTextAccount = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_account);
        // 入账渠道
        mTextChannel = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_channel);
        // 交易时间
        mTextTime = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_time);
        // 交易编号
        mTextOrder = (TextView) findViewById(R.id.wannoo_earnings_income_bill_details_order);

        // Opens a one-item list; choosing it copies the order view's current text, which is the
        // trade number from the response, or the layout's initial text if the response has not
        // arrived.
        mTextOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(new String[]{"复制订单号"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToolsText.copyText(context, mTextOrder.getText().toString());
                    }
                });
                builder.show();
            }
        });
    }
}
