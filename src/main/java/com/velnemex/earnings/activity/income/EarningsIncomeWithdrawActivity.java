/*
 * Implements a cash-withdrawal screen. onCreate builds the views with the submit button disabled,
 * then posts a request for the withdrawable balance and a tip; a successful reply stores the
 * balance as both text and a double and enables the button. A text watcher keeps the typed amount
 * at or below that balance and at no more than two decimal places. The button, or the keyboard's
 * done action, reads the amount and opens a password dialog whose callback posts the withdrawal;
 * on success the screen sets its result and closes after a confirmation dialog, with finish hiding
 * the soft keyboard first.
 */
package com.velnemex.earnings.activity.income;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.withdraw.DialogPassword;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeWithdraw;

public class EarningsIncomeWithdrawActivity extends BaseActivity {

    private View btn;
    private TextView mTextHint;

    /**
     * Stays 0 until the balance request succeeds, so before then any positive entry counts as over
     * the limit and is replaced with "0.00".
     */
    private double withdrawMoneyDouble;
    /**
     * Text form of the balance that setEditAllMoney writes back into the field; it must parse as a
     * number for the limit check to agree with it.
     */
    private String withdrawMoney = "0.00";

    private TextView mTextMessage;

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

    //
    // onCreate
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_earnings_income_withdraw);

        keyboard = new ToolsKeyboard(this);

        initView();
        initData();

    }

    //
    // initData
    //

    private void initData() {

        //请求数据
        ToolsHttp.post(context, "https://api.example/Api/income/withdraw_before",
                new HttpCallback<InfoEarningsIncomeWithdraw>() {

                    @Override
                    public void onSuccess(int code, String msg, InfoEarningsIncomeWithdraw info) {

                        try {

                            // Enabled before parsing, but a parse failure below leads to a dialog
                            // that closes the screen, so no submission follows a bad reply.
                            btn.setEnabled(true);

                            withdrawMoney = ToolsText.getText(info.getAmount(), "0.00");
                            // A non-numeric amount throws NumberFormatException here, and a null
                            // info throws on the line above; both reach the catch.
                            withdrawMoneyDouble = Double.valueOf(withdrawMoney);
                            mTextHint.setText("余额" + withdrawMoney + "元");
                            mTextMessage.setText(info.getTip());

                        } catch (Exception e) {

                            ToolsDialog.showHintDialog(
                                    context,
                                    "后台给的数据出错啦！",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                            );

                        }

                    }

                }
        );

    }

    //
    // initView
    //

    private void initView() {

        // 说明
        setTitleText("我要提现");

        final EditText mEdit = (EditText) findViewById(R.id.wannoo_earnings_income_withdraw_edit);
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {

                    try {

                        // Example: with a balance of 100.00, typing "150" shows the toast and
                        // resets the field to "100.00". That setText runs this watcher again, but
                        // "100.00" is neither over the balance nor past two decimals, so it stops
                        // there.
                        if (Double.valueOf(s.toString()) > withdrawMoneyDouble) {
                            ToolsToast.showToast("不可超过可提现金额");
                            setEditAllMoney(mEdit);
                        } else if (s.toString().contains(".")) {
                            // Example: "12.345" gives indexLast 5 and index 2; the gap of 3 is
                            // over 2, so the last character is dropped, leaving "12.34" with the
                            // cursor at 5. Only one character goes per call, which matches typing
                            // one digit at a time.
                            int indexLast = s.length() - 1;
                            int index = s.toString().indexOf(".");
                            if (indexLast - index > 2) {
                                mEdit.setText(s.subSequence(0, indexLast));
                                mEdit.setSelection(indexLast);
                            }
                        }

                    } catch (Exception e) {
                        // Text that is not a number, such as a lone ".", fails to parse and ends
                        // here, leaving the field unchanged.
                        Log.e("提现", "文字截取异常", e);
                    }

                }
            }

        });

        // 提示钱
        mTextHint = (TextView) findViewById(R.id.wannoo_earnings_income_withdraw_hint);

        // 全部
        findViewById(R.id.wannoo_earnings_income_withdraw_all)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setEditAllMoney(mEdit);
                    }

                });

        // 提示
        mTextMessage = (TextView) findViewById(R.id.wannoo_earnings_income_withdraw_message);

        // 提现
        btn = findViewById(R.id.wannoo_earnings_income_withdraw_btn);

        // 键盘确认
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the done action submits, but returning true consumes every editor action,
                // so no other action gets default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn.performClick();
                }
                return true;
            }

        });

        // 按钮
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnWithdraw(mEdit);
            }

        });

        // Kept disabled until initData's success enables it, so the balance is loaded before an
        // amount can be sent.
        btn.setEnabled(false);
    }

    //
    // setEditAllMoney
    //

    private void setEditAllMoney(EditText mEdit) {
        mEdit.setText(withdrawMoney);
        // Moves the cursor to the end of the inserted amount.
        mEdit.setSelection(withdrawMoney.length());
    }

    //
    // btnWithdraw
    //

    private void btnWithdraw(EditText mEdit) {

        // 输入
        final String strMoney = getEditString(mEdit, "请正确填写提现金额");
        // An empty string from getEditString stops the withdrawal before any password dialog
        // opens.
        if (TextUtils.isEmpty(strMoney)) {
            return;
        }

        // The request is sent only from this callback, so nothing is posted until a password is
        // entered.
        new DialogPassword(context).setOnPasswordListener(new DialogPassword.PasswordBack() {

            @Override
            public void passwordSuccess(String md5Password) {

                //请求数据
                toWithdraw(md5Password, strMoney);

            }

        });

    }

    //
    // toWithdraw
    //

    private void toWithdraw(String md5Password, String strMoney) {

        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("amount", strMoney);
        // The password from the dialog is passed through the login helper before it goes into the
        // request.
        httpMap.put("password", WannooLoginHelper.getPassword(md5Password));

        //请求数据
        ToolsHttp.post(context, "https://api.example/Api/income/withdraw", httpMap,
                new HttpCallbackNull() {

                    @Override
                    public void onSuccess(int code, String msg, String data) {

                        // Set before the dialog, so the result is already in place when the
                        // dialog's button calls finish.
                        setResult(SkipResult.SUCCESS);
                        ToolsDialog.showHintDialog(
                                context,
                                "提现成功！",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }

                                }
                        );

                    }

                }
        );

    }

    @Override
    public void finish() {

        // Null when finish runs before onCreate has created the keyboard helper.
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }

        super.finish();
    }
}
