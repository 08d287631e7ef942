/*
 * Loads images into views through Glide. Public overloads accept a Context, Activity, Fragment or
 * just the view, turn it into a Glide RequestManager and pass it to a private loader that applies
 * a RequestOptions preset. The Glide.with argument binds the request to that host's lifecycle, so
 * loads pause and clear along with it. Most loaders return without loading when the URL is null or
 * empty, which leaves the view's current image untouched. The presets differ only in placeholder,
 * error drawable and transform: plain, circle-cropped, or rounded with a fixed, caller-given or
 * per-corner radius.
 */
package com.velnemex.base.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnemex.base.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ToolsImage {

    public static void loader(Context context, String url, ImageView imageView) {
        loader(Glide.with(context), url, imageView);
    }

    /**
     * A SimpleTarget is used so the drawable becomes the view's background instead of an ImageView
     * source. The target is not bound to the view, so Glide loads at original size and does not
     * cancel the load when the view is reused. This method has no empty-URL check.
     */
    public static void loaderBackground(Context context, String url, final View view) {
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource,
                    Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * Takes the context from the view itself, so callers need nothing but the view.
     */
    public static void loader(String url, ImageView imageView) {
        loader(imageView.getContext(), url, imageView);
    }

    public static void loader(Activity activity, String url, ImageView imageView) {
        loader(Glide.with(activity), url, imageView);
    }

    public static void loader(Fragment fragment, String url, ImageView imageView) {
        loader(Glide.with(fragment), url, imageView);
    }

    /**
     * For avatars: a circle placeholder shows while loading, a user icon shows on failure, and the
     * result is cropped to a circle.
     */
    public static void loaderUser(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image_circle)
                .error(R.drawable.wannoo_ic_image_user)
                .transform(new CircleCrop());

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loaderCircle(Activity activity, String url, ImageView imageView) {
        loaderCircle(Glide.with(activity), url, imageView);
    }

    public static void loaderCircle(String url, ImageView imageView) {
        loaderCircle(imageView.getContext(), url, imageView);
    }

    public static void loaderCircle(Fragment fragment, String url, ImageView imageView) {
        loaderCircle(Glide.with(fragment), url, imageView);
    }

    public static void loaderCircle(Context context, String url, ImageView imageView) {
        loaderCircle(Glide.with(context), url, imageView);
    }
    /*********  圆角图 **/
    public static void loaderRectangle(Context context, String url, ImageView imageView) {
        loaderRectangleCorner(Glide.with(context), url, imageView);
    }

    /**
     * The common path for the plain overloads. Empty URLs are ignored before any request is built.
     */
    private static void loader(RequestManager glide, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        glide.load(url).apply(getGlideOptions()).into(imageView);
    }

    private static RequestOptions getGlideOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image)
                .error(R.drawable.wannoo_ic_image);
    }

    private static void loaderCircle(RequestManager glide, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        glide.load(url).apply(getGlideCircleOptions()).into(imageView);
    }

    private static RequestOptions getGlideCircleOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image_circle)
                .error(R.drawable.wannoo_ic_image_circle)
                .transform(new CircleCrop());
    }

    private static void loaderRectangleCorner(RequestManager glide, String url,
            ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        glide.load(url).apply(getGlideRectangleOptions()).into(imageView);

    }


    private static RequestOptions getGlideRectangleOptions() {
        RequestOptions options;

        // RoundedCorners takes its radius in pixels, so 8 looks smaller on denser screens.
        // loaderRround converts from dp instead.
        RoundedCorners corners = new RoundedCorners(8);
        options = new RequestOptions()
                .placeholder(R.drawable.wannoo_rectangle_grey_back)
                .error(R.drawable.wannoo_rectangle_grey_back);

        options = RequestOptions.bitmapTransform(corners);

        return options;
    }

    public static void loaderRround(Context context, String url, ImageView imageView) {
        RequestOptions options;
        // 8 dp is converted to pixels for the current screen density before it reaches the
        // transform.
        RoundedCornersTransform transform =
                new RoundedCornersTransform(context, dip2px(context, (float) 8));
        transform.setNeedCorner(true, true, false, false);
        options = new RequestOptions()
                .placeholder(R.drawable.wannoo_rectangle_grey_back)
                .error(R.drawable.wannoo_rectangle_grey_back);
        options = RequestOptions.bitmapTransform(transform);
        // asBitmap decodes to a Bitmap, so the bitmap transform applies. An animated GIF shows
        // only its first frame this way. There is no empty-URL check here.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);

    }

    /**
     * density is pixels per dp. Adding 0.5 before the int cast rounds to the nearest pixel instead
     * of truncating. At density 1.33, 8 dp gives 10.64 + 0.5 = 11.14, which becomes 11 rather than
     * 10.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 自定义错误图
    public static void loader(Context context, String url, ImageView imageView,
            @DrawableRes int errorDrawableId) {
        loader(Glide.with(context), url, imageView, errorDrawableId);
    }

    private static void loader(RequestManager glide, String url, ImageView imageView,
            @DrawableRes int errorDrawableId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        glide.load(url).apply(getGlideOptions(errorDrawableId)).into(imageView);
    }

    /**
     * An id of 0 means no resource was given, so the default image is used for errors too.
     */
    private static RequestOptions getGlideOptions(@DrawableRes int errorDrawableId) {
        return new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image)
                .error(errorDrawableId == 0 ? R.drawable.wannoo_ic_image : errorDrawableId);
    }

    // 自定义圆角大小图片
    public static void loaderRadius(Context context, String url, ImageView imageView, int radius) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // radius is in pixels and goes straight to RoundedCorners, so callers working in dp should
        // convert with dip2px first.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.wannoo_ic_image_circle)
                .error(R.drawable.wannoo_ic_image_circle)
                .transform(new RoundedCorners(radius));

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Checks the JPEG start marker (0xFF 0xD8, read as 255 and 216) in the first two bytes and the
     * end marker (0xFF 0xD9) in the last two. skip(available() - 2) moves to the last two bytes,
     * relying on available() reporting the bytes left in the file. read returns -1 at end of file,
     * so a file that is too short fails the check.
     */
    private boolean isJpgFile(File f) {
        int[] types = new int[4];
        try {
            FileInputStream in = new FileInputStream(f);
            types[0] = in.read();
            types[1] = in.read();
            in.skip(in.available() - 2);
            types[2] = in.read();
            types[3] = in.read();
            in.close();

            if (types[0] == 255 && types[1] == 216 && types[2] == 255
                    && types[3] == 217) {
                return true;
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("wannoo", "文件类型判断出错", e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("wannoo", "文件类型判断出错", e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wannoo", "文件类型判断出错", e);
        }
        return false;
    }
}
