/*
 * Sends the user to the next unfinished verification step and recognises when that screen returns.
 * Both toApprove overloads get the target Intent from getApproveIntent and start it with the
 * request code SkipRequest.APPROVE. getApproveIntent returns null, after showing a hint or toast,
 * when there is nothing to open. isApproveBack and isApproveSuccess check that same request code
 * when the caller handles the result.
 */
package com.velnemex.base.tools.dialog.approve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.web.WebIdentifyName;

public class ApproveHelper {

    //认证
    public static void toApprove(Fragment fragment, InfoUserAuth userAuth) {
        try {
            Intent intent = ApproveHelper.getApproveIntent(fragment.getContext(), userAuth);
            // A null intent means a hint or toast has already been shown, so no screen is started.
            if (intent == null) return;
            fragment.startActivityForResult(intent, SkipRequest.APPROVE);
        } catch (Exception e) {
            // Any failure, including a missing target activity, ends in this toast.
            ToolsToast.showToast("跳转认证界面出错啦!");
        }
    }

    //认证
    public static void toApprove(Activity activity, InfoUserAuth userAuth) {
        try {
            Intent intent = ApproveHelper.getApproveIntent(activity, userAuth);
            if (intent == null) return;
            activity.startActivityForResult(intent, SkipRequest.APPROVE);
        } catch (Exception e) {
            ToolsToast.showToast("跳转认证界面出错啦!");
        }
    }

    //获取认证页
    private static Intent getApproveIntent(Context context, InfoUserAuth userAuth) {
        // This check comes first because every later step reads userAuth.
        if (userAuth == null) {
            ToolsDialog.showHintDialog(context, "认证信息出错！请重新登录");
            return null;
        }

        Intent intent = null;
        // The overall flag takes priority: when it is set, nothing opens even if a step flag is
        // false.
        if (userAuth.isAuthStatus()) {
            ToolsDialog.showHintDialog(context, "您已完成认证!");
            return null;//认证完成
        }

        // Steps are checked in order: certificate first, then face, then picture; the first
        // unfinished step is opened.
        if (!userAuth.isAuthStatusCert()) {
            intent = ApproveHelper.getApproveAccountIntent();
        } else if (!userAuth.isAuthStatusFace()) {
            // For example, cert true and face false ends up here whatever the picture flag is.
            intent = ApproveHelper.getApproveFaceIntent();
        } else {
            // Reached when cert and face are done; an unfinished picture step is opened, otherwise
            // the incomplete overall status counts as an inconsistent server state.
            if (!userAuth.isAuthStatusImage()) {
                return ApproveHelper.getApprovePictureIntent();
            }
            ToolsToast.showToast("服务端给的状态出错啦！");
            return null;
        }
        return intent;
    }

    //是不是从认证界面返回,是不是认证成功
    public static boolean isApproveSuccess(int requestCode, int resultCode) {
        // A different request code gives false whatever the result code is.
        return isApproveBack(requestCode) && SkipResult.isSuccess(resultCode);
    }

    private static Intent getApproveAccountIntent() {
        Intent intent = new Intent();
        // The activity class is resolved inside the package returned by Tools.getApplicationId(),
        // so it must belong to this application.
        intent.setClassName(Tools.getApplicationId(), WebIdentifyName.approve.getName());
        return intent;
    }

    private static Intent getApproveFaceIntent() {
        Intent intent = new Intent();
        intent.setClassName(Tools.getApplicationId(), WebIdentifyName.approveFace.getName());
        return intent;
    }

    private static Intent getApprovePictureIntent() {
        Intent intent = new Intent();
        intent.setClassName(Tools.getApplicationId(), "com.velnemex.mine.activity.MineApproveActivity");
        return intent;
    }

    //是不是从认证界面返回
    public static boolean isApproveBack(int requestCode) {
        return SkipRequest.APPROVE == requestCode;
    }
}
