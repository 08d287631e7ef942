/*
 * Resolves an app storage folder once at class load and exposes its files subfolder. It also wraps
 * intents that either open a file in another app or ask the camera to write into one. Both intent
 * helpers get their Uri from getFileUri, which returns a FileProvider content Uri on API 24 and
 * later and a plain file Uri below that.
 */
package com.galsara.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtils {
    /**
     * 项目根目录名
     */
    private static String appFolder = "";
    private static String filesFolder = "files";
    /**
     * Static initialisers run in textual order, so this is set before the static block below reads
     * it.
     */
    private static String rootDir = getStorageRoot();
    private static String appDir = "";
    private static String filesDir = "";

    static {
        // Creates the app folder and its files subfolder with mkdirs when they are missing.
        // Without a root, every path is reset to empty, so getFilesPath then returns "".
        if (rootDir != null && !"".equals(rootDir)) {
            appDir = rootDir + "/" + appFolder;
            filesDir = appDir + "/" + filesFolder;

            File folder = new File(appDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            folder = new File(appDir + "/" + filesFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            rootDir = "";
            appDir = "";
            filesDir = "";
        }
    }

    public static String getFilesPath() {
        return filesDir;
    }

    /**
     * Prefers mounted external storage, otherwise falls back to a data folder inside the internal
     * data directory.
     */
    public static String getStorageRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/data";
        }
    }

    /**
     * 打开文件
     */
    public static void openFile(Context cxt, File file, String mime) throws ActivityNotFoundException {
        // A null context is ignored silently. ActivityNotFoundException propagates when no app can
        // view the given mime type.
        if (cxt == null) return;

        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // 授予 Uri 读写权限
        mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Uri uri = getFileUri(cxt, file);
        mIntent.setDataAndType(uri, mime);
        // 非 Activity 上下文启动需要新任务标志
        if (!(cxt instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        cxt.startActivity(mIntent);
    }

    /**
     * Android 7.0后改用FileProvider做文件Uri共享，因此安卓7.0以上需要使用FileProvider进行Uri操作。
     */
    public static void captureImage(Activity c, File file, int req) {
        // The camera app writes the full image into the given file. The caller gets the outcome in
        // onActivityResult under request code req.
        if (c==null) return;

        Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(c, file));

        c.startActivityForResult(captureImageIntent, req);
    }

    public static Uri getFileUri(Context c, File file) throws NullPointerException {
        if (c == null || file == null) {
            throw new NullPointerException();
        }
        // The authority, package name plus ".fileprovider", must match a FileProvider declared for
        // the app, and the file must lie in one of its configured paths, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(
                    c.getApplicationContext()
                    , c.getPackageName() + ".fileprovider"
                    , file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
