/*
 * Opens the message screen for a result from either an activity or a fragment, using request code
 * 308, and lets callers recognise that result in onActivityResult.
 */
package com.velnemex.base.user.message;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;

/**
 * 消息
 */

public class WannooMessageHelper {

    /**
     * 跳转页面
     */
    public static void toMessage(Activity activity) {
        ToolsSkip.toActivityForResult(activity, WannooMessageActivity.class, 308);
    }

    /**
     * 跳转页面
     */
    public static void toMessage(Fragment fragment) {
        ToolsSkip.toActivityForResult(fragment, WannooMessageActivity.class, 308);
    }

    /**
     * 从消息页面返回
     */
    public static boolean isMessageSuccess(int requestCode, int resultCode) {
        // True only when the request code is 308 and SkipResult counts the result code as success.
        return isMessageBack(requestCode) && SkipResult.isSuccess(resultCode);
    }

    public static boolean isMessageBack(int requestCode) {
        // Matches the returning request whatever its result code.
        return 308 == requestCode;
    }
}
