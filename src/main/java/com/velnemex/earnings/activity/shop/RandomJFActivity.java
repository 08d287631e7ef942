/*
 * Loads the current random-points settings into three inputs and posts edited values back. The
 * settings are a count, a low bound and a high bound, plus help tips. The help icon gets its click
 * listener only inside a successful, non-null load, so tapping it does nothing until then. On a
 * successful save the low and high texts go back to the caller with result code 666 and the screen
 * closes.
 */
package com.velnemex.earnings.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.earnings.R;
import com.velnemex.earnings.dialog.InstructDialog;
import com.velnemex.earnings.info.jfmall.InfoRandom;

import java.util.List;

public class RandomJFActivity extends BaseActivity {

    private EditText mEditTimes;
    private EditText mStartJf;
    private EditText mEndJf;
    private ImageView mBtnRight;
    /**
     * Kept so that a tap while the help dialog is open does not stack a second one.
     */
    private InstructDialog mInstructDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_jf);

        setTitleText("随机积分");

        initView();
        initData();
    }

    private void initData() {
        ToolsHttp.post(this, "https://api.mall.example/Api/store/credit", new HttpCallback<InfoRandom>() {
            @Override
            public void onSuccess(int serverCode, String serverMsg, InfoRandom infoRandom) {
                // A null body leaves the inputs empty and the help icon without a listener.
                if (infoRandom==null){
                    return;
                }
                // Appending "" turns each value into a String before it is shown.
                mEditTimes.setText(infoRandom.getNumbers() + "");
                mStartJf.setText(infoRandom.getScope().getLow() + "");
                mEndJf.setText(infoRandom.getScope().getHeight() + "");

                // Captured as final so the click listener shows the tips from this load.
                final List<InfoRandom.TipsBean> tips = infoRandom.getTips();

                mBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showInstructDialog(tips);
                    }
                });
            }
        });
        
    }

    private void initView() {
        mEditTimes = ((EditText) findViewById(R.id.edit_times));
        mStartJf = ((EditText) findViewById(R.id.edit_start_jf));
        mEndJf = ((EditText) findViewById(R.id.edit_end_jf));
        mBtnRight = (ImageView) findViewById(R.id.img_right);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }


    private void showInstructDialog(List<InfoRandom.TipsBean> tips) {
        // Returns while a dialog is still showing. A dismissed one is replaced by a new dialog
        // with these tips.
        if (mInstructDialog !=null&& mInstructDialog.isShowing()){
            return;
        }

        mInstructDialog = new InstructDialog(this, tips);
        mInstructDialog.show();
    }
    private void confirm() {
        // Values are sent trimmed and otherwise exactly as typed, with no local checks; the
        // server's reply decides success.
        final String numbers = mEditTimes.getText().toString().trim();
        final String startJf = mStartJf.getText().toString().trim();
        final String endJf = mEndJf.getText().toString().trim();
        
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("numbers",numbers);
        params.put("low",startJf);
        params.put("height",endJf);
        
        ToolsHttp.post(this, "https://api.mall.example/Api/store/set_credit", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int serverCode, String serverMsg, String info) {
                // Only low and height go back to the caller, as strings such as "10" and "100";
                // the count is not returned.
                Intent intent = new Intent();
                intent.putExtra("low",startJf);
                intent.putExtra("height",endJf);
                setResult(666,intent);
                finish();
            }
        });
    }
}
