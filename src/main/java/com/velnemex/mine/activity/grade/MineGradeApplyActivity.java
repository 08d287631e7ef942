package com.velnemex.mine.activity.grade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.mine.R;
import com.velnemex.mine.port.PortMine;

/**
 * 机构申请（投资合作）：申请人姓名、手机号；提交成功后显示结果并关闭
 */
public class MineGradeApplyActivity extends BaseActivity {

    private EditText mEditName;
    private EditText mEditPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_grade_apply);
        setTitleText("机构申请");

        mEditName = findViewById(R.id.wannoo_mine_grade_apply_name);
        mEditPhone = findViewById(R.id.wannoo_mine_grade_apply_phone);
        findViewById(R.id.wannoo_mine_grade_apply_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toApply();
            }
        });
    }

    private void toApply() {
        String name = ToolsText.getEditString(mEditName, "请填写姓名");
        if (TextUtils.isEmpty(name)) return;
        String phone = ToolsText.getEditString(mEditPhone, "请填写手机号");
        if (TextUtils.isEmpty(phone)) return;

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("name", name);
        map.put("phone", phone);
        ToolsHttp.post(context, PortMine.ORGAN_APPLY, map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsDialog.showHintDialog(context, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }
}
