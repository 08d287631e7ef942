package com.velnemex.fulinm.utils;

import android.content.Context;
import android.net.Uri;

import com.velnemex.base.BaseApplication;

import java.io.File;

/**
 * 微刷拍照用的文件
 */
public class FileUtils {
    /**
     * @return 保存照片的目录
     */
    public static String getFileDir() {
        File dir = BaseApplication.appContext.getExternalFilesDir("flm");
        if (dir == null) dir = new File(BaseApplication.appContext.getFilesDir(), "flm");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * @return 交给相机保存照片的 Uri；Android 7.0 起文件 Uri 不能交给别的应用，改用 FileProvider 的 content Uri
     */
    public static Uri getUriForFile(Context context, File file) {
        return com.galsara.sdk.utils.FileUtils.getFileUri(context, file);
    }
}
