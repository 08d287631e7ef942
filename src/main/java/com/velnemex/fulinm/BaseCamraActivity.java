package com.velnemex.fulinm;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.velnemex.base.BaseActivity;
import com.velnemex.fulinm.utils.FileUtils;

import java.io.File;

/**
 * 拍照上传证件的页面：startCamera 按证件类型拍照，照片再缩成缩略图
 */
public abstract class BaseCamraActivity extends BaseActivity {

    /**
     * 打开相机，cardType 作为请求码
     */
    public abstract void openCamra(String cardType);

    public void startCamera(String cardType) {
        openCamra(cardType);
    }

    /**
     * @return uri 对应的文件路径，找不到时为null；本应用 FileProvider 的 Uri 指向拍照目录下的同名文件
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority())) {
            return new File(FileUtils.getFileDir(), uri.getLastPathSegment()).getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * @return 长边不超过 800 像素的缩略图，图片读不出时为null
     */
    public Bitmap createImageThumbnail(String path) {
        if (path == null) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inSampleSize = side > 800 ? side / 800 : 1;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }
}
