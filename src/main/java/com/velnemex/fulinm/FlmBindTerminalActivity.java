package com.velnemex.fulinm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.fulinm.port.PortFlm;

/**
 * Binds a card reader to the merchant by the SN printed on it.
 */
public class FlmBindTerminalActivity extends BaseActivity {
    private EditText mEdSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_bind_terminal);
        setTitleText("绑定终端");
        mEdSn = (EditText) findViewById(R.id.edit_sn);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        String sn = mEdSn.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            ToolsToast.showToast("请输入SN号");
            return;
        }
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("sn", sn);
        ToolsHttp.postFlm(this, PortFlm.FLM_BIND, map, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                finish();
            }
        });
    }
}
