package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.fulinm.info.InfoFlmCard;

/**
 * 我的信用卡：显示已绑定的卡，换绑后（结果码 523）重新读取
 */
public class FlmMyCreditCardActivity extends BaseActivity {
    private TextView mTvCard;
    private TextView mTvBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_my_credit_card);
        setTitleText("我的信用卡");
        mTvCard = (TextView) findViewById(R.id.tv_card);
        mTvBranch = (TextView) findViewById(R.id.tv_branch);
        findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FlmMyCreditCardActivity.this, FlmChangeBindCreditActivity.class), 9943);
            }
        });
        initData();
    }

    private void initData() {
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/cardinfo", new HttpCallback<InfoFlmCard>() {
            @Override
            public void onSuccess(int code, String msg, InfoFlmCard card) {
                mTvCard.setText(card.getAcc_no());
                mTvBranch.setText(card.getBranch());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (9943 == requestCode && SkipResult.isSuccess(resultCode)) {
            initData();
        }
    }
}
