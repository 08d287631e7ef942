package com.velnemex.base.user.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.umeng.ToolsUmeng;

/**
 * 登录：手机号与密码登录，成功后保存登录信息并以 WannooLoginHelper.RESULT 返回
 */
public class WannooLoginActivity extends BaseActivity {

    private EditText mEditPhone;
    private EditText mEditPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_login);
        setTitleText("登录");

        mEditPhone = (EditText) findViewById(R.id.wannoo_login_phone);
        mEditPassword = (EditText) findViewById(R.id.wannoo_login_password);
        mEditPhone.setText(ToolsUser.getUserPhone());
    }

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

    public void btnLogin(View view) {
        String phone = getEditString(mEditPhone, "请输入手机号");
        if (null == phone) {
            return;
        }
        String password = getEditString(mEditPassword, "请输入密码");
        if (null == password) {
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("phone", phone);
        map.put("password", WannooLoginHelper.getPassword(ToolsEncrypt.md5Encrypt(password)));
        ToolsHttp.post(context, Port.USER.LOGIN, map, new HttpCallback<InfoLogin>() {
            @Override
            public void onSuccess(int code, String msg, InfoLogin data) {
                ToolsUser.saveLoginInfo(data);
                ToolsUser.saveUserAuth(data);
                ToolsToast.showToast("登录成功");
                setResult(WannooLoginHelper.RESULT);
                finish();
            }
        });
    }
}
