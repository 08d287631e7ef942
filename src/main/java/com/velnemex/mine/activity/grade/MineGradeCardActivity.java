/*
 * Lets the user activate a card by entering its serial number and activation code, which are
 * posted to the server together. On success a hint dialog is shown, and dismissing it returns
 * SkipResult.SUCCESS to the caller and closes the screen. The button click and the keyboard's Done
 * action on the code field both lead to the same toActivate call. Page-view statistics are
 * reported in onResume and onPause.
 */
package com.velnemex.mine.activity.grade;

import android.content.DialogInterface;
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
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;

public class MineGradeCardActivity extends BaseActivity {

    /**
     * Card serial number input, sent as "serial_number".
     */
    private EditText mEdit0;
    /**
     * Activation code input, sent as "code"; its Done action triggers submission.
     */
    private EditText mEdit1;

    //页面统计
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
        setContentView(R.layout.wannoo_activity_mine_grade_card);
        initView();
    }

    private void initView() {
        setTitleText("创业卡激活");

        mEdit0 = (EditText) findViewById(R.id.wannoo_mine_grade_card_edit0);
        mEdit1 = (EditText) findViewById(R.id.wannoo_mine_grade_card_edit1);

        // Kept final so the editor listener below can trigger the same click path.
        final View btn = findViewById(R.id.wannoo_mine_grade_card_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivate();
            }
        });
        mEdit1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reuses the button's click path rather than calling toActivate directly; the
                // listener returns true for every action id, so other IME actions are consumed as
                // well.
                if (actionId == EditorInfo.IME_ACTION_DONE) btn.performClick();
                return true;
            }
        });
    }

    private void toActivate() {
        // The card number is checked before the code, and an empty value ends the attempt before
        // any request is built.
        final String card = ToolsText.getEditString(mEdit0, "请填写卡号");
        if (TextUtils.isEmpty(card)) return;

        final String pwd = ToolsText.getEditString(mEdit1, "请填写激活码");
        if (TextUtils.isEmpty(pwd)) return;

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("serial_number", card);
        map.put("code", pwd);

        // Only success is handled here, and the returned InfoLogin is not read.
        ToolsHttp.post(context, "https://api.shop.example/Api/user/level_by_code", map, new HttpCallback<InfoLogin>() {
            @Override
            public void onSuccess(int code, String msg, InfoLogin data) {
                ToolsDialog.showHintDialog(context, "激活成功！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is set before finish so that the caller receives
                        // SkipResult.SUCCESS.
                        setResult(SkipResult.SUCCESS);
                        finish();
                    }
                });
            }
        });
    }

}
