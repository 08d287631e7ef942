/*
 * Queries the VIP status of the current terminal user through the base Excute request flow, tagged
 * TerminalVipQuery. onBefore puts the cached user's mobile number into the request as mobileNo, or
 * reports error -0001 and stops if it is empty.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.text.TextUtils;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.excute.respose.KeyTerminalVipQuery;

/**
 * 获取终端当前用户的vip
 */
public class SdkTerminalVipQuery extends Excute<KeyTerminalVipQuery> {
    @Override
    public TAG getTag() {
        return TAG.TerminalVipQuery;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener excuteListener) {
        // If getUser() returns null, phone stays null and the empty check below reports it.
        String phone = PaySDK.getInstance().getUser() == null ? null : PaySDK.getInstance().getUser().getMobileNo();
        if (TextUtils.isEmpty(phone)) { //本地没有缓存的手机号.
            excuteListener.onError(TAG.TerminalVipQuery, "ERROR:获取的手机号为空", "-0001");
            return false;
        } else {
            // getUser() is read again here, but it cannot be null because the empty check passed.
            mRequest.put("mobileNo", PaySDK.getInstance().getUser().getMobileNo());
        }
        return super.onBefore(context, excuteListener);
    }


    @Override
    protected boolean onRespose(Context context, ExcuteListener excuteListener, String result) {
        return super.onRespose(context, excuteListener, result);
    }

    @Override
    protected boolean checkParams(ExcuteListener excuteListener) {
        // Always passes, since onBefore already checked the phone number.
        return true;
    }
}
