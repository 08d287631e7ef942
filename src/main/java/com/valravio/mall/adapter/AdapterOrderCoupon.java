/*
 * Lists order coupons and lets a tap choose one for the order-confirm screen. convert fills each
 * row with the description, amount, validity range and spend threshold, and shows the check mark
 * only on the row whose position equals layoutPosition. setOnItemClickListener(activity) installs
 * a handler that writes the chosen coupon's id, title, amount and position into a result Intent on
 * the host activity and then backs out of that activity. The caller reads those extras when the
 * result comes back.
 */
package com.valravio.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.parcelable.OrderCouponsBean;

import java.util.List;

public class AdapterOrderCoupon extends BaseQuickAdapter<OrderCouponsBean, BaseViewHolder> {
    /**
     * Position of the checked row. It is 0 until setCheck runs, so row 0 shows the check mark at
     * first.
     */
    private int layoutPosition;

    /**
     * Result code passed to setResult; the receiving screen must compare against this same value.
     */
    private static final int toOrderConfirmActivity = 0x62;

    public AdapterOrderCoupon(int layoutResId, @Nullable List<OrderCouponsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCouponsBean item) {
        helper.setText(R.id.order_coupon_des, item.getDes());

        helper.setText(R.id.order_coupon_amount, item.getAmount() + "元");
        helper.setText(R.id.order_coupon_s_e_time, item.getStime() + "-" + item.getEtime());
        // setGone shows the view when the flag is true, so only the matching row displays its
        // check mark.
        helper.setGone(R.id.order_coupon_check, helper.getLayoutPosition() == layoutPosition);
        // For example, need_pay 100 and amount 10 give 满100减10.
        helper.setText(R.id.order_coupon_need_pay, "满" + item.getNeed_pay() + "减" + item.getAmount());
    }

    public void setCheck(int layoutPosition) {
        this.layoutPosition = layoutPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable Activity activity) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                view.findViewById(R.id.order_coupon_check).setVisibility(View.VISIBLE);
                // The result is stored before onBackPressed, so it is already in place when the
                // activity finishes.
                initResult(adapter, activity, position);
                activity.onBackPressed();

                // Redraws every row so the check mark moves to the tapped position.
                setCheck(position);
            }

            private void initResult(BaseQuickAdapter adapter, Activity activity, int position) {
                List data = adapter.getData();
                String amount = ((OrderCouponsBean) data.get(position)).getAmount();
                String title = ((OrderCouponsBean) data.get(position)).getTitle();
                String id = ((OrderCouponsBean) data.get(position)).getId();

                Intent intent = new Intent();
                intent.putExtra("orderCouponId", id);
                // The adapter position is returned so the caller can hand it back to setCheck when
                // the list is shown again.
                intent.putExtra("layoutPosition", position);
                intent.putExtra("orderCouponAmount", amount);
                intent.putExtra("orderCouponTitle", title);
                activity.setResult(toOrderConfirmActivity, intent);
            }
        });
    }
}
