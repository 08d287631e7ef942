/*
 * Builds the request that queries a QR code's status for one order number. OrderNo stores the
 * number in mRequest, and checkParams reports error -0003 when it is empty. onBefore adds the
 * logged-in user's phone and fixed pay_type and sdkTag values. Responses go unchanged to the base
 * class handling.
 */
package com.galsara.sdk.excute.cloudfalsh;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.Excute;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.cloudfalsh.KeyCollectMoneyQueryQr;

/**
 * 功能：云闪付
 * 描述：动码(查询云闪付二维码状态)
 */
@KeepClass
public class SdkCollectMoneyQueryQr extends Excute<KeyCollectMoneyQueryQr> {
    @Override
    public TAG getTag() {
        return TAG.CollectMoneyQueryeQr;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        // TextUtils.isEmpty treats a missing key (null) and an empty string alike, so OrderNo must
        // first be given a non-empty value.
        if (TextUtils.isEmpty(mRequest.get("orderNo"))) {
            listener.onError(getTag(), "ERROR:参数orderNo为空！", "-0003");
            return false;
        }
        return true;
    }

    /**
     * When the phone is empty the error is reported and false is returned, so the request
     * does not continue without "mobileNo".
     */
    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        String phone = PaySDK.getInstance().getUserPhone();

        if (TextUtils.isEmpty(phone)) {
            listener.onError(getTag(), "ERROR:获取用户的登录手机号失败！", "-0001");
            return false;
        } else {
            mRequest.put("mobileNo", phone);
            mRequest.put("pay_type", "YL001");//二维码的类型
            mRequest.put("sdkTag", "1");
        }
        return true;
    }

    /**
     * 必要参数
     */
    @Keep
    public SdkCollectMoneyQueryQr OrderNo(String orderNo) {
        mRequest.put("orderNo", orderNo);
        return this;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String string) {
        // Adds no handling of its own and returns the base class result as is.
        return super.onRespose(context, listener, string);
    }
}
