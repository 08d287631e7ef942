// Stand-in for the NineGridView library (com.lzy.ninegrid): a grid of up to nine thumbnails, three
// to a row, each loaded through the app's ImageLoader and opening its big image when tapped.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends GridLayout {

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        List<ImageInfo> list = adapter.getImageInfo();
        int size = (int) (getResources().getDisplayMetrics().density * 96);
        for (int i = 0; i < list.size() && i < 9; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, adapter.getImageInfo());
                }
            });
            addView(image);
            if (imageLoader != null) imageLoader.onDisplayImage(getContext(), image, list.get(i).getThumbnailUrl());
        }
    }
}
