/*
 * Binds the list header: a rotating image banner fed from the model's banner URLs and a title
 * filled from its tip. The constructor sets up the banner once, including an image loader that
 * casts each item to String before handing it to ToolsImage, so the banner list must hold string
 * paths.
 */
package com.velnemex.mine.adapter.grade3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGrade3;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

class Holder3Head extends RecyclerView.ViewHolder {

    private final Banner mBanner;
    private final TextView title;

    Holder3Head(View itemView) {
        super(itemView);

        mBanner = itemView.findViewById(R.id.wannoo_list_mine_grade3_head_banner);
        mBanner.setDelayTime(5000);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ToolsImage.loader(context, (String) path, imageView);
            }
        });

        title = itemView.findViewById(R.id.wannoo_list_mine_grade3_head_title);
    }

    public void setInfo(InfoMineGrade3 info) {
        // A null model leaves the previous banner and title unchanged.
        if (info == null) {
            return;
        }

        List<String> mImage = info.getBanner();
        // An empty list hides the banner and stops auto play instead of starting it with nothing;
        // a non-empty list makes it visible again and restarts it with the new images.
        if (mImage.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            mBanner.stopAutoPlay();
        } else {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setImages(mImage);
            mBanner.start();
        }

        title.setText(info.getTip());
    }

}
