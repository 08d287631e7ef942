package com.velnemex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velnemex.base.tools.ToolsImage;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 轮播图：默认用 ToolsImage 加载网络图片，setImagesAndStart 设置图片并开始轮播
 */
public class WBanner extends Banner {

    public WBanner(Context context) {
        this(context, null);
    }

    public WBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ToolsImage.loader(context, String.valueOf(path), imageView);
            }
        });
    }

    public void setImagesAndStart(List<?> images) {
        setImages(images);
        start();
    }
}
