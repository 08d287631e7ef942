/*
 * Opens the message screen for a result from an activity or a fragment, tagging the launch with
 * the message request code. The caller's result handler can then check that a returned result came
 * from that screen and succeeded.
 */
package com.velnemex.base.user.message;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.velnemex.base.tools.skip.SkipRequest;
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
        ToolsSkip.toActivityForResult(activity, WannooMessageActivity.class, SkipRequest.MESSAGE);
    }

    /**
     * 跳转页面
     */
    public static void toMessage(Fragment fragment) {
        ToolsSkip.toActivityForResult(fragment, WannooMessageActivity.class, SkipRequest.MESSAGE);
    }

    /**
     * 从消息页面返回
     */
    public static boolean isMessageSuccess(int requestCode, int resultCode) {
        // Both checks must hold, so a success code from another request gives false.
        return isMessageBack(requestCode) && SkipResult.isSuccess(resultCode);
    }

    public static boolean isMessageBack(int requestCode) {
        return SkipRequest.MESSAGE == requestCode;
    }
}
