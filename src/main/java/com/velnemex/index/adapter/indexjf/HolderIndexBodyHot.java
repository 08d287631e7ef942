/*
 * Binds the home page's hot-sales section: a two-column grid of goods fed through an adapter, four
 * level tabs and an "all" link. The tabs act as a single-choice group with tab 1 selected at
 * start, and each tap passes its 1-based number to onHotClick. setHotData hides the whole section
 * when there are no goods. Otherwise it hands the goods to the adapter, titles the tabs from the
 * level list, and wires the "all" link to open IndexAllHotActivity with that list.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexGoodsHot;
import com.velnemex.index.info.jifen.JfLevel;
import com.velnemex.index.jfhot.IndexAllHotActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 热卖布局
 */
public class HolderIndexBodyHot extends HolderIndexBodyBasejf {

    private final RecyclerView mRecyclerView;
    private final TextView mTv1;
    private final TextView mTv2;
    private final TextView mTv3;
    private final TextView mTv4;
    private final TextView mTvAll;
    private final AdapterIndexHot mAdapterIndexHot;
    private final LinearLayout mLnHotParent;
    /**
     * Holds the same listener the base class keeps in mListener; the tab click handlers use this
     * field.
     */
    private OnIndexJfHolderClickListener mL;

    public HolderIndexBodyHot(View view, OnIndexJfHolderClickListener listener) {
        super(view, listener);
        mL = listener;
        mLnHotParent = (LinearLayout) view.findViewById(R.id.ln_hot_parent);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerHot);
        mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),2));
        mAdapterIndexHot = new AdapterIndexHot(view.getContext(),"index");
        mRecyclerView.setAdapter(mAdapterIndexHot);

        mTv1 = (TextView) view.findViewById(R.id.tv_1);
        mTv2 = (TextView) view.findViewById(R.id.tv_2);
        mTv3 = (TextView) view.findViewById(R.id.tv_3);
        mTv4 = (TextView) view.findViewById(R.id.tv_4);
        mTvAll = (TextView) view.findViewById(R.id.tv_all);
        // Each click handler below selects its own tab and clears the other three, so exactly one
        // tab stays selected.
        mTv1.setSelected(true);
        mTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv1.setSelected(true);
                mTv2.setSelected(false);
                mTv3.setSelected(false);
                mTv4.setSelected(false);
                mL.onHotClick(1);
            }
        });
        mTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv1.setSelected(false);
                mTv2.setSelected(true);
                mTv3.setSelected(false);
                mTv4.setSelected(false);
                mL.onHotClick(2);
            }
        });
        mTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv1.setSelected(false);
                mTv2.setSelected(false);
                mTv3.setSelected(true);
                mTv4.setSelected(false);
                mL.onHotClick(3);
            }
        });
        mTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv1.setSelected(false);
                mTv2.setSelected(false);
                mTv3.setSelected(false);
                mTv4.setSelected(true);
                mL.onHotClick(4);
            }
        });
    }

    public void setHotData(final List<JfLevel> jfLevelList, ArrayList<InfoIndexGoodsHot.GlistBean> list) {
        // A null or empty goods list hides the section and returns before the tabs or the "all"
        // link are touched.
        if (list == null||list.size()==0){
            mLnHotParent.setVisibility(View.GONE);
            return;
        }
        mLnHotParent.setVisibility(View.VISIBLE);
        mAdapterIndexHot.setData(list);
        if (jfLevelList != null && jfLevelList.size() > 0) {
            mTv1.setText(jfLevelList.get(0).getTitle());
            // Tabs past the level list's size keep their previous text: with two levels, tabs 3
            // and 4 are not retitled.
            if (jfLevelList.size() > 1) mTv2.setText(jfLevelList.get(1).getTitle());
            if (jfLevelList.size() > 2) mTv3.setText(jfLevelList.get(2).getTitle());
            if (jfLevelList.size() > 3) mTv4.setText(jfLevelList.get(3).getTitle());
            // The "all" link gets a listener only when at least one level exists; otherwise a
            // listener set in an earlier bind stays in place.
            mTvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the passed List object to implement Serializable, or the tap
                    // throws ClassCastException. The list travels under the extra key "list".
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), IndexAllHotActivity.class)
                            .putExtra("list", (Serializable) jfLevelList)
                    );
                }
            });
        }
    }
}
