/*
 * Collects a phone number, name and SN from three text fields and posts them to the server when
 * the commit button is tapped. A successful reply shows the server's message and closes the
 * screen.
 */
package com.velnemex.fulinm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;

public class FlmSynchronizesDeviceActivity extends BaseActivity {
    private EditText mEdPhone;
    private EditText mEdName;
    private EditText mEdSn;
    private Button mBtnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flm_synchronizes_device);
        setTitleText("绑定终端");
        initView();

    }

    private void initView() {
        mEdPhone = (EditText) findViewById(R.id.edit_phone);
        mEdName = (EditText) findViewById(R.id.edit_name);
        mEdSn = (EditText) findViewById(R.id.edit_sn);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommitSync();
            }
        });


    }


    /**
     * Values are trimmed before checking, so whitespace-only input counts as empty; fields are
     * checked in the order phone, name, SN and only the first missing one is reported, e.g. with
     * the phone filled and both others blank only the name prompt appears.
     */
    private void onCommitSync() {
        String phone = mEdPhone.getText().toString().trim();
        String name = mEdName.getText().toString().trim();
        String sn = mEdSn.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToolsToast.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToolsToast.showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(sn)) {
            ToolsToast.showToast("请输入SN号");
            return;
        }

        // Request keys are sn, name and mobile, the last carrying the phone field.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("sn", sn);
        map.put("name", name);
        map.put("mobile", phone);
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/findsn", map, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // Only the success path is handled here; the screen closes after showing the
                // server's text.
                ToolsToast.showToast(msg);
                finish();
            }
        });

    }
}
