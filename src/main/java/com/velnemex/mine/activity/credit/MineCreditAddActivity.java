/*
 * Collects a credit card number, bank and phone, and binds the card through a server request. On
 * create it loads the user's profile. If the user is not verified, an approval dialog is shown,
 * and the saved name and ID number fill two fields that the user cannot edit. The bank is picked
 * in WannooBankActivity and comes back through onActivityResult. Submitting checks the fields in
 * order, then posts them, sets a success result and finishes. The typed values and the chosen bank
 * are saved and restored across instance-state recreation.
 */
package com.velnemex.mine.activity.credit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.WannooBankActivity;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineApprove;

public class MineCreditAddActivity extends BaseActivity {
    /**
     * Lets the anonymous HTTP callback pass this activity to the dialog builder, since `this`
     * inside the callback is the callback.
     */
    private MineCreditAddActivity thisActivity = this;
    private EditText mEditName, mEditIdentity, mEditCard, mEditPhone;
    /**
     * Null until a bank is picked or restored; setData refuses to submit while it is null.
     */
    private InfoBank infoBank;
    private TextView mTextBank;

    @Override protected void onResume() {
        super.onResume();
        // Paired with the onPause call for the analytics session.
        ToolsUmeng.onResume(context);
    }

    @Override protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_credit_add);
        initView();
        initData();
    }

    private void initData() {
        ToolsHttp.post(context, "https://api.shop.example/Api/user/refresh_user",
                new HttpCallback<InfoMineApprove>() {
                    @Override public void onSuccess(int code, String msg, InfoMineApprove data) {
                        // If the user is unverified, the approval dialog is shown; a true result
                        // from show() stops here without filling the form, otherwise loading
                        // continues.
                        if (!data.isAuth_status()) {
                            boolean isErrorObsolete = new DialogApprove.Builder(thisActivity).show();
                            if (isErrorObsolete) {
                                return;
                            }
                        }

                        String name  = data.getName();
                        String cert_no = data.getCert_no();
                        // Both values must come from the server; if either is empty the form is
                        // not filled and showDataErrorMustFinish handles it.
                        if (TextUtils.isEmpty(name)
                                || TextUtils.isEmpty(cert_no)) {
                            showDataErrorMustFinish();
                        } else {
                            setNameAndIdentity(name, cert_no);
                        }
                    }
                });
    }

    private void setNameAndIdentity(String name, String identity) {
        mEditName.setText(name);
        mEditIdentity.setText(identity);
    }

    private void initView() {
        setTitleText("添加信用卡");
        mEditName = (EditText) findViewById(R.id.wannoo_mine_credit_add_name);
        mEditIdentity = (EditText) findViewById(R.id.wannoo_mine_credit_add_identity);
        mEditCard = (EditText) findViewById(R.id.wannoo_mine_credit_add_card);
        findViewById(R.id.wannoo_mine_credit_add_bank_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, WannooBankActivity.class);
                intent.putExtra("TYPE", "12");
                // Request code 190 starts the bank picker; its result is read by the last branch
                // in onActivityResult.
                startActivityForResult(intent, 190);
            }
        });
        mTextBank = (TextView) findViewById(R.id.wannoo_mine_credit_add_bank);
        mEditPhone = (EditText) findViewById(R.id.wannoo_mine_credit_add_phone);
        mEditPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits, but returning true consumes every editor action
                // from this field.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setData();
                }
                return true;
            }
        });
        findViewById(R.id.wannoo_mine_credit_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setData();
            }
        });

        // Name and ID number are locked so only the values loaded from the server are submitted.
        mEditName.setEnabled(false);
        mEditIdentity.setEnabled(false);
    }

    /**
     * Validates in field order and stops at the first problem: name, ID number, card number, a
     * chosen bank, then phone. Only when all pass are the five values posted.
     */
    private void setData() {
        String name = ToolsText.getEditString(mEditName,"请填写真实姓名");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String identity = ToolsText.getEditString(mEditIdentity,"请正确填写身份证");
        if (TextUtils.isEmpty(identity)) {
            return;
        }
        String card = ToolsText.getEditString(mEditCard,"请正确填写银行卡号");
        if (TextUtils.isEmpty(card)) {
            return;
        }
        if (null == infoBank) {
            ToolsToast.showToast("请选择开户银行");
            return;
        }
        String phone = ToolsText.getEditString(mEditPhone, "请正确填写电话号码");
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("acc_name", name);
        params.put("cert_no", identity);
        params.put("acc_no", card);
        params.put("bank_id", infoBank.getBank_id());
        params.put("bank_phone", phone);
        ToolsHttp.post(context, "https://api.shop.example/Api/credit/newcard", params, new HttpCallbackNull() {
            @Override public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast("信用卡绑定成功！");
                // Tells the calling screen that a card was bound so it can reload.
                setResult(SkipResult.SUCCESS);
                finish();
            }
        });
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Order matters: login and approval results are checked first, because the last branch
        // ignores requestCode and reads any other successful result that carries data as a bank
        // pick.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        } else if (ApproveHelper.isApproveSuccess(requestCode, resultCode)) {
            initData();// 重新加载数据
            setResult(SkipResult.SUCCESS);// 设置回调，重新加载列表数据
        } else if (SkipResult.isSuccess(resultCode)
                && null != data) {
            // The picker returns the bank as a Parcelable under "wannooData".
            setBank((InfoBank) data.getParcelableExtra("wannooData"));
        }
    }

    /**
     * Passing null clears both the stored bank and its label, so a later submit asks for a bank
     * again.
     */
    private void setBank(InfoBank data) {
        infoBank = data;
        mTextBank.setText(infoBank != null ? infoBank.getBank_name() : "");
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Locked fields are saved too, so they survive recreation before the reload finishes.
        outState.putString("strName", ToolsText.getText(mEditName));
        outState.putString("strIdentity", ToolsText.getText(mEditIdentity));
        outState.putString("strCard", ToolsText.getText(mEditCard));
        outState.putParcelable("infoBank", infoBank);
        outState.putString("strPhone", ToolsText.getText(mEditPhone));
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so restored values overwrite the blank form; initData's response
        // can still replace name and ID when it arrives.
        if (null != savedInstanceState) {
            getSavedText(savedInstanceState, "strName", mEditName);
            getSavedText(savedInstanceState, "strIdentity", mEditIdentity);
            getSavedText(savedInstanceState, "strCard", mEditCard);
            setBank((InfoBank) savedInstanceState.getParcelable("infoBank"));
            getSavedText(savedInstanceState, "strPhone", mEditPhone);
        }
    }

    /**
     * Missing or empty saved strings leave the field's current text untouched.
     */
    private void getSavedText(Bundle saved, String key, EditText editText) {
        String savedString = saved.getString(key);
        if (!TextUtils.isEmpty(savedString)) {
            editText.setText(savedString);
        }
    }
}
