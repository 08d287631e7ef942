/*
 * Edits one text value handed in through the launching Intent and sends the edited text back to
 * the caller. onCreate loads the layout, creates the keyboard helper and runs init, which reads
 * the "wannooData" extra, fills in the title, hint and any previous text, then shows the keyboard.
 * The IME Done action and the confirm button share one click handler, which rejects blank input
 * and sets a SUCCESS result only when the trimmed text differs from the earlier value. finish
 * hides the keyboard before closing.
 */
package com.velnemex.base.user.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;

public class WannooEditActivity extends BaseActivity {
    /**
     * 所有间数据
     */
    private WannooEditExtra extra;
    /**
     * 输入界面
     */
    private EditText mEdit;
    /**
     * 键盘
     */
    private ToolsKeyboard toolsKeyboard;

    // 友盟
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
        setContentView(R.layout.wannoo_activity_edit);

        // Created before init because init shows the keyboard and finish, reachable from init's
        // error dialog, hides it.
        toolsKeyboard = new ToolsKeyboard(this);
        init();
    }

    private void init() {
        // The caller must supply a WannooEditExtra under "wannooData"; it is used below without a
        // null check.
        extra = getIntent().getParcelableExtra("wannooData");
        // 初始化标题
        setTitleText(extra.getStrTitle());
        // 初始化输入框
        switch (extra.getStrMode()) {
            // PHONE mode leaves mEdit null, so it falls through to the error dialog.
            case PHONE:
                // 手机号码输入框暂无，下方提示出错
                break;
            default:
                mEdit = (EditText) findViewById(R.id.wannoo_edit_def);
                break;
        }
        if (mEdit == null) {
            ToolsDialog.showHintDialog(context, "数据出错！请返回重试。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // Returning skips all listener setup; the dialog's button closes the screen.
            return;
        }
        mEdit.setHint(extra.getStrHint());
        // 检查之前编辑信息
        final String strEdit = extra.getStrEdit();
        if (!TextUtils.isEmpty(strEdit)) {
            mEdit.setText(strEdit);
            // Puts the cursor after the prefilled text.
            mEdit.setSelection(strEdit.length());
        }
        // 显示键盘
        mEdit.requestFocus();
        toolsKeyboard.showKeyboard();
        // 初始化确定按钮
        final View btn = findViewById(R.id.wannoo_edit_btn);
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn.performClick();
                }
                // Returns true for every editor action, not only Done, so all of them are
                // consumed.
                return true;
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = mEdit.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    mEdit.setError("必须输入内容");
                    mEdit.requestFocus();
                    return;
                } else {
                    mEdit.setError(null);
                }
                // With earlier text "abc", input " abc " trims to "abc", so no result is set and
                // the caller gets the default canceled result.
                if (!TextUtils.equals(str, strEdit)) {
                    Intent intent = new Intent();
                    intent.putExtra("wannooData", str);
                    setResult(SkipResult.SUCCESS, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every exit path, whether from the button or the error dialog.
        toolsKeyboard.hideKeyboard();
        super.finish();
    }
}
