/*
 * Lets the user set a points deduction rate. The current rate comes in as the "deduct" extra and
 * fills the input. Explanatory text is fetched from the server and shown as HTML. Saving posts the
 * trimmed input and, on success, returns it to the caller as the "deduct" extra with result code
 * 444.
 */
package com.velnemex.earnings.boss;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分抵扣
 */
public class JfDeductionActivity extends BaseActivity {

    private EditText mEditDeduction;
    private TextView mTvSave, mTvInstructions;
    /**
     * mDeduct is the incoming rate; mDeduction holds the trimmed text captured in saveJF, which
     * the success callback then returns.
     */
    private String mDeduction, mDeduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf_deduction);
        // Read before initView, because initView puts it into the edit text.
        mDeduct = getIntent().getStringExtra("deduct");
        initView();
        initData();
        setListener();
    }


    private void initData() {
        //说明积分抵扣接口
        ToolsHttp.post(this, "https://api.vendor.example/Api/card/deduct_intr", new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String message, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // optString returns an empty string when "remark" is absent, so the
                    // instructions show blank.
                    String remark = json.optString("remark");
                    mTvInstructions.setText(Html.fromHtml(remark));
                } catch (JSONException e) {
                    // A data string that is not JSON lands here, and the instructions keep their
                    // layout text.
                    e.printStackTrace();
                }
            }
        });

    }

    private void setListener() {
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveJF();
            }
        });
    }

    private void saveJF() {
        mDeduction = mEditDeduction.getText().toString().trim();
        // Only empty input is rejected here; any other trimmed text is posted as typed.
        if (TextUtils.isEmpty(mDeduction)) {
            ToolsToast.showToast("请输入抵扣率");
            return;
        }
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("deduct", mDeduction);
        ToolsHttp.post(this, "https://api.vendor.example/Api/card/set_deduct", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Intent intent = new Intent();
                // Returns the same value that was posted, taken from the field and not re-read
                // from the input.
                intent.putExtra("deduct", mDeduction);
                setResult(444, intent);
                finish();
            }
        });
    }

    private void initView() {
        setTitleText("积分抵扣");
        mEditDeduction = findViewById(R.id.edit_deduction);
        // A missing extra gives null, which TextView shows as empty text.
        mEditDeduction.setText(mDeduct);
        mTvSave = findViewById(R.id.tv_save);
        mTvInstructions = findViewById(R.id.tv_instructions);
    }

}
