/*
 * Collects a booking request for the id given in "wannooData" and the destination name given in
 * "travelName". Name and phone are required and address and remark are optional; all are posted to
 * the booking API. On success a hint dialog is shown, and its button sets a SUCCESS result and
 * finishes, which the details screen passes on to its own caller. The four text fields are saved
 * and restored when the activity is recreated. Back with a name or phone filled in asks whether to
 * leave or submit, and each finish hides the keyboard first.
 */
package com.velnemex.index.travel;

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
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.index.R;

public class IndexTravelWriteActivity extends BaseActivity {

    private String travelId;// 意向编号

    private TextView mTextDestination;// 意向目的地
    private EditText mEditName;// 联系人
    private EditText mEditPhone;// 联系电话
    private EditText mEditAddress;// 所在地区
    private EditText mEditRemark;// 备注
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
        setContentView(R.layout.wannoo_activity_index_travel_write);

        // Views are bound before the id check; a missing travelName leaves the destination text
        // blank.
        initView();
        Intent intent = getIntent();
        travelId = intent.getStringExtra("wannooData");
        if (TextUtils.isEmpty(travelId)) {
            showDataErrorMustFinish();
            return;
        }
        String travelName = intent.getStringExtra("travelName");
        mTextDestination.setText(travelName);

        // The login dialog is shown only after the id check has passed.
        WannooLoginHelper.showMustLoginDialog(context, true);
    }

    private void initView() {
        setTitleText("填写意向");
        mTextDestination = (TextView) findViewById(R.id.wannoo_index_travel_write_destination);

        mEditName = (EditText) findViewById(R.id.wannoo_index_custom_write_name);
        mEditPhone = (EditText) findViewById(R.id.wannoo_index_custom_write_phone);
        mEditAddress = (EditText) findViewById(R.id.wannoo_index_custom_write_address);
        mEditRemark = (EditText) findViewById(R.id.wannoo_index_custom_write_remark);

        mBtn = findViewById(R.id.wannoo_index_custom_write_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                btnWrite();
            }
        });
    }

    private void btnWrite() {
        // getEditStr marks an empty field with its hint as the error and focuses it, and the first
        // failure stops the submit, so only one field is flagged at a time.
        String name = getEditStr(mEditName);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String phone = getEditStr(mEditPhone);
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", travelId);
        map.put("uname", name);
        map.put("phone", phone);

        // Only the address is trimmed, so a blank address is left out, while a remark, name or
        // phone made only of spaces is still sent as typed.
        String str = mEditAddress.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            map.put("address", str);
        }

        str = mEditRemark.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            map.put("remark", str);
        }

        ToolsHttp.post(context, "https://oem.mall.example/Api/project/book", map, new HttpCallbackNull() {

            @Override
            public void onSuccess(int code, String msg, String str) {
                // The SUCCESS result is set only when the user presses the dialog button, not when
                // the reply arrives.
                ToolsDialog.showHintDialog(context, "信息提交成功！",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(SkipResult.SUCCESS);
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Returns null for empty text and clears any earlier error mark otherwise.
     */
    private String getEditStr(EditText edit) {
        String str = edit.getText().toString();

        if (TextUtils.isEmpty(str)) {
            edit.setError(edit.getHint());
            edit.requestFocus();
            return null;
        }

        edit.setError(null);
        return str;
    }

    // ===================================================================

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Each value is stored as a Serializable String, which getString can still read back
            // during restore.
            outState.putSerializable("mEditName", mEditName.getText().toString());
            outState.putSerializable("mEditPhone", mEditPhone.getText().toString());
            outState.putSerializable("mEditAddress", mEditAddress.getText().toString());
            outState.putSerializable("mEditRemark", mEditRemark.getText().toString());
        } catch (Exception e) {
            Log.e("wannoo", "界面关闭存储出错", e);
        }
    }

    /**
     * Empty saved values are skipped, so a restore never overwrites a field with blank text.
     */
    private void setRestoreText(Bundle savedInstanceState, EditText editText, String key) {
        String str = savedInstanceState.getString(key);
        if (!TextUtils.isEmpty(str)) {
            editText.setText(str);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            setRestoreText(savedInstanceState, mEditName, "mEditName");
            setRestoreText(savedInstanceState, mEditPhone, "mEditPhone");
            setRestoreText(savedInstanceState, mEditAddress, "mEditAddress");
            setRestoreText(savedInstanceState, mEditRemark, "mEditRemark");
        } catch (Exception e) {
            Log.e("wannoo", "界面获取关闭存储出错", e);
        }
    }

    // ======================================================================

    @Override
    public void onBackPressed() {
        // Leaves at once only when both name and phone are empty; text in address or remark alone
        // does not bring up the prompt.
        if (TextUtils.isEmpty(mEditName.getText())
                && TextUtils.isEmpty(mEditPhone.getText())) {
            super.onBackPressed();
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("当前信息未提交，是否离开？");
        dialog.setNegativeButton("离开", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setPositiveButton("保存", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs the submit button's click, so the same checks apply as in btnWrite, and an
                // empty required field just flags that field.
                mBtn.performClick();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        // 关闭键盘
        new ToolsKeyboard(this).hideKeyboard();

        // Runs after the keyboard is hidden, so the back key, the leave button and a successful
        // submit all close the keyboard before finishing.
        super.finish();
    }
}
