package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnemex.base.BaseActivity;

public class FlmAuthenFlagStatusActivity extends BaseActivity {

    private String mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_authen_flag_status);

        // May be null when the caller sets no flag, which leads to normal back behaviour.
        mFlag = getIntent().getStringExtra("flag");
        setTitleText("实名认证");
    }


    @Override
    public void onBackPressed() {
        //实名认证
        if (TextUtils.equals("auth", mFlag)) {
            startActivity(new Intent(this, FlmPosIndexActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
