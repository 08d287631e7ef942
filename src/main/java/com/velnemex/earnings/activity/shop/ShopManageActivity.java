package com.velnemex.earnings.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;

/**
 * 店铺管理: opens the shop's information and its random credit settings, each for its result.
 */
public class ShopManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage);

        setTitleText("店铺管理");

        findViewById(R.id.tv_shop_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, ShopInfoActivity.class), 555);
            }
        });
        findViewById(R.id.tv_random_jf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, RandomJFActivity.class), 666);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 555) {
            ToolsToast.showToast("保存成功");
        } else if (resultCode == 666) {
            ((TextView) findViewById(R.id.tv_random_jf)).setText("随机积分 " + data.getStringExtra("low") + "-" + data.getStringExtra("height"));
        }
    }
}
