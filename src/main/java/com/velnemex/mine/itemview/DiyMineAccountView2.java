/*
 * Shows an account-management block as a title over a three-column grid of buttons, with spacing
 * between cells. The constructor inflates diy_mine_model_view into this view and sets up the grid
 * and an AdapterMineDiyAccount once. setAccountData sets the title and passes the buttons and user
 * type to the adapter. It forwards each button click to the caller's listener as an ITEM click.
 */
package com.velnemex.mine.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.customview.FullyGridLayoutManager;
import com.velnemex.mine.customviews.SpaceItemDecoration;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.AdapterMineDiyAccount;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

public class DiyMineAccountView2 extends LinearLayout {


    private Context mContext;
    private TextView mTvTitle;
    private AdapterMineDiyAccount mAdapterMinerAccount;

    public DiyMineAccountView2(Context context) {
        this(context, null);
    }

    public DiyMineAccountView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineAccountView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(context, R.layout.diy_mine_model_view, this);
        mTvTitle = view.findViewById(R.id.tv_model_title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Three columns per row. The spacing decoration below is added here once, because
        // RecyclerView decorations accumulate. Adding one in setAccountData would widen the gaps
        // on each call.
        FullyGridLayoutManager gm = new FullyGridLayoutManager(context, 3);
        //间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));

        recyclerView.setLayoutManager(gm);
        mAdapterMinerAccount = new AdapterMineDiyAccount(context);
        recyclerView.setAdapter(mAdapterMinerAccount);
    }


    /**
     * A null bean returns without touching the title or the items, so earlier content stays on
     * screen.
     */
    public void setAccountData(InfoMine.ItemBean.AccManageBean accManageBean, String userType, final OnMineDiyItemClickListener listener) {
        if (accManageBean == null) {
            return;
        }

        mTvTitle.setText(accManageBean.getTitle());
        // The user type goes to the adapter along with the buttons. The anonymous callback
        // captures the listener passed on this call, so each call replaces the previous routing.
        mAdapterMinerAccount.setData(accManageBean.getBtns(), userType, new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View view, BtnsBean btnsBean) {
                // Maps every adapter tap to ITEM mode with the tapped BtnsBean.
                listener.onItemClick(view, EnumMineIndex2ItemMode.ITEM, btnsBean);
            }
        });
    }

}
