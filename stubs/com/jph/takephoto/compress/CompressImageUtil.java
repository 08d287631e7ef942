// Stand-in for TakePhoto (com.jph.takephoto): compresses an image file into a JPEG in the cache,
// sampled down to the config's longer side and lowering the quality until the file fits the
// config's size. Runs on the calling thread and answers the listener before returning.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CompressImageUtil {

    private final Context context;
    private final CompressConfig config;

    public CompressImageUtil(Context context, CompressConfig config) {
        this.context = context;
        this.config = config == null ? new CompressConfig() : config;
    }

    public void compress(String imagePath, CompressListener listener) {
        if (imagePath == null || !new File(imagePath).isFile()) {
            listener.onCompressFailed(imagePath, "要压缩的文件不存在");
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > config.getMaxPixel()) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                listener.onCompressFailed(imagePath, "不是图片文件");
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > config.getMaxSize() && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File dir = new File(context.getCacheDir(), "takephoto");
            dir.mkdirs();
            File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bytes.writeTo(fos);
            }
            listener.onCompressSuccess(out.getPath());
        } catch (Exception e) {
            listener.onCompressFailed(imagePath, "压缩失败：" + e.getMessage());
        }
    }

    public interface CompressListener {

        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }
}
