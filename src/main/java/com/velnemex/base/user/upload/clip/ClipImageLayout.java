/*
 * Stacks a zoomable image view under the crop-border overlay, both filling the layout. Both get
 * the same pixel padding, so the square the overlay draws matches the area the zoom view clips. An
 * image arrives by file path, either decoded and downsampled at once or loaded asynchronously
 * through Glide, and getBitmap returns the zoom view's clip of whatever image it currently holds.
 */
package com.velnemex.base.user.upload.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.user.upload.FileSizeUtil;

import java.io.File;

public class ClipImageLayout extends RelativeLayout {
    /**
     * 图片缩放显示View
     */
    private ClipZoomImageView mZoomImageView;
    /**
     * 裁剪框显示View
     */
    private ClipImageBorderView mClipImageView;
    /**
     * 裁剪框的水平边距 单位dp
     */
    private int mHorizontalPadding = 18;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);

        RelativeLayout.LayoutParams mLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The border view is added second, so it draws above the image.
        addView(mZoomImageView, mLp);
        addView(mClipImageView, mLp);
        // The 18dp padding becomes pixels here, for example 54px at density 3, and is shared by
        // both children.
        int horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mHorizontalPadding, getResources().getDisplayMetrics());

        mZoomImageView.setHorizontalPadding(horizontal);
        mClipImageView.setHorizontalPadding(horizontal);
    }

    public Bitmap getBitmap() {
        return mZoomImageView.clip();
    }

    public void setBitmap(String path) {
        BitmapFactory.Options options = FileSizeUtil.getBitmapOptions(new File(path).getPath());

        // The sample factor is the integer ratio of the image's longer side to the screen's longer
        // side. Example: screen max 1920 and a 4000x3000 image give 4000/1920 = 2, so it targets
        // 2000x1500. An image smaller than the screen keeps a factor of 1.
        int screenMax = Math.max(ToolsSize.getScreenWidth(), ToolsSize.getScreenHeight());
        int imageMax = Math.max(options.outWidth, options.outHeight);

        int inSampleSize = 1;
        if (screenMax <= imageMax) {
            inSampleSize = Math.max(screenMax, imageMax) / Math.min(screenMax, imageMax);
        }

        // The target size is passed as dimensions, derived from the bounds read in options.
        Bitmap bitmap = FileSizeUtil.compressBitmap(path, options.outWidth / inSampleSize, options.outHeight / inSampleSize);
        Log.e("裁剪setBitmap__", options.outWidth + "___" + options.outHeight + "___" + (options.outWidth / inSampleSize) + "___" + (options.outHeight / inSampleSize));

        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * Returns before the image is shown; the zoom view only gets the drawable when Glide calls
     * onResourceReady, and a failed load just defers to the default handling.
     */
    public void setBitmap(Context context, String path) {
        Glide.with(context)
                .load(new File(path))
                .into(new ViewTarget<ClipZoomImageView, Drawable>(mZoomImageView) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // view is the ViewTarget's reference to mZoomImageView, which was passed
                        // to its constructor.
                        view.setImageDrawable(resource);
                        L.e("图片设置成功");
                    }
                });
    }
}
