/*
 * An alternative platform-service card with its own layout: a title and a four-column grid, and no
 * tv_into link to hide. setServiceData binds the title, buttons and unread count as
 * DiyMineServiceView does and reports item clicks as ITEM. setViewStyle is optional and resizes
 * and indents the title.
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
 * Diy首页-平台服务2
 */
public class DiyMineServiceView2 extends LinearLayout {

    private Context mContext;

    private TextView mTvModelTitle;

    private AdapterMineService mAdapterMineService;

    public DiyMineServiceView2(Context context) {
        this(context, null);
    }

    public DiyMineServiceView2(Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineServiceView2(Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        final View view = View.inflate(context, R.layout.diy_mine_model_view, this);
        mTvModelTitle = view.findViewById(R.id.tv_model_title);
        //唯一入口，内部点击事件回调
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        GridLayoutManager linearLayoutManager =
                new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapterMineService = new AdapterMineService(mContext);
        recyclerView.setAdapter(mAdapterMineService);
    }

    public void setServiceData(final InfoMine.ItemBean.ServiceBean serviceData,
                               final String unreadNum,
                               final OnMineDiyItemClickListener listener) {
        // Null data returns early, so the previous bind stays visible.
        if (serviceData == null) { return; }

        mTvModelTitle.setText(serviceData.getTitle());
        // unreadNum goes to the adapter unchanged.
        mAdapterMineService.setData(serviceData.getBtns(), unreadNum, new ITAdapterItemListener() {
            @Override
            public void onAdapterItemListener(View v, BtnsBean data) {
                listener.onItemClick(v, EnumMineIndex2ItemMode.ITEM, data);
            }
        });
    }

    public void setViewStyle() {
        // New params replace any that the layout file set, so the title becomes wrap_content in
        // both directions whatever the XML gave it.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, so the 30-pixel left indent changes in physical size with screen
        // density.
        params.setMargins(
                30,
                0,
                0,
                0);
        mTvModelTitle.setLayoutParams(params);
        // Scaled pixels, the same size as DiyMineOrderView's title style.
        mTvModelTitle.setTextSize(16);
    }
}
