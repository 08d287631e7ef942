/*
 * Builds the request that creates a dynamic UnionPay QR code. The caller sets the amount and
 * description through the chained setters, and checkParams rejects the request if either is empty.
 * onBefore adds the user's phone, the stored APPKEY and fixed merchant, product, type and
 * URL-encoded city-code fields to the shared mRequest map. The response is typed as
 * KeyCollectMoneyCreateQr.
 */
package com.galsara.sdk.excute.cloudfalsh;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.config.Params;
import com.galsara.sdk.excute.Excute;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.cloudfalsh.KeyCollectMoneyCreateQr;

import java.net.URLEncoder;

/**
 * 功能：云闪付
 * 描述：动码(创建二维码)
 */
@KeepClass
public class SdkCollectMoneyCreateQr extends Excute<KeyCollectMoneyCreateQr> {
    @Override
    public TAG getTag() {
        return TAG.CollectMoneyCreateQr;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        String phone = PaySDK.getInstance().getUserPhone();

        String appkey = AppService.getPreferenceManager().getPreferences().getString("APPKEY", "");
        // The APPKEY check runs before the phone check, so when both are missing the listener only
        // hears -0004.
        if (TextUtils.isEmpty(appkey)) {//获取用户的AppUser
            listener.onError(getTag(), "ERROR:获取用户AppUser失败", "-0004");
            return false;
        }

        if (TextUtils.isEmpty(phone)) {//获取用户的登录手机号
            listener.onError(getTag(), "ERROR:获取用户的登录手机号失败", "-0001");
            return false;
        } else {
            // Fields are added only when both the APPKEY and the phone are present; the earlier
            // false returns leave mRequest untouched.
            mRequest.put("mobileNo", phone);
            mRequest.put("merchantId", "2100000099");//商户号
            mRequest.put("productId", "0000000000");
            mRequest.put("pay_type", "YL001");//二维码的类型
            mRequest.put("appUser", appkey);
            try {
                // If encoding fails, the exception is only printed, postCode is left out, and
                // onBefore still returns true.
                mRequest.put("postCode", URLEncoder.encode(Params.CITY_CODE, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * 必要参数
     */
    @Keep
    public SdkCollectMoneyCreateQr transAmt(String amt) {
        // Stored as given under trans_amt; checkParams tests only for emptiness, not for format.
        mRequest.put("trans_amt", amt);
        return this;
    }

    /**
     * 必要参数
     */
    @Keep
    public SdkCollectMoneyCreateQr transDesc(String transDesc) {
        mRequest.put("transDesc", transDesc);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        // The amount is checked first, so a request missing both fields reports -0002.
        if (TextUtils.isEmpty(mRequest.get("trans_amt"))) {
            listener.onError(getTag(), "ERROR:交易金额不能为空！", "-0002");
            return false;
        }

        if (TextUtils.isEmpty(mRequest.get("transDesc"))) {
            listener.onError(getTag(), "ERROR:第三方订单号为空！", "-0005");
            return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String string) {
        return super.onRespose(context, listener, string);
    }
}
