/*
 * Builds a card-unbind request from a card number and card index and rejects it when either is
 * empty. On a response it marks the stored user as having no bound card, starts a fresh user
 * query, then hands the result to the base handling.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.StringUtils;

@KeepClass
public class SdkCardUnBind extends Excute {
    @Override
    public TAG getTag() {
        return TAG.CardUnBind;
    }

    public SdkCardUnBind cardNo(String idNo) {
        mRequest.put("cardNo", idNo);
        return this;
    }

    public SdkCardUnBind cardIdx(String cardIdx) {
        mRequest.put("cardIdx", cardIdx);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String cardNo = mRequest.get("cardNo");
        String cardIdx = mRequest.get("cardIdx");

        // Both values go through one emptiness check, so missing either one gives the same message
        // and stops the request.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请传入银行卡号以及银行标识!", cardNo, cardIdx))
            return false;

        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        Logger.e("@data,解绑之后重新查询用户信息");
        SharedPreferences.Editor editor = AppService.getPreferenceManager(SPName.UserInfo).getEditor();
        // Writes "0" to the bind flag in the UserInfo preferences; commit is synchronous, so the
        // flag is stored before the user query below starts.
        editor.putString("USER_BIND_CARD_FLAG", "0");
        editor.commit();
        PaySDK.net(SdkUserQuery.class).excute(context);
        return super.onRespose(context, listener, result);
    }
}
