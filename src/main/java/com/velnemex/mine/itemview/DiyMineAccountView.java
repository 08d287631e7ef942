/*
 * Shows an account-management block: a card with a title and a three-column grid of buttons. The
 * constructor inflates the card layout into this view, hides its tv_into view and sets up an
 * AdapterMineDiyAccount once. setAccountData then fills the title and hands the buttons and the
 * user type to that adapter. Each adapter click becomes an ITEM click on the caller's listener.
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
import com.velnemex.mine.adapter.diymall.AdapterMineDiyAccount;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

public class DiyMineAccountView extends LinearLayout {


    private Context mContext;
    private TextView mTvModelTitle;
    private AdapterMineDiyAccount mAdapterMineAccount;

    public DiyMineAccountView(Context context) {
        this(context, null);
    }

    public DiyMineAccountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineAccountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as the root attaches the inflated layout as a child, so the lookups below
        // search inside it.
        View view = View.inflate(context, R.layout.diy_mine_model_card_view, this);
        mTvModelTitle = view.findViewById(R.id.tv_model_title);
        TextView tv_into = view.findViewById(R.id.tv_into);
        // This block does not use the card's tv_into, so it is removed from layout rather than
        // just hidden.
        tv_into.setVisibility(GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Three buttons per row. Auto-measure lets the grid size itself to its content.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so an outer scrolling parent handles the drag instead of the
        // grid.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapterMineAccount = new AdapterMineDiyAccount(context);

        recyclerView.setAdapter(mAdapterMineAccount);
    }


    /**
     * A null bean returns early and keeps the previous title and buttons. The listener is only
     * called later, from the adapter callback, so it must be non-null by the time a button is
     * tapped.
     */
    public void setAccountData(InfoMine.ItemBean.AccManageBean manageBean, String userType, final OnMineDiyItemClickListener listener) {
        L.e("setAccountData" + manageBean);
        if (manageBean == null) {
            return;
        }
        L.e("setAccountData" + manageBean.getTitle());

        mTvModelTitle.setText(manageBean.getTitle());
        mAdapterMineAccount.setData(manageBean.getBtns(), userType, new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View view, BtnsBean btnsBean) {
                // Every button tap is reported as ITEM mode together with the tapped BtnsBean.
                listener.onItemClick(view, EnumMineIndex2ItemMode.ITEM, btnsBean);
            }
        });
    }

}
