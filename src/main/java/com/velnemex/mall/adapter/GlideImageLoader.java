/*
 * Adapts the banner library's ImageLoader to ToolsImage so that each banner slide is stretched to
 * fill its view.
 */
package com.velnemex.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.velnemex.base.tools.ToolsImage;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // path must be a String; any other type throws ClassCastException here.
        ToolsImage.loader((String) path, imageView);
    }
}
