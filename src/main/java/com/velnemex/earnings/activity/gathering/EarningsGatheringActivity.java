/*
 * Lets the user enter an amount, pick a payment method from a server-provided list and continue to
 * a choice screen with those details. initData fills the adapter with pay types. Tapping one
 * records its type, name and icon in the shared payInfo, and the amount input also writes into
 * payInfo. Pressing the pay button validates locally, has the server check the amount and, on
 * success, opens EarningsGatheringChoiceActivity. A success result from that screen clears the
 * entered amount.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.view.GatheringInputView;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsGathering;
import com.velnemex.earnings.extra.ExtraGathering;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.List;

/**
 * 快捷收款
 */
public class EarningsGatheringActivity extends BaseActivity {

    private AdapterEarningsGathering mAdapter;
    /**
     * Payment details built up by the list and the amount input, then passed to the choice screen
     * as the "wannooData" extra.
     */
    private ExtraGathering payInfo = new ExtraGathering();
    private GatheringInputView inputView;//金额输入

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to ToolsUmeng in matching resume/pause pairs.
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
        this.setContentView(R.layout.wannoo_activity_earnings_gathering);
        initView();
        initData();
    }


    private void initData() {
        ToolsHttp.post(context, "https://oem.shop.example/Api/channel/pay_type", new HttpCallback<List<InfoEarningsGatheringPayType>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoEarningsGatheringPayType> data) {
                // A missing or empty list shows a dialog whose button finishes the activity.
                if (data == null || data.isEmpty()) {
                    ToolsDialog.showHintDialog(context, "没有可使用的支付方式，请返回重试！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
                mAdapter.setData(data);
            }
        });
    }

    private void initView() {
        this.setTitleText("快捷收款");

        RecyclerView recycler = findViewById(R.id.wannoo_earnings_gathering_recycler);
        // Pay-type items are laid out five per row.
        recycler.setLayoutManager(new GridLayoutManager(context, 5));

        mAdapter = new AdapterEarningsGathering();
        final ImageView imagePay = findViewById(R.id.wannoo_earnings_gathering_pay_image);
        mAdapter.setOnItemClickListener(new AdapterEarningsGathering.OnItemClickListener() {
            @Override
            public void onItemClick(InfoEarningsGatheringPayType data) {
                // Selecting an item overwrites any earlier choice and shows that method's small
                // image next to the amount.
                payInfo.setPayType(data.getPay_type());
                payInfo.setPayName(data.getWord());
                ToolsImage.loader(context, data.getImg_s(), imagePay);
            }
        });

        recycler.setAdapter(mAdapter);

        final TextView payMoney = findViewById(R.id.wannoo_earnings_gathering_pay_money);
        final View payBtn = findViewById(R.id.wannoo_earnings_gathering_btn);
        // The button starts disabled because no amount has been entered yet. The input listener
        // below enables it.
        payBtn.setEnabled(false);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMoney(v);
            }
        });

        findViewById(R.id.wannoo_earnings_gathering_btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar(v, "升级中…");
            }
        });

        //金额输入
        inputView = (GatheringInputView) findViewById(R.id.wannoo_earnings_gathering_input);
        inputView.setOnInputListener(new GatheringInputView.OnInputListener() {
            @Override
            public void onInputChange(View v, String money) {
                // Every change updates payInfo, the shown amount and the button state. The button
                // is enabled only while ToolsText.isGreaterZero accepts the amount.
                payInfo.setPayMoney(money);
                payMoney.setText(money);
                payBtn.setEnabled(ToolsText.isGreaterZero(money));
            }
        });
    }

    /**
     * 校验收款金额，通过后进入支付选择
     */
    private void checkMoney(View v) {
        // A pay type of 0 counts as no method chosen, so the user must tap a list item first.
        if (payInfo.getPayType() == 0) {
            showSnackbar(v, "请选择正确的支付方式");
            return;
        }
        String money = payInfo.getPayMoney();
        // An empty amount is rejected before any request is sent.
        if (TextUtils.isEmpty(money)) {
            showSnackbar(v, "请输入正确的金额");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("amount", money);
        // The server decides whether the amount may be collected, and only its success callback
        // continues to toChoice.
        ToolsHttp.post(context, "https://oem.shop.example/Api/channelpay/check_money", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                toChoice();
            }
        });
    }

    private void toChoice() {
        Intent intent = new Intent();
        intent.setClass(context, EarningsGatheringChoiceActivity.class);
        intent.putExtra("wannooData", payInfo);
        // Request code 299 is not examined when the result returns. onActivityResult only checks
        // the result code.
        startActivityForResult(intent, 299);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that SkipResult counts as a success clears the amount input for a new
        // collection, while the selected pay type is kept.
        if (SkipResult.isSuccess(resultCode)) {
            inputView.clearMoney();
        }
    }
}
