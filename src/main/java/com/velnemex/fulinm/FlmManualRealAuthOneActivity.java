/*
 * Runs the first step of a manual identity check. It reads a name and an ID number, rejects either
 * one if it is empty after trimming, and saves both through the SDK's SdkUserSave call. If the
 * save succeeds it opens FlmManualRealAuthSecondActivity and passes on the "flag" extra it
 * received unchanged. If the save fails it shows the error text and stays on this screen.
 */
package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsToast;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.SdkUserSave;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;

public class FlmManualRealAuthOneActivity extends BaseActivity {

    private EditText mEditIdNum;
    private EditText mEditName;
    private String mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_manual_real_auth_one);
        // The flag is only carried forward to the next screen. If the launching intent has no
        // "flag" extra, null is passed on.
        mFlag = getIntent().getStringExtra("flag");
        setTitleText("完善用户信息");
        initView();
    }

    private void initView() {
        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditIdNum = (EditText) findViewById(R.id.edit_identity_num);
    }

    /**
     * Public, with a single View parameter, the signature a layout onClick attribute needs.
     */
    public void manualRealAuth_one(View view) {
        String realName = mEditName.getText().toString().trim();
        String idCard = mEditIdNum.getText().toString().trim();

        // The name is checked before the ID number, so only the first missing field is reported.
        // Whitespace-only input counts as empty because of the trim.
        if (TextUtils.isEmpty(realName)) {
            ToolsToast.showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToolsToast.showToast("请输入身份证号");
            return;
        }

        // This activity is not finished after the save succeeds, so pressing back from the second
        // step returns here.
        PaySDK.net(SdkUserSave.class)
                .realName(realName)
                .idCard(idCard)
                .excute(this, new ExcuteListener<Key>() {
                    @Override
                    public void onNext(TAG tag, Key key) {
                        ShowUtils.showToast("用户信息保存成功！");
                        startActivity(new Intent(
                                FlmManualRealAuthOneActivity.this,
                                FlmManualRealAuthSecondActivity.class)
                                .putExtra("flag", mFlag));
                    }

                    @Override
                    public void onError(TAG tag, String error, String msg) {
                        // The SDK's error string is shown after the fixed failure text. The
                        // separate msg argument is not used.
                        ShowUtils.showToast("用户信息保存失败:" + error);
                    }
                });
    }
}
