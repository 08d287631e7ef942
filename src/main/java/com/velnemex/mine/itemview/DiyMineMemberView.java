/*
 * Shows the member-center block: a card with a title and a three-column grid of buttons fed by
 * AdapterMineMember. The constructor inflates the card layout, hides its tv_into view and sets up
 * the grid once. setMemberData sets the title and passes the buttons to the adapter. Each adapter
 * click becomes an ITEM click on the caller's listener.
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

import com.velnemex.base.tools.L;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.AdapterMineMember;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

/**
 * 类名：会员中心
 * 包名：com.velnemex.mine.itemview
 */

public class DiyMineMemberView extends LinearLayout {


    private Context mContext;
    private TextView mTvModelTitle;
    private AdapterMineMember mAdapterMineMember;

    public DiyMineMemberView(Context context) {
        this(context, null);
    }

    public DiyMineMemberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as the root makes the card layout a child of this view, so findViewById
        // searches inside it.
        View view = View.inflate(context, R.layout.diy_mine_model_card_view, this);
        mTvModelTitle = view.findViewById(R.id.tv_model_title);
        TextView tv_into = view.findViewById(R.id.tv_into);
        // This block does not use the card's tv_into, so GONE removes it from layout.
        tv_into.setVisibility(GONE);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Three buttons per row, auto-measured so the grid takes its content height.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so an outer scrolling parent handles drags instead of the grid.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapterMineMember = new AdapterMineMember(context);

        recyclerView.setAdapter(mAdapterMineMember);
    }


    /**
     * A null bean returns early, leaving the previous title and buttons in place.
     */
    public void setMemberData(InfoMine.ItemBean.UserLeverBean manageBean, String userType, final OnMineDiyItemClickListener listener) {
        if (manageBean == null) {
            return;
        }

        mTvModelTitle.setText(manageBean.getTitle());
        L.e("setMemberData" + manageBean.getBtns());
        // This adapter's setData takes only the button list and a callback.
        mAdapterMineMember.setData(manageBean.getBtns(),  new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View view, BtnsBean btnsBean) {
                // Every member button tap is reported as ITEM mode with the tapped BtnsBean.
                listener.onItemClick(view, EnumMineIndex2ItemMode.ITEM, btnsBean);
            }
        });
    }

}
