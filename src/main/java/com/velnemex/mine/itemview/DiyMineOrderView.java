/*
 * Builds the order card: the shared card layout with a title, a tv_into link and a horizontal list
 * of order buttons. The constructor wires the list and adapter once. setOrderData then fills the
 * adapter and sets the tv_into click, and it can be called again to rebind, each call replacing
 * the earlier item and link handlers. Item clicks go to the caller's listener tagged ORDER, while
 * the tv_into click opens the order's right link directly. setViewStyle only restyles the title
 * and can be called at any time after construction.
 */
package com.velnemex.mine.itemview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.AdapterMineOrder;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.customviews.SpaceItemDecorationVertical;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

import java.util.List;

/**
 * Diy首页-我的订单
 */
public class DiyMineOrderView extends LinearLayout {

    private Context mContext;

    private TextView mTvModelTitle;
    private TextView mTvInto;
    /**
     * Created once in the constructor and kept, so each setOrderData call swaps in new buttons
     * without rebuilding the list.
     */
    private AdapterMineOrder mAdapterMineOrder;

    public DiyMineOrderView(Context context) {
        this(context, null);
    }

    public DiyMineOrderView(Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineOrderView(Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Inflating with this as root attaches the layout to this view and returns this, so the
        // lookups below search the card's own children.
        View view = View.inflate(context, R.layout.diy_mine_model_card_view, this);
        mTvModelTitle = view.findViewById(R.id.tv_model_title);
        mTvInto = view.findViewById(R.id.tv_into);

        //唯一入口，内部点击事件回调
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new SpaceItemDecorationVertical(25, 18));
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapterMineOrder = new AdapterMineOrder(context);
        recyclerView.setAdapter(mAdapterMineOrder);
    }

    public void setOrderData(final InfoMine.ItemBean.OrderBean orderData,
                             final OnMineDiyItemClickListener listener) {
        // Stays null when orderData is null, so the adapter is still called and receives a null
        // list rather than keeping the old buttons.
        List<BtnsBean> btnsList = null;
        if (orderData != null) {
            btnsList = orderData.getBtns();
        }

        mAdapterMineOrder.setData(btnsList, new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View v, BtnsBean data) {
                // The listener is first used here, on click: every item click reaches it with the
                // ORDER mode and the clicked button's bean.
                listener.onItemClick(v, EnumMineIndex2ItemMode.ORDER, data);
            }
        });

        mTvInto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderData is captured from this call, so after a rebind with null the link click
                // does nothing.
                if (orderData != null) {
                    ToolsSkip.toActivityByUrl(mContext, orderData.getRight_link());
                }
            }
        });
    }

    public void setViewStyle() {
        mTvModelTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The size is in scaled pixels, the default unit of TextView.setTextSize.
        mTvModelTitle.setTextSize(16);
    }
}
