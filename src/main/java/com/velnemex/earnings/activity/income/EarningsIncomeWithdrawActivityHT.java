/*
 * Shows a withdrawal form for the user's balance, loaded from the withdraw endpoint, and submits a
 * chosen amount after a password dialog. initData fills in the balance, the tax value, the tip
 * texts and the bank details, and it enables the submit button that setListener disables until
 * then. The text watcher uses withdrawMoneyDouble and mTaxDouble from that load to preview the RMB
 * received and to flag amounts above the balance. Submission runs btnWithdraw, then
 * DialogPassword, then toWithdraw. Returning from any started activity reruns initData, so changed
 * bank details show.
 */
package com.velnemex.earnings.activity.income;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.dialog.withdraw.DialogPassword;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.haitun.IncomeRecordListActivity;
import com.velnemex.earnings.info.haitun.InfoEarningsIncomeWithdrawHT;

/**
 * 提现
 */
public class EarningsIncomeWithdrawActivityHT extends BaseActivity {

    private EditText mEditInput;

    private TextView mTvTip1;
    private TextView mTvTip2;
    private TextView mtvRmb;

    /**
     * Parsed balance. It stays 0 until the first load, so until then any positive amount is
     * flagged as too large.
     */
    private double withdrawMoneyDouble;

    /**
     * Null until the first load; while it is null the watcher leaves the RMB preview unchanged.
     */
    private Double mTaxDouble;

    private TextView mIncomeWithdrawAll;



    private View btn;

    /**
     * Balance as the server's text, falling back to "0.00" when empty; setEditAllMoney copies it
     * into the field as it is.
     */
    private String withdrawMoney = "0.00";

    private ToolsKeyboard keyboard;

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

        setContentView(R.layout.activity_income_withdrawal_ht);

        keyboard = new ToolsKeyboard(this);

        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mEditInput.addTextChangedListener(new BaseActivity.MyWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank field resets the preview to 0 and clears the error. Text that
                // Double cannot parse, such as a lone "." or "-", returns early and leaves both as
                // they were.
                String text = mEditInput.getText().toString().trim();
                if (!ToolsText.isEmpty(text)) {
                    Double v;
                    try {
                        v = Double.valueOf(text);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    try {
                        //网络的费率结算
                        if (mTaxDouble != null) {
                            // The preview shows the result of ToolsNum.div called with the typed
                            // amount, mTaxDouble and 2.
                            mtvRmb.setText("实际到账人民币："
                                    + ToolsNum.div(v.doubleValue(),mTaxDouble.doubleValue(),2) + "元");
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Compares against the loaded balance: with a balance of 50.00, typing 60 sets
                    // the error and typing 50 clears it, since an equal amount passes.
                    if (v > withdrawMoneyDouble) {
                        mEditInput.setError("提现金额不足，请输入正确提现金额");
                    } else {
                        mEditInput.setError(null);
                    }
                } else {
                    mtvRmb.setText("实际到账人民币：0元");
                    mEditInput.setError(null);
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnWithdraw(mEditInput);
            }
        });
        // Disabled until the success callback in initData enables it, so no withdrawal is sent
        // before the balance has loaded.
        btn.setEnabled(false);
        mIncomeWithdrawAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditAllMoney(mEditInput);
            }
        });

        mTvChangeBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the deposit account screen by a class name string, so this module needs no
                // compile-time link to it; its return reaches onActivityResult, which reloads the
                // bank details.
                intent.setClassName(EarningsIncomeWithdrawActivityHT.this,"com.velnemex.mine.activity.account.MineDepositAccountActivity");
                startActivityForResult(intent,299);
            }
        });

        setTitleRight("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EarningsIncomeWithdrawActivityHT.this, IncomeRecordListActivity.class));
            }
        });

    }

    private void initData() {
        ToolsHttp.post(context, "https://api.mall.example/Api/Htyg/withdraw", new HttpCallback<InfoEarningsIncomeWithdrawHT>() {
            @Override
            public void onSuccess(int serverCode, String serverMsg, InfoEarningsIncomeWithdrawHT info) {
                // Runs again on every reload that follows a return from another screen.
                btn.setEnabled(true);
                withdrawMoney = ToolsText.getText(info.getAmount(), "0.00");
                withdrawMoneyDouble = Double.valueOf(withdrawMoney);

                mTaxDouble = Double.valueOf(info.getTax());

                mTvTip1.setText(info.getTip1());
                mTvTip2.setText(info.getTip2());

                mTvBankName.setText(info.getBank_name());
                mTvBankNum.setText(info.getBank_number());
            }
        });
    }

    private TextView mTvChangeBank;
    private TextView mTvBankName;
    private TextView mTvBankNum;

    private void initView() {
        setTitleText("提现");
        mEditInput = (EditText) findViewById(R.id.edit_income_input);
        mTvTip1 = (TextView) findViewById(R.id.tv_tip);
        mTvTip2 = (TextView) findViewById(R.id.tv_tip2);
        mtvRmb = (TextView) findViewById(R.id.tv_rmb);
        mIncomeWithdrawAll = (TextView) findViewById(R.id.wannoo_earnings_income_withdraw_all);
        mTextMessage = (TextView) findViewById(R.id.wannoo_earnings_income_withdraw_message);
        btn = findViewById(R.id.wannoo_earnings_income_withdraw_btn);

        mTvChangeBank = (TextView) findViewById(R.id.tv_change_bank);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankNum = (TextView) findViewById(R.id.tv_bank_num);
    }

    /**
     * 选择全部可提现金额
     *
     * @param edit 金额输入框
     */
    private void setEditAllMoney(EditText edit) {
        // Setting the text fires the watcher, so the preview and the error update as if the amount
        // had been typed; the cursor then moves to the end.
        edit.setText(withdrawMoney);
        edit.setSelection(withdrawMoney.length());
    }

    /**
     * 提现按钮
     */
    private void btnWithdraw(EditText edit) {
        // getEditString supplies the amount or is given the hint to show; an empty or null result
        // stops here without opening the dialog.
        final String strMoney = getEditString(edit, "请正确填写提现金额");
        if (TextUtils.isEmpty(strMoney)) {
            return;
        }

        new DialogPassword(context)
                .setOnPasswordListener(new DialogPassword.PasswordBack() {
                    @Override
                    public void passwordSuccess(String psw) {
                        // The amount was captured before the dialog opened, so edits made while it
                        // is up are not sent.
                        toWithdraw(psw, strMoney);
                    }
                });
    }

    private void toWithdraw(String psw, String strMoney) {
        ToolsHttpMap param = new ToolsHttpMap();
        param.put("amount", strMoney);
        // The typed password goes through WannooLoginHelper.getPassword before it is added to the
        // request.
        param.put("password", WannooLoginHelper.getPassword(psw));
        ToolsHttp.post(context, "https://api.mall.example/Api/Htyg/wdsubmit", param, new HttpCallbackNull() {
            @Override
            public void onSuccess(int serverCode, String serverMsg, String info) {
                // The result is set before the dialog appears, so the caller receives
                // SkipResult.SUCCESS; finish runs when the dialog button is clicked.
                setResult(SkipResult.SUCCESS);
                ToolsDialog.showHintDialog(context, "提现成功！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, so it does not stay on screen after the activity
        // leaves.
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
        super.finish();
    }

    private TextView mTextMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for every request code and result, including a cancelled return from the bank
        // account screen.
        initData();
    }
}
