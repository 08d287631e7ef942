/*
 * Sends a four-element identity check of name, id number, bank card and phone and validates each
 * in a fixed order. On a response it marks the cached user's HeightAuth as "2", saves it, and
 * reruns the user query.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.User;
import com.galsara.sdk.greendao.dao.UserDaoOpt;
import com.galsara.sdk.utils.StringUtils;

@KeepClass
public class SdkHeightAuth extends Excute {
    @Override
    public TAG getTag() {
        return TAG.HeightAuth;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        // The type field is forced to "four" on every send, replacing any earlier value under that
        // key.
        mRequest.put("type", "four");
        return super.onBefore(context, listener);
    }

    public SdkHeightAuth name(String name) {
        mRequest.put("name", name);
        return this;
    }

    public SdkHeightAuth citizenId(String citizenId) {
        // Stored under the key "citizenIdNubmer", the same spelling checkParams reads back, so
        // both places must change together.
        mRequest.put("citizenIdNubmer", citizenId);
        return this;
    }

    public SdkHeightAuth card(String card) {
        mRequest.put("card", card);
        return this;
    }

    public SdkHeightAuth phone(String phone) {
        mRequest.put("phone", phone);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String name = mRequest.get("name");
        String citizenId = mRequest.get("citizenIdNubmer");
        String phone = mRequest.get("phone");
        String card = mRequest.get("card");

        // Checks stop at the first failure, so with a bad id number and a bad phone only the id
        // error reaches the listener.
        if (!StringUtils.checkIdCard(getTag(), listener, citizenId))
            return false;

        if (!StringUtils.checkChineseName(getTag(), listener, name))
            return false;

        if (!StringUtils.checkPhoneNumber(getTag(), listener, phone))
            return false;

        if (!StringUtils.checkBankCard(getTag(), listener, card))
            return false;

        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        //请求接口后回调
        User user = PaySDK.getInstance().getUser();
        // A null user skips the local update; the user query still runs.
        if (user != null) {
            user.setHeightAuth("2");
            UserDaoOpt.saveData(user);
        }
        PaySDK.net(SdkUserQuery.class).excute(context);
        return super.onRespose(context, listener, result);
    }
}
