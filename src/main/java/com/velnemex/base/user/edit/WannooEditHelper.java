/*
 * Starts the edit screen for a result and decodes its reply. toEdit sends the extra under
 * "wannooData" with request code 306. getEdit returns the string under that same key only for that
 * request code and a successful result code; otherwise it returns "".
 */
package com.velnemex.base.user.edit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velnemex.base.tools.skip.SkipResult;

/**
 * 输入界面
 */

public class WannooEditHelper {

    public static void toEdit(Activity context, WannooEditExtra extra) {
        Intent intent = new Intent();
        intent.setClass(context, WannooEditActivity.class);
        intent.putExtra("wannooData", extra);
        context.startActivityForResult(intent, WannooEditHelper.RESULT_EDIT);
    }

    /**
     * 输入界面的requestCode值
     */
    private static final int RESULT_EDIT = 306;

    public static String getEdit(int requestCode, int resultCode, Intent data) {
        try {
            if (isEditBack(requestCode) && SkipResult.isSuccess(resultCode)) {
                return data.getStringExtra("wannooData");
            }
        } catch (Exception e) {
            Log.e("输入界面", "返回文字出错", e);
        }
        return "";
    }

    public static boolean isEditBack(int requestCode) {
        return RESULT_EDIT == requestCode;
    }

}
