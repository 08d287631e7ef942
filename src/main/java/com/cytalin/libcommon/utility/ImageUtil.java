package com.cytalin.libcommon.utility;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换
 */
public class ImageUtil {

    /** ARGB 像素转 JPEG */
    public static byte[] convertARGBDataToJpegByteArray(int[] argb, int width, int height, int quality) {
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
