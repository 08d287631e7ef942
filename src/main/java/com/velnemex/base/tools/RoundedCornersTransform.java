package com.velnemex.base.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 图片变换：居中裁剪后，只把选定的角画成圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.velnemex.base.tools.RoundedCornersTransform";

    private final float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    /** 哪些角是圆角：左上、右上、左下、右下 */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float[] radii = {
                leftTop ? radius : 0, leftTop ? radius : 0,
                rightTop ? radius : 0, rightTop ? radius : 0,
                rightBottom ? radius : 0, rightBottom ? radius : 0,
                leftBottom ? radius : 0, leftBottom ? radius : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private String key() {
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
