/*
 * Shows an account-management block as a title above a three-column grid of buttons fed by
 * AdapterMineDiyAccount. The constructor builds the grid once. setAccountData fills the title and
 * buttons and maps adapter clicks to ITEM clicks on the listener, which it also keeps in
 * mListener. setViewStyle can restyle the title on its own.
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
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.AdapterMineDiyAccount;
import com.velnemex.mine.adapter.diymall.ITAdapterItemListener;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

public class DiyMineAccountView3 extends LinearLayout {


    private Context mContext;
    private TextView mTvTitle;
    private AdapterMineDiyAccount mAdapterMinerAccount;
    private OnMineDiyItemClickListener mListener;

    public DiyMineAccountView3(Context context) {
        this(context, null);
    }

    public DiyMineAccountView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineAccountView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(context, R.layout.diy_mine_model_view, this);
        mTvTitle = view.findViewById(R.id.tv_model_title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Three columns per row. This version adds no spacing decoration between cells.
        FullyGridLayoutManager gm=new FullyGridLayoutManager(context,3);

        recyclerView.setLayoutManager(gm);
        mAdapterMinerAccount = new AdapterMineDiyAccount(context);
        recyclerView.setAdapter(mAdapterMinerAccount);
    }


    /**
     * Replaces the title's layout params with a wrap-content size and a 30-pixel left margin. It
     * also sets the text to 16 sp, because setTextSize with one argument uses scaled pixels. It
     * touches only the title view, so its order relative to setAccountData does not matter.
     */
    public void setViewStyle(){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, so the visible gap varies with screen density.
        layoutParams.setMargins(30,0,0,0);
        mTvTitle.setLayoutParams(layoutParams);
      mTvTitle.setTextSize(16);
    }
    /**
     * A null bean returns before the listener is stored or anything is drawn.
     */
    public void setAccountData(InfoMine.ItemBean.AccManageBean accManageBean, String userType, final OnMineDiyItemClickListener listener) {
        if (accManageBean == null) {
            return;
        }
        mListener=listener;
        mTvTitle.setText(accManageBean.getTitle());
        mAdapterMinerAccount.setData(accManageBean.getBtns(), userType, new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View view, BtnsBean btnsBean) {
                // Uses the captured parameter, not mListener, to report an ITEM click with the
                // tapped BtnsBean.
                listener.onItemClick(view, EnumMineIndex2ItemMode.ITEM, btnsBean);
            }
        });
    }

}
