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

public class FlmAuthenticationActivity extends BaseActivity {

    private EditText mEditCardNum;
    private EditText mEditPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_authentication);

        setTitleText("高级认证");

        initView();
    }


    private void initView() {
        mEditCardNum= (EditText) findViewById(R.id.edit_card_num);
        mEditPhone= (EditText) findViewById(R.id.edit_phone);

        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }


    private void commit() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and is rejected
        // before any request.
        String strCardNum = mEditCardNum.getText().toString().trim();
        String strMobile = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(strCardNum)) {
            ToolsToast.showToast("请输入信用卡卡号");
            return;
        }
        if (TextUtils.isEmpty(strMobile)) {
            ToolsToast.showToast("请输入手机号");
            return;
        }

        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("card_no", strCardNum);
        httpMap.put("phone_no", strMobile);
        // The activity closes on any success callback and shows the server's message; nothing here
        // handles failure.
        ToolsHttp.postFlm(this, "https://oem.api.example/Api/flm/identfication", httpMap, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                finish();
            }
        });
    }

}
