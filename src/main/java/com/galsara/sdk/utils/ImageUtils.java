/*
 * Thin wrappers hand a URL, a drawable resource or a bitmap to Glide for display in an ImageView,
 * and others clear Glide's per-view requests and its caches. Apart from Glide, scaleBitmap shrinks
 * a bitmap so its longer side is 600 pixels, and toJpegBytes compresses a bitmap to JPEG bytes. A
 * caller can chain those two to get a smaller encoded image.
 */
package com.galsara.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static void load(String imgUrl, ImageView image) {
        // Glide ties the request to the view's context lifecycle, so the load is cancelled when
        // that context is destroyed.
        Glide.with(image.getContext())
                .load(imgUrl)
                .into(image);
    }

    public static void loadWithPlaceholder(String imgUrl, @DrawableRes int placeholder, ImageView image) {
        RequestOptions options = new RequestOptions();
        // The placeholder drawable is shown in the view while the URL is loading.
        options.placeholder(placeholder);
        Glide.with(image.getContext())
                .load(imgUrl)
                .apply(options)
                .into(image);
    }

    public static void loadResource(@DrawableRes int imgRes, ImageView image) {
        Glide.with(image.getContext())
                .load(imgRes)
                .into(image);
    }

    public static void loadBitmap(Bitmap bitmap, ImageView image) {
        // asBitmap keeps the result as a Bitmap, so no animation is played.
        Glide.with(image.getContext())
                .asBitmap()
                .load(bitmap)
                .into(image);
    }

    public static void loadDrawable(@DrawableRes int imgRes, ImageView image) {
        RequestOptions options = new RequestOptions();
        options.dontAnimate();
        Glide.with(image.getContext())
                .asDrawable()
                .load(imgRes)
                .into(image);
    }

    /**
     * gif 不要尺寸 使用asgif
     */
    public static void loadGif(@DrawableRes int id, ImageView image){
        // asGif decodes the resource as an animated GIF, and a resource that is not a GIF fails to
        // load.
        Glide.with(image.getContext())
                .asGif()
                .load(id)
                .into(image);
    }

    public static void clear(View view) {
        // Cancels any pending load for the view and releases what Glide held for it.
        Glide.with(view).clear(view);
    }

    /**
     * 清除磁盘缓存
     * 需要放在子线程进行处理
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * 清除内存缓存
     * 需要在主线程进行处理
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 按比例缩放，使最长边不超过 600
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        float newWidth = 0f;
        float newHeight = 0f;

        final float ratioCritic = 600f;

        // A bitmap with both sides at most 600 is returned as the same object, not as a copy.
        if (w <= ratioCritic && h <= ratioCritic) {
            return bitmap;
        }

        float bmpRatio = (float) w / (float) h;

        // For 1200x800 the ratio is 1.5, so the target is 600x400 and both scale factors are 0.5.
        // For 800x1600 the ratio is 0.5 and the target is 300x600. A larger square takes the else
        // branch and becomes 600x600.
        if (w > h) {
            newHeight = ratioCritic / bmpRatio;
            newWidth = ratioCritic;
        } else {
            newWidth = ratioCritic * bmpRatio;
            newHeight = ratioCritic;
        }

        float scaleWidth = newWidth / w;
        float scaleHeight = newHeight / h;
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);

        // Filtering smooths the downscale, and the source bitmap itself is left unchanged and not
        // recycled.
        return Bitmap.createBitmap(
                bitmap, 0, 0,
                w, h,
                m, true
        );
    }

    /**
     * 再进行质量压缩
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Uses quality 75 of 100. The bytes are copied out before the stream is closed, and
            // closing an in-memory stream leaves that copy intact. A null bitmap yields null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            byte[] bitmapByteArray = baos.toByteArray();

            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmapByteArray;
        }
        return null;
    }
}
