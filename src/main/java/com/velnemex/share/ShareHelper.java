/*
 * Captures views or bitmaps as image files on external storage and opens share screens. toShare
 * and toShare2 pass a ShareExtra under the "wannooData" extra to one of two share activities. The
 * saveView variants copy a view's drawing cache into a bitmap and hand it to saveBitmap.
 * saveBitmap writes the image under a per-app folder, recycles the bitmap, asks the media scanner
 * to index the file and, except in OTHER mode, shows a hint dialog. The saveBitmapLight methods
 * write silently as full-quality PNG, getIconSavePath writes the launcher icon once under
 * PATH_SAVE_EXTERNAL, and copyText puts text on the clipboard.
 */
package com.velnemex.share;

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
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.share.WannooShareMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareHelper {

    public static final String BROADCAST_ACTION = "shareAction";
    public static final String BROADCAST_RESULT_CODE = "resultCode";
    public static final String BROADCAST_RESULT_MSG = "resultMessage";
    /**
     * Evaluated once when the class loads, so BaseApplication must already hold its context by
     * then; the trailing slash lets callers append a bare file name.
     */
    public static final String PATH_SAVE_EXTERNAL =
            BaseApplication.getAppContext().getExternalFilesDir("external") + "/";
    

    /**
     * Does nothing for a null payload; otherwise the payload travels to ShareActivity under the
     * "wannooData" extra key.
     */
    public static void toShare(Context context, ShareExtra data) {
        if(data == null) return;
        Intent intent = new Intent(context, ShareActivity.class);
        L.e("ShareActivity" + data);
        intent.putExtra("wannooData", data);
        context.startActivity(intent);
    }

    /**
     * Same as toShare but starts ShareActivityJf, using the same extra key.
     */
    public static void toShare2(Context context, ShareExtra data) {
        if(data == null) return;
        Intent intent = new Intent(context, ShareActivityJf.class);
        L.e("ShareActivity" + data);
        intent.putExtra("wannooData", data);
        context.startActivity(intent);
    }

    /**
     * An empty name makes saveBitmap build a time-based one; DEF mode means the saved-hint dialog
     * shows without an app-opening button.
     */
    public static String saveView(Context context, View v) {
        return saveView(context, v, "");
    }

    public static String saveView(Context context, View v, WannooShareMode shareMode) {
        return saveView(context, v, "", shareMode);
    }

    /**
     * The cache is copied with createBitmap before destroyDrawingCache frees the cache resources;
     * saveBitmap later recycles that copy.
     */
    private static String saveView(Context context, View v, String name) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bm = v.getDrawingCache();
        Bitmap image = Bitmap.createBitmap(bm);
        v.destroyDrawingCache();

        return saveBitmap(context, name, image, WannooShareMode.DEF);
    }

    public static String saveView(Context context, View v, String name, WannooShareMode shareMode) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bm = v.getDrawingCache();
        Bitmap image = Bitmap.createBitmap(bm);
        v.destroyDrawingCache();

        return saveBitmap(context, name, image, shareMode);
    }

    /**
     * Scales the cached image to 90% on both axes while copying, e.g. a 1000x600 view yields a
     * 900x540 bitmap, and saves in OTHER mode so no hint dialog appears.
     */
    public static String saveShareView(Context context, View v) {
        v.buildDrawingCache();
        Bitmap bm = v.getDrawingCache();

        Matrix matrix = new Matrix();
        matrix.setScale(0.9f, 0.9f);//图片x，y缩放比例
        // The final true applies filtering, which smooths the downscaled pixels.
        Bitmap image = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        v.destroyDrawingCache();

        return saveBitmap(context, "", image, WannooShareMode.OTHER);
    }

    public static String saveBitmap(final Context context, String name, Bitmap bm) {
        return saveBitmap(context, name, bm, WannooShareMode.DEF);
    }

    /**
     * Returns the saved path, or "" after a toast when bm is null or any exception occurs; past
     * the null check, finally always cancels the progress dialog and closes any opened stream. On
     * success the bitmap is recycled, so callers must not draw it afterwards.
     */
    public static String saveBitmap(final Context context, String name, Bitmap bm, WannooShareMode shareMode) {
        if(bm == null) {
            ToolsToast.showToast("出了点问题！");
            return "";
        }

        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片处理中…");
        dialog.setCanceledOnTouchOutside(true);
        FileOutputStream fos = null;
        try {
            // The default name is month and day, a dash, then hour and minute, so two saves within
            // the same minute overwrite the same file.
            if(TextUtils.isEmpty(name)) {
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd-HHmm");
                name = dateFormat.format(date);
            }
            String appName = "wannoo";
            // If the string resource cannot be read, the literal default folder name is kept.
            try {
                appName = context.getString(R.string.wannoo_app_save_name);
            } catch (Exception e){
                // 取不到时使用默认目录名
            }
            // The path is built on the shared external storage root rather than on
            // PATH_SAVE_EXTERNAL.
            String fileName = Environment.getExternalStorageDirectory() + "/" +appName+ "/" + name + ".png";
            File file = new File(fileName);
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // throws FileNotFoundException and the method returns "".
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(fileName);
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            // Recycling frees the pixel memory right away, since the bitmap is no longer needed
            // once it has been written.
            if (!bm.isRecycled()) {
                bm.recycle();
                System.gc();
            }
            // Asks the media scanner to index the new file so apps that browse media can see it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+file)));

            if(shareMode !=  WannooShareMode.OTHER) {    // OTHER 模式不弹出提示
                showSaveHintDailog(context, shareMode, fileName);
            }
            // The finally block still runs before this value is returned, cancelling the dialog
            // and closing the stream.
            return fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToolsToast.showToast("二维码保存失败[FileNotFoundException]");
            Log.e("wannoo", "图片保存出错: ", e);
        } catch (IOException e) {
            e.printStackTrace();
            ToolsToast.showToast("二维码保存失败[IOException]");
            Log.e("wannoo", "图片保存出错: ", e);
        } catch (Exception e) {
            e.printStackTrace();
            ToolsToast.showToast("二维码保存失败[IOException]");
            Log.e("wannoo", "图片保存出错: ", e);
        }  finally {
            try {
                dialog.cancel();
                if (fos != null) {
                    fos.close();
                }
                L.e("图片保存结束");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Shows a notice that cannot be dismissed by back or outside touch; WECHAT, ALIPAY and QQ add
     * a negative button that opens the matching app through ToolsSkip, while every other mode gets
     * only the acknowledge button.
     */
    private static void showSaveHintDailog(final Context context, final WannooShareMode shareMode, String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage("二维码已成功保存到手机。");
        String negativeText = "";
        if (shareMode == WannooShareMode.WECHAT) {
            negativeText = "打开微信";
        } else if (shareMode == WannooShareMode.ALIPAY) {
            negativeText = "打开支付宝";
        } else if (shareMode == WannooShareMode.QQ) {
            negativeText = "打开QQ";
        }
        // For modes without a label, no negative button is added at all.
        if(!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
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
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    /**
     * 用于识别等场景保存图片，只保存，成功时不提示
     */
    public static boolean saveBitmapLight(Bitmap bm, String fileName) {
        // Returns true only when the write completes; a null bitmap throws NullPointerException,
        // which is not among the caught types and propagates. The bitmap is not recycled, so the
        // caller keeps ownership.
        FileOutputStream fos = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(fileName);
            // Quality 100 has no effect on PNG, which is lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:" );
            Log.e("图片", "图片保存出错: ", e);
        } catch (IOException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:" );
            Log.e("图片", "图片保存出错: ", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToolsToast.showToast("图片保存出错:" );
                Log.e("o识别", "图片保存出错", e);
            }
        }
        return false;
    }

    /**
     * 用于识别等场景保存图片，只保存，成功时不提示
     */
    public static String saveBitmapLight(Bitmap bm) {
        FileOutputStream fos = null;
        try {
            Date date = new Date(System.currentTimeMillis());
            // The quoted prefix is literal, giving rrg_ followed by month, day, hour and minute,
            // so saves within the same minute reuse one file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("'rrg'_MMdd-HHmm");
            String fileName = PATH_SAVE_EXTERNAL + dateFormat.format(date) + ".png";
            File file = new File(fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(fileName);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            // Returns the full path so the caller can later pass it to deleteBitmapLight.
            return fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:" );
            Log.e("图片", "图片保存出错: ", e);
        } catch (IOException e) {
            e.printStackTrace();
            ToolsToast.showToast("图片保存出错:" );
            Log.e("图片", "图片保存出错: ", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToolsToast.showToast("图片保存出错:" );
                Log.e("o识别", "图片保存出错", e);
            }
        }
        return "";
    }

    /**
     * Deletes only regular files; a null path makes new File throw, which the catch logs, and the
     * boolean result of delete is ignored.
     */
    public static void deleteBitmapLight(String path) {
        try {
            File file = new File(path);
            if(file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("图片", "删除失败", e);
        }
    }

    /**
     * Returns the cached path when the icon file already exists; otherwise it writes the launcher
     * icon first, or returns "" if decoding or writing throws.
     */
    public static String getIconSavePath(Context context) {
        String fileName = PATH_SAVE_EXTERNAL + "icon.png";
        File file = new File(fileName);
        if(file.exists() && file.isFile()) {
            return fileName;
        }

        FileOutputStream fos = null;
        try {
            // A null decode result makes compress throw, which the catch below turns into an empty
            // return.
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wannoo_ic_launcher);

            fos = new FileOutputStream(fileName);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            if (!bm.isRecycled()) {
                bm.recycle();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    /**
     * Package-private; replaces the primary clip with plain text labelled "order" and confirms
     * with a short toast.
     */
    static void copyText(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("order", content);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}
