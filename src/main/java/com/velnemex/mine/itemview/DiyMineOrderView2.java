/*
 * Shows order buttons as a horizontal list from its own layout, with no title or tv_into link. The
 * constructor builds the list and adapter once. setOrderData feeds the buttons in and forwards
 * each item click to the caller as an ORDER item. It differs from DiyMineOrderView mainly in how
 * it treats a null order.
 */
package com.velnemex.mine.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velnemex.mine.customviews.SpaceItemDecoration;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.AdapterMineOrder;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

/**
 * Diy首页-我的订单2
 */
public class DiyMineOrderView2 extends LinearLayout {

    private Context mContext;

    private AdapterMineOrder mAdapterMineOrder;

    public DiyMineOrderView2(Context context) {
        this(context, null);
    }

    public DiyMineOrderView2(Context context,
                             @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineOrderView2(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        View view = View.inflate(context, R.layout.diy_mine_order_view2, this);

        //唯一入口，内部点击事件回调
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Spacing comes only from this decoration. Fixed-size and nested-scroll settings are not
        // changed, so the RecyclerView keeps its defaults.
        recyclerView.addItemDecoration(new SpaceItemDecoration(18));
        mAdapterMineOrder = new AdapterMineOrder(context);
        recyclerView.setAdapter(mAdapterMineOrder);
    }

    public void setOrderData(final InfoMine.ItemBean.OrderBean orderData,
                             final OnMineDiyItemClickListener listener) {
        // Returning early leaves the adapter untouched, so the buttons from an earlier call stay
        // on screen instead of being cleared.
        if (orderData == null) { return; }

        mAdapterMineOrder.setData(orderData.getBtns(), new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View v, BtnsBean data) {
                // Every item click goes to the caller tagged ORDER, together with the clicked
                // button's bean.
                listener.onItemClick(v, EnumMineIndex2ItemMode.ORDER, data);
            }
        });
    }
}
