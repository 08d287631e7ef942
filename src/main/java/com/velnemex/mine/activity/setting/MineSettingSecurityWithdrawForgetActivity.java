/*
 * Lets a user reset the withdrawal password with an SMS code in two flipper steps: the first
 * page's button flips to the form, where the user requests a code, picks a new password in a
 * dialog and submits. Requesting a code first confirms the target number by its last four digits,
 * then posts the request and, on success, runs a Handler countdown that keeps the code button
 * disabled. Submitting needs both a non-empty code and a password chosen through the dialog; on
 * success the activity sets a success result and finishes once the hint dialog is clicked.
 */
package com.velnemex.mine.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsFlipper;
import com.velnemex.base.tools.dialog.withdraw.DialogPassword;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;

public class MineSettingSecurityWithdrawForgetActivity extends BaseActivity {

    private EditText mEditNote;
    private TextView mTextNote;

    /**
     * Countdown step for the code button; a new one is built on every successful send and
     * rescheduled on the handler below.
     */
    private Runnable runnable;
    /**
     * Created with the activity, so its posts run on the looper of the thread that built the
     * activity.
     */
    private Handler handler = new Handler();

    /**
     * Stays null until the password dialog reports success; the submit handler refuses to post
     * while it is empty.
     */
    private String strNew; // 新密码

    /**
     * Counted down once per second; the button re-enables when it drops below 1.
     */
    private int smsTime = 60; // 重新获取验证码的时间

    private ViewFlipper mFlipper;

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are both forwarded to ToolsUmeng, so it receives a matched pair of
        // calls for each visible period.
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
        setContentView(R.layout.wannoo_activity_mine_setting_security_withdraw_forget);

        // All views and listeners are wired once here; nothing is restored from
        // savedInstanceState.
        initView();
    }

    private void initView() {
        setTitleText("忘记提现密码");

        mFlipper = (ViewFlipper) findViewById(R.id.wannoo_mine_setting_security_withdraw_forget_flipper);

        findViewById(R.id.wannoo_mine_setting_security_withdraw_forget_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves from the first flipper page to the code and password form.
                ToolsFlipper.showNext(context, mFlipper);
            }
        });


        mEditNote = (EditText) findViewById(R.id.wannoo_mine_setting_security_withdraw_forget_note);

        mTextNote = (TextView) findViewById(R.id.wannoo_mine_setting_security_withdraw_forget_note_btn);
        mTextNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the stored phone is null or shorter than four characters, length or substring
                // throws and the catch sends the code at once, without the confirmation dialog.
                try {
                    String phone = ToolsUser.getUserPhone();
                    // The message quotes only the last four characters, e.g. a number ending 5678
                    // gives "5678".
                    String msg = "短信验证码将发送到尾号\"" +
                            phone.substring(phone.length() - 4, phone.length()) +
                            "\"的手机上，请注意查收。";
                    ToolsDialog.showSureDialogCancelableTrue(context,
                            msg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getNoteCode();
                                }
                            });
                } catch (Exception ignored) {
                    getNoteCode();
                }
            }
        });


        // Final so the anonymous dialog callback can write the mask into it.
        final TextView mTextPsd = (TextView) findViewById(R.id.wannoo_mine_setting_security_withdraw_forget_psd);
        mTextPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogPassword(context, 1)
                        .setOnPasswordListener(new DialogPassword.PasswordBack() {
                            @Override
                            public void passwordSuccess(String password) {
                                // Only the raw password is kept here; it is passed through
                                // WannooLoginHelper.getPassword only at submit time.
                                strNew = password;
                                // A fixed six-star mask whatever the password length, so the
                                // chosen value never appears on screen.
                                mTextPsd.setText("******");
                            }
                        });
            }
        });

        findViewById(R.id.wannoo_mine_setting_security_withdraw_forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String codeStr = mEditNote.getText().toString().trim();
                // The code is checked first (inline error on the field), then the password
                // (snackbar), so each click shows at most one message.
                if (TextUtils.isEmpty(codeStr)) {
                    mEditNote.setError("请输入验证码");
                    mEditNote.requestFocus();
                    return;
                }
                mEditNote.setError(null);

                if (TextUtils.isEmpty(strNew)) {
                    showSnackbar(view, "请输入新的密码");
                    return;
                }

                ToolsHttpMap params = new ToolsHttpMap();
                params.put("sms_code", codeStr);                                         // 短信验证码
                params.put("new_pwd", WannooLoginHelper.getPassword(strNew));            // 新密码

                ToolsHttp.post(context,
                        "https://app.shop.example/Api/public/forget_pay_pwd",
                        params,
                        new HttpCallbackNull() {
                            @Override
                            public void onSuccess(int code, String msg, String info) {

                                // The result is set before the dialog so the caller receives
                                // SUCCESS when this activity finishes after a successful reset.
                                setResult(SkipResult.SUCCESS);

                                ToolsDialog.showHintDialog(context,
                                        "恭喜！提现密码修改成功。",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // The activity closes only when the dialog button is
                                                // clicked.
                                                finish();
                                            }
                                        });
                            }
                        });
            }
        });
    }

    private void getNoteCode() {

        // Posted with no parameters; the button stays enabled until the server answers, and
        // onError re-enables it.
        ToolsHttp.post(context, "https://app.shop.example/Api/public/forget_pay_pwd_sms", new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String info) {

                // 每次发送成功都重新开始倒计时
                smsTime = 60;
                // Disabled for the whole countdown so no further code request can start from this
                // button.
                mTextNote.setEnabled(false);
                runnable = new Runnable() {
                    @Override
                    public void run() {

                        // Trace: the first run happens at once and shows 59s, later runs come one
                        // second apart; the 60th run, about 59 seconds after success, reaches 0,
                        // swaps in the retry label and re-enables the button without rescheduling.
                        smsTime--;
                        mTextNote.setText(smsTime + "s");

                        if (smsTime < 1) {
                            mTextNote.setText("重新获取");
                            mTextNote.setEnabled(true);
                            return;
                        }

                        handler.postDelayed(this, 1 * 1000);
                    }
                };
                // post rather than postDelayed so the first tick shows immediately.
                handler.post(runnable);
            }

            @Override
            public void onError(int code, String msg, Throwable ex) {
                // Keeps the base error handling, then lets the user request a code again.
                super.onError(code, msg, ex);
                mTextNote.setEnabled(true);
            }
        });
    }
}
