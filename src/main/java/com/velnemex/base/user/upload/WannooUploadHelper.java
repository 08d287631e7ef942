/*
 * Static entry points that start WannooUploadActivity for a result under SkipRequest.UPLOAD and
 * read back what it returns. The launchers differ only in the extras they send: the mode ordinal,
 * the clip flag, or an image path for UPLOAD mode. In the caller's onActivityResult, getUploadData
 * gives the InfoUpload from an upload, and getWebUploadData gives the Uri that WEB mode returns.
 * getImageBase64 turns a file into a data URI string.
 */
package com.velnemex.base.user.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.velnemex.base.R;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * <b>功能描述：</b>图片上传功能，逻辑集合<br>
 */

public class WannooUploadHelper {

    /**
     * 图片上传（调取手机相机、相册）
     * 非Web调用命令请使用此方法
     *
     * @param activity 当前活动
     */
    public static void toUpload(Activity activity) {
        WannooUploadHelper.toUpload(activity, WannooUploadMode.DEF);
    }

    /**
     * 图片上传（调取手机相机、相册）
     * 非Web调用命令请使用此方法
     *
     * @param activity 当前活动
     * @param isClip   是否需要 裁剪 功能
     */
    public static void toUpload(Activity activity, boolean isClip) {
        // A null mode is turned into DEF by the full overload.
        WannooUploadHelper.toUpload(activity, null, isClip);
    }

    /**
     * 图片上传（调取手机相机、相册）
     * 非Web调用命令请使用此方法
     *
     * @param activity   当前活动
     * @param uploadMode 上传模式
     */
    public static void toUpload(Activity activity, WannooUploadMode uploadMode) {
        WannooUploadHelper.toUpload(activity, uploadMode, false);
    }

    /**
     * 图片上传（调取手机相机、相册）
     * 非Web调用命令请使用此方法
     *
     * @param activity   当前活动
     * @param uploadMode 上传模式
     * @param isClip     是否需要 裁剪 功能
     */
    public static void toUpload(Activity activity, WannooUploadMode uploadMode, boolean isClip) {
        if (uploadMode == null) uploadMode = WannooUploadMode.DEF;
        Intent intent = new Intent(activity, WannooUploadActivity.class);
        // Only the ordinal is sent, and the activity indexes WannooUploadMode.values() with it, so
        // the order of the enum constants matters to both sides.
        intent.putExtra("uploadMode", uploadMode.ordinal());
        intent.putExtra("isClip", isClip);
        activity.startActivityForResult(intent, SkipRequest.UPLOAD);
        // Entry slides up from the bottom and pairs with the out_to_bottom animation in the
        // activity's finish.
        activity.overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /**
     * 上传原图片（只上传，不调取相机、相册）
     *
     * @param activity  当前活动
     * @param imagePath 图片的路径
     */
    public static void toUploadByImagePath(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, WannooUploadActivity.class);
        // UPLOAD mode uploads this file directly without the camera or picker; isClip is not sent,
        // so it reads as false.
        intent.putExtra("uploadMode", WannooUploadMode.UPLOAD.ordinal());
        intent.putExtra("uploadPath", imagePath);
        activity.startActivityForResult(intent, SkipRequest.UPLOAD);
        activity.overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    public static void toUpload(Fragment fragment) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, WannooUploadActivity.class);
        // No extras are sent, so the activity reads mode ordinal 0 and isClip false, and the
        // result arrives in the fragment's onActivityResult.
        fragment.startActivityForResult(intent, SkipRequest.UPLOAD);
    }

    /**
     * 原生调用用此方法返回上传好的图片的地址
     */
    public static InfoUpload getUploadData(int requestCode, int resultCode, Intent data) {
        // Returns null for another request code, a cancelled or failed result, or a missing
        // intent.
        if (WannooUploadHelper.isUploadBack(requestCode) && SkipResult.isSuccess(resultCode) && data != null) {
            return data.getParcelableExtra("wannooData");
        }
        return null;
    }

    /**
     * Web 调用用此方法返回图片的地址
     * <p>
     * 用于 JS 调用功能
     */
    public static Uri getWebUploadData(int requestCode, int resultCode, Intent data) {
        if (isUploadBack(requestCode) && SkipResult.isSuccess(resultCode)
                && data != null) {
            // Same key as in the native flow, but in WEB mode the activity stores a Uri there.
            return data.getParcelableExtra("wannooData");
        }
        return null;
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String getImageBase64(String path) {
        if (TextUtils.isEmpty(path)) return null;
        try {
            File jpgFile = new File(path);
            String endStr = "jpeg";
            try {
                // The extension is the text after the first dot: "photo.png" gives "png",
                // "a.b.jpg" gives "b", and a name without a dot throws here and keeps "jpeg".
                String[] endStrs = jpgFile.getName().split("\\.");
                endStr = endStrs[1];
            } catch (Exception e) {
            }
            FileInputStream inputFile = new FileInputStream(jpgFile);
            // The buffer is sized from the file length, so the whole image is held in memory at
            // once.
            byte[] buffer = new byte[(int) jpgFile.length()];
            inputFile.read(buffer);
            inputFile.close();
            // The result looks like "data:image/png;base64," followed by the encoded bytes.
            // Base64.DEFAULT also inserts line breaks into the encoded text.
            String base64 = "data:image/" + endStr + ";base64,";//data:image/jpeg;base64,xxxxx
            base64 += Base64.encodeToString(buffer, Base64.DEFAULT);
            return base64;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("wannoo", "UploadActivity图片转码失败", e);
        }
        // Reached after an IOException; an empty path already returned null above.
        return null;
    }

    public static boolean isUploadBack(int requestCode) {
        return SkipRequest.UPLOAD == requestCode;
    }

}
