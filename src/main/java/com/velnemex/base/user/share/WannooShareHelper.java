/*
 * Turns views or bitmaps into image files and starts the share screen. The public save methods
 * write to a folder under the external storage root named by a string resource, then ask the media
 * scanner to index the file. They may then show a dialog that offers to open WeChat, Alipay or QQ.
 * They show a progress dialog while they run, so they need a context that can show dialogs. The
 * "Light" variants and the icon cache write to the app's own external files folder with no
 * dialogs. Save methods that return a path return an empty string on failure.
 */
package com.velnemex.base.user.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WannooShareHelper {

    public static final String BROADCAST_RESULT_MSG = "resultMessage";
    public static final String BROADCAST_RESULT_CODE = "resultCode";
    public static final String BROADCAST_ACTION = "shareAction";

    /**
     * Computed once when the class loads, so the application context must already be available by
     * then; the trailing slash lets callers append a bare file name.
     */
    public static final String PATH_SAVE_EXTERNAL = BaseApplication.getAppContext()
            .getExternalFilesDir("external") + "/";

    /****************************************************************************************************
     * @param context Context
     * @param data WannooShareExtra
     */
    public static void toShare(Context context, WannooShareExtra data) {
        // A null extra returns without starting anything.
        if (data == null) return;
        Intent intent = new Intent(context, WannooShareActivity.class);
        // The extra travels under the key "wannooData", so its type must be one that
        // Intent.putExtra accepts (Serializable or Parcelable).
        intent.putExtra("wannooData", data);
        context.startActivity(intent);

        // The bottom slide-in only applies when the caller is an Activity; any failure here is
        // ignored because the screen has already been started.
        try {
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.in_from_bottom, 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 保存View为png
     *
     * @return 文件路径
     */
    public static String saveView(Context context, View view) {
        // An empty name makes saveBitmap build a time-based name, and the private overload uses
        // DEF mode, so a save hint is shown afterwards.
        return saveView(context, view, "");

    }

    /**
     * 保存View为png
     *
     * @return 文件路径
     */
    public static String saveView(Context context, View view, WannooShareMode shareMode) {
        return saveView(context, view, "", shareMode);

    }

    /**
     * 保存View为png
     *
     * @return 文件路径
     */
    private static String saveView(Context context, View view, String photoName) {
        // The cache is enabled, built, turned into a bitmap and then destroyed, in that order, so
        // the bitmap is made before the cache is released.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();

        return saveBitmap(context, photoName, bitmap, WannooShareMode.DEF);
    }

    /**
     * 保存View为png
     *
     * @return 文件路径
     */
    public static String saveView(Context context, View view, String photoName, WannooShareMode shareMode) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();

        return saveBitmap(context, photoName, bitmap, shareMode);
    }

    /**
     * 将View缩小至0.9倍后保存为png，不弹出提示
     *
     * @return 文件路径
     */
    public static String saveShareView(Context context, View view) {
        // Unlike saveView, this does not enable the drawing cache first.
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();
        Matrix matrix = new Matrix();
        // Scaling by 0.9 on both axes turns, for example, a 1000×600 view into a 900×540 image.
        matrix.setScale((float) 0.9, (float) 0.9);
        Bitmap bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
        view.destroyDrawingCache();

        // OTHER mode suppresses the hint dialog, but the progress dialog and the media scan still
        // happen.
        return saveBitmap(context, "", bitmap, WannooShareMode.OTHER);
    }

    /**
     * 保存Bitmap
     *
     * @param context   Context
     * @param photoName String -为空时按当前时间命名
     * @param bitmap    要保存的位图
     * @return 文件路径
     */
    public static String saveBitmap(Context context, String photoName, Bitmap bitmap) {
        return saveBitmap(context, photoName, bitmap, WannooShareMode.DEF);
    }

    /**
     * 保存Bitmap
     *
     * @param context   Context
     * @param photoName String -为空时按当前时间命名
     * @param bitmap    要保存的位图
     * @return 文件路径，失败时为空
     */
    public static String saveBitmap(final Context context, String photoName, Bitmap bitmap, final WannooShareMode shareMode) {
        // A null bitmap ends the call before any dialog appears, and the empty path tells the
        // caller nothing was saved.
        if (bitmap == null) { // 判断如果bitmap为空,则提示保存图片失败
            ToolsToast.showToast("出了点问题！");
            return "";
        }

        // The save runs synchronously between show and the cancel in finally, so this dialog
        // covers exactly the write.
        ProgressDialog dialog = ProgressDialog.show(context, "", "图片处理中…");
        dialog.setCanceledOnTouchOutside(true); // 点击窗口外部时消失

        FileOutputStream stream = null;
        String path = "";

        try {
            // 判断图片名称是否为空
            if (TextUtils.isEmpty(photoName)) {
                Date date = new Date(System.currentTimeMillis());
                photoName = new SimpleDateFormat("'wannoo'_MMdd_HHmm_ss").format(date);
            }

            String saveDir = context.getString(R.string.wannoo_app_save_name);
            path = Environment.getExternalStorageDirectory() + "/" + saveDir + "/" + photoName + ".png";

            File file = new File(path);

            // Parent folders are created only when the file does not already exist; an existing
            // file with this name is overwritten by the stream.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }

            stream = new FileOutputStream(path);
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();

            // After a successful write the caller's bitmap is recycled and must not be drawn
            // again; if an exception occurs earlier, it is left intact.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }

            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file));
            context.sendBroadcast(intent);

            //  保存到相册提示用户跳转
            if (shareMode != WannooShareMode.OTHER) {
                showSaveHintDailog(context, shareMode, path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToolsToast.showToast("二维码保存失败" + ex);
            Log.e("wannoo", "图片保存出错: ", ex);
            path = "";
        } finally {
            // The dialog is dismissed and the stream is closed on every path; a close failure is
            // only printed and does not clear the path.
            try {
                dialog.cancel();
                if (stream != null) {
                    stream.close();
                }
                L.e("图片保存结束");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * 保存Bitmap为jpg
     *
     * @param context Context
     * @param bitmap  要保存的位图
     * @return 文件路径
     */
    public static String saveBitmapBig(Context context, Bitmap bitmap) {
        // Defaults to saving without the hint dialog.
        return saveBitmapBig(context, bitmap, false);
    }

    /**
     * 保存Bitmap为jpg
     *
     * @param context Context
     * @param bitmap  要保存的位图
     * @return 文件路径，失败时为空
     */
    public static String saveBitmapBig(Context context, Bitmap bitmap, boolean showHint) {
        // Same flow as saveBitmap, but it writes JPEG, always uses a time-based name, and shows
        // the hint only when showHint is true.
        if (bitmap == null) { // 判断如果bitmap为空,则提示保存图片失败
            ToolsToast.showToast("图片对象为空！");
            return "";
        }

        ProgressDialog dialog = ProgressDialog.show(context, "", "图片处理中…");
        dialog.setCanceledOnTouchOutside(true); // 点击窗口外部时消失

        FileOutputStream stream = null;
        String path = "";

        try {
            Date date = new Date(System.currentTimeMillis());
            String photoName = new SimpleDateFormat("'wannoo'_MMdd_HHmm_ss").format(date);

            String saveDir = context.getString(R.string.wannoo_app_save_name);
            path = Environment.getExternalStorageDirectory() + "/" + saveDir + "/" + photoName + ".jpg";

            File file = new File(path);

            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }

            stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }

            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file));
            context.sendBroadcast(intent);

            //  保存到相册提示用户跳转
            if (showHint) {
                // DEF mode gives the dialog no open-app button, only the acknowledge button.
                showSaveHintDailog(context, WannooShareMode.DEF, path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToolsToast.showToast("二维码保存失败" + ex);
            Log.e("wannoo", "图片保存出错: ", ex);
            path = "";
        } finally {
            try {
                dialog.cancel();
                if (stream != null) {
                    stream.close();
                }
                L.e("图片保存结束");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * 保存后提示用户跳转分享平台
     */
    private static void showSaveHintDailog(final Context context, final WannooShareMode shareMode, String savePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With cancelling disabled, the dialog closes only through one of its buttons.
        builder.setCancelable(false);
        builder.setMessage("图片已成功保存到手机。");

        String name;

        // Each mode maps to a button label; any other mode leaves the label empty, and no app
        // button is added.
        if (shareMode == WannooShareMode.WECHAT) {
            name = "打开微信";
        } else if (shareMode == WannooShareMode.ALIPAY) {
            name = "打开支付宝";
        } else if (shareMode == WannooShareMode.QQ) {
            name = "打开QQ";
        } else {
            name = "";
        }

        if (!TextUtils.isEmpty(name)) {
            // Only WECHAT, ALIPAY and QQ reach this listener, so the final else branch opens
            // WeChat.
            builder.setNegativeButton(name, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (shareMode == WannooShareMode.ALIPAY) {
                        ToolsSkip.openAlipay(context);

                    } else if (shareMode == WannooShareMode.QQ) {
                        ToolsSkip.openQQ(context);

                    } else {
                        ToolsSkip.openWechat(context);
                    }
                }
            });
        }

        // A null listener means this button simply closes the dialog.
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    /**
     * 存储图像
     *
     * @param bitmap 要保存的位图
     * @param path   要保存到的路径(包含后缀名)
     */
    public static boolean saveBitmapLight(Bitmap bitmap, String path) {
        // This is a bare write: no dialog, no media scan and no recycling, so the bitmap stays
        // usable. The data is always PNG, whatever extension the path has.
        FileOutputStream stream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }

            stream = new FileOutputStream(path);
            // 将Bitmap压缩写入文件流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            // The true result is fixed before finally runs; a failure while closing shows a toast
            // but does not change it.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:");
            Log.e("图片", "图片保存出错: ", e);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:");
            Log.e("图片", "图片保存出错: ", e);
            return false;
        } finally {
            // 关闭输出流
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToolsToast.showToast("图片保存出错:");
                    Log.e("o识别", "图片保存出错", e);
                }
            }
        }
    }

    /**
     * 保存Bitmap
     *
     * @param bitmap 要保存的位图
     * @return 文件路径，失败时为空
     */
    public static String saveBitmapLight(Bitmap bitmap) {
        // Writes a time-based PNG into PATH_SAVE_EXTERNAL with no dialog, scan or recycling, and
        // returns the path or an empty string on a write error.
        FileOutputStream stream = null;
        String path = "";

        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'wannoo'_MMdd_HHmm_ss");
            String photoName = simpleDateFormat.format(date);
            path = PATH_SAVE_EXTERNAL + photoName + ".png";

            File file = new File(path);

            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }

            stream = new FileOutputStream(path);
            // 将Bitmap压缩写入文件流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:");
            Log.e("图片", "图片保存出错: ", e);
            path = "";
        } catch (IOException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:");
            Log.e("图片", "图片保存出错: ", e);
            path = "";
        } finally {
            // 关闭输出流
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToolsToast.showToast("图片保存出错:");
                    Log.e("o识别", "图片保存出错", e);
                }
            }
        }

        return path;
    }

    /**
     * 删除Bitmap
     *
     * @param path 路径
     */
    public static void deleteBitmapLight(String path) {
        try {
            File file = new File(path);
            // Only regular files are deleted; a directory or a missing path is ignored, and the
            // result of delete is not checked.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("图片", "删除失败", e);
        }
    }

    /**
     * 获取本地保存的应用图标路径
     */
    public static String getIconSavePath(Context context) {
        // Works as a file cache: once icon.png exists, later calls return its path without
        // decoding again.
        FileOutputStream stream = null;
        String path = PATH_SAVE_EXTERNAL + "icon.png";

        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return path;
        }

        try {
            // The launcher icon is decoded, written as PNG and then recycled; any exception clears
            // the path, so the caller gets an empty string.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wannoo_ic_launcher);
            stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            path = "";
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * 添加到粘贴板
     *
     * @param context context
     * @param orderNo 订单号
     */
    static void copyText(Context context, String orderNo) {
        // Puts the text on the system clipboard as plain text labelled "order", replacing the
        // current clip, and confirms with a short toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("order", orderNo);
        //将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(mClipData);

        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

}
