/*
 * Binds order list rows in the same way as OrderListIndexAdapter, but fills each row's nested
 * goods list with GoodsArrayAdapterJf. Each row shows the trade number, a non-scrolling goods
 * list, the status text and up to two action buttons labelled by the order status. A tap on any
 * goods entry reports the whole order through AddItemClickListener. The action buttons are
 * registered as child views with BaseQuickAdapter, so the owner handles their taps through an
 * item-child click listener keyed by view id.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.info.InfoOrderListIndex;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListIndexAdapterJf extends BaseQuickAdapter<InfoOrderListIndex, BaseViewHolder> {

    private static final int STATUS1 = 1;//未付款
    private static final int STATUS2 = 2;//已经付款
    private static final int STATUS3 = 3;//配送中
    private static final int STATUS4 = 4;//已经收货
    private static final int STATUS5 = 5;//交易成功（评价）

    private static final int STATUS6 = 6;//交易关闭
    private static final int STATUS7 = 7;//交易取消
    private static final int STATUS8 = 8;//拼团中
    private static final int STATUS11 = 11;//售后中


    /**
     * Optional; while null, goods taps are ignored.
     */
    private AddItemClickListener addOnItemClickListener;

    public OrderListIndexAdapterJf(@LayoutRes int layoutResId, @Nullable List<InfoOrderListIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoOrderListIndex item) {
        helper.setText(R.id.text_order, "订单编号：" + item.getOrder_trade_no());
        initRecyclerGoodsArray(helper, item);
        initStatus(helper, item);

    }

    /**
     * Rebuilt on each bind: a fresh layout manager with vertical scrolling turned off, so the
     * outer list does the scrolling, and a fresh goods adapter over the order's goods.
     */
    private void initRecyclerGoodsArray(BaseViewHolder helper, final InfoOrderListIndex item) {
        RecyclerView mRecyclerGoods = helper.getView(R.id.recycler_goods_array);
        ArrayList<InfoOrderGoods> mList = item.getGoodsList();
        mRecyclerGoods.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        GoodsArrayAdapterJf mAdapter = new GoodsArrayAdapterJf(R.layout.include_order_list_detail, mList);
        mRecyclerGoods.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (addOnItemClickListener != null) {
                    // Sends the captured order, so any goods entry in the row reports the same
                    // order; the field is read at tap time.
                    addOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Statuses other than 1, 2, 3 and 5 hide the button bar; the visibility is reset on every
     * bind.
     */
    private void initStatus(BaseViewHolder helper, InfoOrderListIndex item) {
        TextView mTextStatus = helper.getView(R.id.text_order_status);
        TextView mTextStatus1 = helper.getView(R.id.text_status_one_btn);
        TextView mTextStatus2 = helper.getView(R.id.text_status_two_btn);
        // These ids mean different actions for different statuses, so whoever handles child clicks
        // must check the order status too.
        helper.addOnClickListener(R.id.text_status_one_btn);
        helper.addOnClickListener(R.id.text_status_two_btn);
        mTextStatus.setText(item.getStatus_text());
        // Both views are made visible first, so a hidden state left by a previous order on this
        // recycled holder does not carry over.
        helper.getView(R.id.text_status_btn_layout).setVisibility(View.VISIBLE);
        mTextStatus2.setVisibility(View.VISIBLE);

        // Example: status 3 labels the buttons 确认收货 and 查看物流, and both stay visible.
        if (item.getOrder_status() == STATUS1) {
            mTextStatus1.setText("付款");
            mTextStatus2.setText("取消订单");
        } else if (item.getOrder_status() == STATUS2) {
            mTextStatus1.setText("提醒发货");
            mTextStatus2.setText("退款");
        } else if (item.getOrder_status() == STATUS3) {
            mTextStatus1.setText("确认收货");
            mTextStatus2.setText("查看物流");
        } else if (item.getOrder_status() == STATUS5) {
            mTextStatus1.setText("评价订单");
            // Only status 5 hides the second button; every bind shows it again before this
            // check.
            mTextStatus2.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.text_status_btn_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Stores a single listener; calling again replaces it.
     */
    public void addItemClickListener(AddItemClickListener addOnItemClickListener) {
        this.addOnItemClickListener = addOnItemClickListener;
    }

    /**
     * Called with the order whose goods entry was tapped.
     */
    public interface AddItemClickListener {
        void onItemClick(InfoOrderListIndex info);
    }
}
