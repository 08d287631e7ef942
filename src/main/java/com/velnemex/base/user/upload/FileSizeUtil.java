package com.velnemex.base.user.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片尺寸：读取图片宽高，按需要的尺寸压缩加载
 */
public class FileSizeUtil {

    /** 只读图片的宽高（outWidth、outHeight），不加载图片 */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** 按 reqWidth×reqHeight 加载图片：先按2的倍数缩小采样，再缩放到这个尺寸 */
    public static Bitmap compressBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = getBitmapOptions(path);
        int inSampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0
                || (bitmap.getWidth() == reqWidth && bitmap.getHeight() == reqHeight)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
