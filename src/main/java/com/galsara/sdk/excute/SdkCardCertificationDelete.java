/*
 * Builds a request that deletes one bound card certification for the current user. cardID must be
 * called before executing. onBefore adds the user's phone, checkParams rejects a missing card id,
 * and the reply goes through the inherited Excute handling unchanged.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.utils.StringUtils;

@KeepClass
public class SdkCardCertificationDelete extends Excute {
    @Override
    public TAG getTag() {
        return TAG.CreditCardCertificationDelete;
    }

    /**
     * The phone comes from the current user; without one it stays null and the user check reports it.
     */
    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        mRequest.put("phone",PaySDK.getInstance().getUser() == null ? null : PaySDK.getInstance().getUser().getMobileNo());
        return super.onBefore(context, listener);
    }

    /**
     * 银行卡id 解绑之用到
     */
    public SdkCardCertificationDelete cardID(String s) {
        mRequest.put("customerCardId",s);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String cardId = mRequest.get("customerCardId");
        // A null or empty card id makes checkParams return false and passes the tag and message to
        // the listener.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "sdk：cardId为空", new String[]{cardId})) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        // Adds nothing to the inherited Excute response handling.
        return super.onRespose(context, listener, result);
    }
}
