/*
 * Shows the platform-service card on the shared card layout: the title comes from the data,
 * tv_into is hidden and the buttons sit in a three-column grid. The constructor sets up the grid
 * and adapter once. setServiceData passes the buttons plus an unread count to the adapter and
 * forwards item clicks to the caller as ITEM. The setup matches DiyMineRecommendView except for
 * the adapter and the extra unread argument.
 */
package com.velnemex.mine.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.AdapterMineService;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

/**
 * Diy首页-平台服务
 */
public class DiyMineServiceView extends LinearLayout {

    private Context mContext;

    private TextView mTvModelTitle;
    private AdapterMineService mAdapterMineService;

    public DiyMineServiceView(Context context) {
        this(context, null);
    }

    public DiyMineServiceView(Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineServiceView(Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        final View view = View.inflate(context, R.layout.diy_mine_model_card_view, this);
        mTvModelTitle = view.findViewById(R.id.tv_model_title);
        //具体内容在内部点击回调
        TextView tvInto = view.findViewById(R.id.tv_into);
        // The card has no separate link, so every action goes through the grid items.
        tvInto.setVisibility(View.GONE);

        //唯一入口，内部点击事件回调
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        GridLayoutManager linearLayoutManager =
                new GridLayoutManager(context, 3);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the grid does not pass nested scroll events to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapterMineService = new AdapterMineService(mContext);
        recyclerView.setAdapter(mAdapterMineService);
    }

    public void setServiceData(final InfoMine.ItemBean.ServiceBean serviceData,
                               final String unreadNum,
                               final OnMineDiyItemClickListener listener) {
        // Null data returns early, leaving the earlier title, buttons and count shown.
        if (serviceData == null) { return; }

        mTvModelTitle.setText(serviceData.getTitle());
        // unreadNum is handed to the adapter unchanged; this view neither reads nor checks it.
        mAdapterMineService.setData(serviceData.getBtns(), unreadNum, new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View v, BtnsBean data) {
                listener.onItemClick(v, EnumMineIndex2ItemMode.ITEM, data);
            }
        });
    }
}
