/*
 * Shows one group as an image banner built from each entry's image, and hides it when the group
 * has no entries. Banner taps report the current group and the tapped banner position to the
 * listener passed to the constructor.
 */
package com.velnemex.index.adapter.index3;

import android.view.View;

import com.velnemex.base.view.WBanner;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoIndex3Group;
import com.velnemex.index.info.daxuec.InfoIndex3GroupList;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 读书模块
 */

class HolderIndex3GroupRead extends HolderIndex3Group {

    private final WBanner mBanner;

    HolderIndex3GroupRead(View itemView, final OnIndex3HolderClickListener listener) {
        super(itemView, listener);

        mBanner = itemView.findViewById(R.id.wannoo_list_index3_group_read_banner);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // This handler uses the constructor argument rather than the inherited listener
                // field, so a null listener turns taps into no-ops.
                if (listener == null) {
                    return;
                }
                listener.onGroupClick(HolderIndex3GroupRead.this.group, position);
            }
        });
        mBanner.setBannerStyle(1);
    }

    @Override
    void setData(InfoIndex3Group group) {
        super.setData(group);
        List<InfoIndex3GroupList> list = group.getList();
        // Null and empty lists are handled the same way: the banner is hidden and its auto play is
        // stopped.
        if (list == null || list.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.stopAutoPlay();
            return;
        }

        mBanner.setVisibility(View.VISIBLE);
        // Images keep list order, so banner position n in the click callback maps to list element
        // n.
        ArrayList<String> images = new ArrayList<>();
        for (InfoIndex3GroupList info : list) {
            images.add(info.getImg());
        }
        mBanner.setImagesAndStart(images);
    }
}
