/*
 * Collects a contact name, a phone number and an optional remark for the goods described by the
 * ExtraDaxuecDetails in "wannooData". It then posts them and hands the returned payment info to
 * the pay screen. If the login dialog is shown, the confirm request waits until onActivityResult
 * reports the login outcome, and a failed login closes the screen. A payment success shows a hint
 * whose button sets SkipResult.SUCCESS and finishes. Typed text is kept across recreation through
 * the saved state bundle, and pressing back with a name or phone filled in asks before leaving.
 */
package com.velnemex.index.daxuec;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoOrderPayInfo;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoDaxuecDetailsWrite;

public class IndexDaxuecDetailsWriteActivity extends BaseActivity {

    private TextView mTextTitle, mTextMoneyOld, mTextMoney;
    private EditText mEditName, mEditPhone, mEditRemark;
    private ExtraDaxuecDetails extra;
    private View mBtn;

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
        setContentView(R.layout.wannoo_activity_index_daxuec_details_write);

        // Without the extra the screen ends before any view is bound.
        extra = getIntent().getParcelableExtra("wannooData");
        if (extra == null) {
            showDataErrorMustFinish();
            return;
        }

        // Runs before the login check, so the title and prices are filled in even while the login
        // dialog is up.
        initView();

        // A true result means the login dialog was shown; initData is then called from
        // onActivityResult after a successful login.
        if (WannooLoginHelper.showMustLoginDialog(context, true)) {
            return;
        }

        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", extra.getGoodsId());
        map.put("sku_id", extra.getSkuId());
        map.put("quantity", extra.getNumber());

        ToolsHttp.post(context, "https://oem.mall.example/Api/order/confirm", map, new HttpCallback<InfoDaxuecDetailsWrite>() {
            @Override
            public void onSuccess(int code, String msg, InfoDaxuecDetailsWrite out) {
            }

            // Any failure of the confirm request ends the screen.
            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                showDataErrorMustFinish();
            }
        });
    }

    private void initView() {
        setTitleText("填写信息");

        mTextTitle = (TextView) findViewById(R.id.wannoo_index_daxuec_details_write_title);
        mTextMoneyOld = (TextView) findViewById(R.id.wannoo_index_daxuec_details_write_money_old);
        mTextMoney = (TextView) findViewById(R.id.wannoo_index_daxuec_details_write_money);

        mEditName = (EditText) findViewById(R.id.wannoo_index_daxuec_details_write_name);
        mEditPhone = (EditText) findViewById(R.id.wannoo_index_daxuec_details_write_phone);
        mEditRemark = (EditText) findViewById(R.id.wannoo_index_daxuec_details_write_remark);

        mBtn = findViewById(R.id.wannoo_index_daxuec_details_write_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnWrite();
            }
        });

        mTextTitle.setText(extra.getTitle());
        mTextMoneyOld.setText("¥" + extra.getMoneyOld() + "元/年");
        mTextMoney.setText("¥" + extra.getMoney());
    }

    /**
     * The name is checked first, so with both fields blank only the name field gets the error mark
     * and focus.
     */
    private void btnWrite() {
        String name = getEditStr(mEditName);
        if (TextUtils.isEmpty(name)) {
            return;
        }

        String phone = getEditStr(mEditPhone);
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("contact_name", name);
        map.put("contact_phone", phone);
        String remark = mEditRemark.getText().toString();
        // The remark key is sent only when text was typed; name and phone are always sent.
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }

        ToolsHttp.post(context, "https://oem.mall.example/Api/order/build_dxcdj", map, new HttpCallback<InfoOrderPayInfo>() {
            @Override
            public void onSuccess(int code, String msg, InfoOrderPayInfo data) {
                // A null response keeps the user on this screen with a hint, so they can submit
                // again.
                if (data == null) {
                    ToolsDialog.showHintDialog(context, "支付信息出错啦!");
                    return;
                }
                WannooPayExtra payExtra = data.getPayExtra();
                // The entrance is marked MALL before the pay screen opens.
                payExtra.setPayEntrance(WannooPayEntrance.MALL);
                WannooPayHelper.toPayActivity(IndexDaxuecDetailsWriteActivity.this, payExtra, data.getPayway());
            }
        });
    }

    /**
     * An empty field shows its own hint as the error, takes focus and yields null. Text is not
     * trimmed, so a field holding only spaces passes. A non-empty field clears any earlier error
     * mark.
     */
    private String getEditStr(EditText view) {
        String s = view.getText().toString();
        if (TextUtils.isEmpty(s)) {
            view.setError(view.getHint());
            view.requestFocus();
            return null;
        }
        view.setError(null);
        return s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login result is checked before the payment result.
        if (WannooLoginHelper.isLoginBack(requestCode)) {
            if (WannooLoginHelper.isLoginSuccess(resultCode)) {
                initData();
            } else {
                finish();
            }
        } else if (WannooPayHelper.isPaySucess(requestCode, resultCode)) {
            // The result is set and the screen closed only when the user taps the dialog button.
            ToolsDialog.showHintDialog(context, "定金支付成功！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(SkipResult.SUCCESS);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        try {
            savedInstanceState.putSerializable("mEditName", mEditName.getText().toString());
            savedInstanceState.putSerializable("mEditPhone", mEditPhone.getText().toString());
            savedInstanceState.putSerializable("mEditRemark", mEditRemark.getText().toString());
        } catch (Exception e) {
            Log.e("wannoo", "界面关闭存储出错", e);
        }
    }

    private void setRestoreText(Bundle savedInstanceState, EditText view, String key) {
        // Values stored with putSerializable are Strings, so getString reads them back; a missing
        // or empty value leaves the field unchanged.
        String text = savedInstanceState.getString(key);
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            setRestoreText(savedInstanceState, mEditName, "mEditName");
            setRestoreText(savedInstanceState, mEditPhone, "mEditPhone");
            setRestoreText(savedInstanceState, mEditRemark, "mEditRemark");
        } catch (Exception e) {
            Log.e("wannoo", "界面获取关闭存储出错", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the name and phone decide whether to ask; a remark on its own does not trigger the
        // prompt.
        if (TextUtils.isEmpty(mEditName.getText())
                && TextUtils.isEmpty(mEditPhone.getText())) {
            super.onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当前信息未提交，是否离开？");
        builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Goes through the same validation and submit path as tapping the button.
                mBtn.performClick();
            }
        });
        builder.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path hides the keyboard, including the ones started from dialog buttons and
        // the login failure.
        new ToolsKeyboard(this).hideKeyboard();
    }
}
