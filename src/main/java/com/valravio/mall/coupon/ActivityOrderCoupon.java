/*
 * Shows the order coupons handed over by the calling screen and lets the user leave without using
 * one. Coupons arrive either as a JSON string or as a parcelable list, and the JSON string is used
 * whenever it is non-empty. The row index passed in marks the checked coupon. The skip button
 * reports index -1 back under result code 98 and then closes the screen.
 */
package com.valravio.mall.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valravio.mall.R;
import com.valravio.mall.adapter.AdapterOrderCoupon;
import com.valravio.mall.parcelable.OrderCouponsBean;
import com.velnemex.base.BaseActivity;

import java.util.ArrayList;

public class ActivityOrderCoupon extends BaseActivity {

    /**
     * Passed to setResult as a result code, not a request code, so the caller has to compare
     * resultCode against 98.
     */
    private static final int toOrderConfirmActivity = 98;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon);
        init();
    }

    private void init() {
        setTitleText("优惠券");
        initOrderCouponRecyclerFun();
    }

    private void initOrderCouponRecyclerFun() {
        RecyclerView recycler = findViewById(R.id.order_coupon_recycler);
        // A missing extra defaults to 0, so the first coupon shows as checked unless the caller
        // passes another index.
        int layoutPosition = getIntent().getIntExtra("layoutPosition", 0);
        String strCoupons = getIntent().getStringExtra("strCoupons");
        ArrayList<OrderCouponsBean> orderCoupons;
        if (!TextUtils.isEmpty(strCoupons)) {
            //json
            orderCoupons = new Gson().fromJson(strCoupons, new TypeToken<ArrayList<OrderCouponsBean>>() {
            }.getType());

        } else {
            // Reached only when strCoupons is null or empty.
            orderCoupons = getIntent().getParcelableArrayListExtra("orderCoupons");
        }
        AdapterOrderCoupon couponBaseQuickAdapter = new AdapterOrderCoupon(R.layout.item_order_coupon, orderCoupons);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(couponBaseQuickAdapter);
        // The activity itself is passed as the listener for coupon row clicks.
        couponBaseQuickAdapter.setOnItemClickListener(this);
        couponBaseQuickAdapter.setCheck(layoutPosition);
        //优惠券不使用
        findViewById(R.id.order_coupon_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layoutPosition", -1);
                setResult(toOrderConfirmActivity, intent);
                // This runs after setResult, so the -1 index is already set when the screen
                // closes.
                onBackPressed();
            }
        });
    }
}
