/*
 * Shows the list header as a titled image banner and keeps the banner data, so a tap can pass the
 * matching banner entry and its position to the listener. A null or empty list hides the banner
 * and stops its auto play.
 */
package com.velnemex.index.adapter.index3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.view.WBanner;
import com.velnemex.index.R;
import com.velnemex.index.info.daxuec.InfoIndex3Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

/**
 * 头部 banner
 */
class HolderIndex3Head extends RecyclerView.ViewHolder {

    private final WBanner mBanner;
    /**
     * Kept from the last setBanner call. The click handler indexes into it, so it must stay in the
     * same order as the images handed to the banner.
     */
    private ArrayList<InfoIndex3Banner> mListBanner; // banner 数据

    HolderIndex3Head(View itemView, final OnIndex3HolderClickListener listener) {
        super(itemView);

        mBanner = itemView.findViewById(R.id.wannoo_list_index3_head_banner);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (listener == null || mListBanner == null) {
                    return;
                }
                listener.onBannerClick(mListBanner.get(position), position);
            }
        });
        mBanner.setBannerStyle(5);
    }

    public void setBanner(ArrayList<InfoIndex3Banner> listBanner) {
        mListBanner = listBanner;
        if (mListBanner == null || mListBanner.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.stopAutoPlay();
            return;
        }

        mBanner.setVisibility(View.VISIBLE);
        // Titles and images are built in one pass, so index n in each list refers to the same
        // banner entry.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        for (InfoIndex3Banner info : listBanner) {
            images.add(info.getTbimage());
            titles.add(info.getTitle());
        }
        mBanner.setBannerTitles(titles);
        mBanner.setImagesAndStart(images);
    }
}
