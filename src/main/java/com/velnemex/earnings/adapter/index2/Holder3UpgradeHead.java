/*
 * Shows the upgrade page header: an auto-playing image banner and a title. The banner's timing,
 * style and image loading are set once in the constructor; setInfo only supplies the images and
 * starts or hides the banner.
 */
package com.velnemex.earnings.adapter.index2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3Index;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

class Holder3UpgradeHead extends RecyclerView.ViewHolder {

    private final Banner mBanner;
    private final TextView title;

    Holder3UpgradeHead(final View view) {
        super(view);

        mBanner = view.findViewById(R.id.wannoo_earnings_upgrade_head_banner);
        // Waits 5000 ms between slides.
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(1);
        // The banner passes each entry back as an Object. The cast to String holds because setInfo
        // only hands it the String list from getBanner.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ToolsImage.loader(context, (String) path, imageView);
            }
        });

        title = view.findViewById(R.id.wannoo_earnings_upgrade_head_title);
    }

    public void setInfo(final InfoEarnings3Index info) {
        if (info == null) return;

        // 轮播图
        List<String> banner = info.getBanner();
        // An empty list hides the banner and stops its auto play, so it does not keep cycling
        // while hidden.
        if (banner.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.stopAutoPlay();
        } else {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setImages(banner);
            mBanner.start();
        }

        // 头部标题
        title.setText(info.getTitle());
    }

}
