/*
 * Submits a face image for authentication together with the customer id from UserInfo preferences
 * and the face trade code, and after a response triggers a new user query before the base
 * handling.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.config.KeyConfig;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.StringUtils;

@KeepClass
public class SdkFaceAuth extends Excute {
    @Override
    public TAG getTag() {
        return TAG.FaceAuth;
    }

    public SdkFaceAuth faceImage(String faceImage) {
        mRequest.put("faceImage", faceImage);
        // Customer id and trade code are added only here, so they are present only when faceImage
        // was called; a missing stored id becomes an empty string.
        mRequest.put("customerId", AppService.getPreferenceManager(SPName.UserInfo).getPreferences().getString("USER_CUSTOMERID_FLAG", ""));
        mRequest.put("tradeCode", KeyConfig.Face_API);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String faceImage = mRequest.get("faceImage");
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:获取图片失败！", faceImage))
            return false;
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        // 认证提交后重新查询用户信息
        PaySDK.net(SdkUserQuery.class).excute(context);
        return super.onRespose(context, listener, result);
    }
}
