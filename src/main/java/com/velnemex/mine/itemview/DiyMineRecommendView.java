/*
 * Shows the recommendation card: the shared card layout with its title set from the data, the
 * tv_into link hidden, and the buttons in a three-column grid. The constructor fixes the layout
 * once. setRecommData sets the title and button list and routes item clicks to the caller as ITEM
 * clicks. Calling it again replaces the title, the buttons and the click handler.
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
import com.velnemex.mine.adapter.diymall.AdapterMineRecommend;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

/**
 * Diy首页-推荐
 */
public class DiyMineRecommendView extends LinearLayout {

    private Context mContext;

    private TextView mTvModelTitle;
    private AdapterMineRecommend mAdapterMineRecommend;

    public DiyMineRecommendView(Context context) {
        this(context, null);
    }

    public DiyMineRecommendView(Context context,
                           @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineRecommendView(Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        final View view = View.inflate(context, R.layout.diy_mine_model_card_view, this);
        mTvModelTitle = view.findViewById(R.id.tv_model_title);
        //具体内容在内部点击回调
        TextView tvInto = view.findViewById(R.id.tv_into);
        // GONE takes the link out of layout so it uses no space, and clicks are handled only per
        // item.
        tvInto.setVisibility(View.GONE);

        //唯一入口，内部点击事件回调
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        GridLayoutManager linearLayoutManager =
                new GridLayoutManager(context, 3);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapterMineRecommend = new AdapterMineRecommend(context);
        recyclerView.setAdapter(mAdapterMineRecommend);
    }

    public void setRecommData(final InfoMine.ItemBean.RecommondBean recommond,
                              final OnMineDiyItemClickListener listener) {
        // A null bean returns before any view is touched, so the previous title and buttons
        // remain.
        if (recommond == null) { return; }

        mTvModelTitle.setText(recommond.getTitle());
        mAdapterMineRecommend.setData(recommond.getBtns(), new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View v, BtnsBean data) {
                // Reported as ITEM, the same mode the service cards use, unlike the ORDER mode of
                // the order cards.
                listener.onItemClick(v, EnumMineIndex2ItemMode.ITEM, data);
            }
        });
    }
}
