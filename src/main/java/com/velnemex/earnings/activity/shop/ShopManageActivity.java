package com.velnemex.earnings.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnemex.base.BaseActivity;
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
}
