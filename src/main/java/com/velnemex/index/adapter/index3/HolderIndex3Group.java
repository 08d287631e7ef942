/*
 * Handles the title bar and details button for group rows. setData stores the group and hides the
 * title bar when the group or its title is null or empty. The details button reports the stored
 * group with index -1.
 */
package com.velnemex.index.adapter.index3;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoIndex3Group;

class HolderIndex3Group extends RecyclerView.ViewHolder {

    final TextView mTitle;
    final OnIndex3HolderClickListener mListener;
    private final View mTitleLayout;
    /**
     * The last bound group, read by the details button's listener.
     */
    InfoIndex3Group group;

    HolderIndex3Group(View itemView, final OnIndex3HolderClickListener li) {
        super(itemView);

        mListener = li;

        mTitleLayout = itemView.findViewById(R.id.wannoo_list_index3_group_title_layout);
        mTitle = itemView.findViewById(R.id.wannoo_list_index3_group_title);

        final View detailsBtn = itemView.findViewById(R.id.wannoo_list_index3_group_goods_btn);
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any setData, or after binding null, are ignored.
                if (group == null) return;
                li.onGroupClick(group, -1);
            }
        });
    }

    void setData(InfoIndex3Group group) {
        this.group = group;
        if (this.group == null || TextUtils.isEmpty(this.group.getTitle())) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
            mTitle.setText(this.group.getTitle());
        }
    }
}
