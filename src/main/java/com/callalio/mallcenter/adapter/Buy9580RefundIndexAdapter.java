/*
 * Binds each row of the refund order list. convert sets the action buttons from the order status,
 * fills a nested goods list that does not scroll, then writes the order number and status text.
 * Taps on the first button go through the adapter's item-child click listener, so the host screen
 * decides what deleting or viewing details does.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.info.Buy9580InfoRefundIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Buy9580RefundIndexAdapter extends BaseQuickAdapter<Buy9580InfoRefundIndex, BaseViewHolder> {

    /**
     * Status codes are compared with getOrder_status(). Any other value, including null, shows no
     * buttons.
     */
    private static final String SCHEDULE41 = "41";
    private static final String SCHEDULE4 = "4";

    public Buy9580RefundIndexAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoRefundIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoRefundIndex item) {
        initBtnArray(helper, item);
        initGoodsArray(helper, item);
        helper.setText(R.id.buy9580_order, "订单编号：" + item.getOrder_trade_no());
        helper.setText(R.id.buy9580_order_status, item.getStatus_text());
    }

    /**
     * 商品
     */
    private void initGoodsArray(BaseViewHolder helper, Buy9580InfoRefundIndex item) {
        List<Buy9580InfoRefundIndex.GoodsListBean> datas = item.getGoodsList();
        // A new child adapter and layout manager are built on every bind, so a recycled row shows
        // only this item's goods.
        Buy9580RefundGoodAdapter goodAdapter = new Buy9580RefundGoodAdapter(R.layout.buy9580_include_refund_index, datas);
        RecyclerView goodRecycler = helper.getView(R.id.buy9580_goods_array);
        // Vertical scrolling is off, so the inner list does not scroll inside the outer list.
        goodRecycler.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        goodRecycler.setAdapter(goodAdapter);

    }

    /**
     * 初始化按钮
     */
    private void initBtnArray(BaseViewHolder helper, Buy9580InfoRefundIndex item) {

        // For any other status both buttons are hidden and the first loses its listener, so a
        // recycled row keeps nothing from the previous binding.
        TextView tvBtnOne = helper.getView(R.id.buy9580_btn_one);
        TextView tvBtnTwo = helper.getView(R.id.buy9580_btn_two);
        //按状态设置按钮
        if (SCHEDULE4.equals(item.getOrder_status())) {
            //一个按钮：删除订单
            helper.addOnClickListener(R.id.buy9580_btn_one);
            tvBtnOne.setVisibility(View.VISIBLE);
            tvBtnTwo.setVisibility(View.GONE);
            tvBtnOne.setText("删除订单");

        } else if (SCHEDULE41.equals(item.getOrder_status())) {
            //一个按钮：查看退货退款详情
            helper.addOnClickListener(R.id.buy9580_btn_one);
            tvBtnOne.setText("查看退货退款详情");
            tvBtnOne.setVisibility(View.VISIBLE);
            tvBtnTwo.setVisibility(View.GONE);

        } else {
            tvBtnOne.setOnClickListener(null);
            tvBtnOne.setVisibility(View.GONE);
            tvBtnTwo.setVisibility(View.GONE);
        }
    }


}
