/*
 * Fetches user information by mobile number. When no number was set, it falls back to the phone
 * cached in PaySDK. A successful response is parsed into a User, and selected fields are written
 * to the UserInfo preferences and to the local user table. Other executors, such as SdkRealAuth
 * and SdkUserSave, start this query to refresh local user state after their own responses.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.User;
import com.galsara.sdk.excute.respose.KeyUserQuery;
import com.galsara.sdk.greendao.dao.UserDaoOpt;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.StringUtils;

/**
 * 查询用户信息.
 * 判断用户信息是否完善
 */
@KeepClass
public class SdkUserQuery extends Excute<KeyUserQuery> {
    @Override
    public TAG getTag() {
        return TAG.UserQuery;
    }

    public SdkUserQuery phone (String phone) {
        mRequest.put("mobileNo", phone);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener excuteListener) {
        String phone = mRequest.get("mobileNo");
        // An explicitly set number goes through checkPhoneNumber. A cached number is accepted
        // without that format check.
        if (TextUtils.isEmpty(phone)) { //参数为空
            String phoneCache = PaySDK.getInstance().getUserPhone();//获取缓存的手机号.

            if (!StringUtils.allNotEmpty(phoneCache)) { //依旧为空
                excuteListener.onError(getTag(), "ERROR:您尚未查询用户信息！", "0002");
                return false;
            } else { //使用缓存的手机号.
                // Stores the cached number in mRequest so the request carries it. The method then
                // returns true straight away.
                phone(phoneCache);
                return true;
            }
        }


        return StringUtils.checkPhoneNumber(getTag(), excuteListener, phone);
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener excuteListener, String response) {
        //保存用户信息
        User user = AppService.getGson().fromJson(response, User.class);
        // Stores mobile number, authentication flag, cash-card flag, height-auth value and
        // customer id under fixed keys. The last of these is saved under a key ending in FLAG even
        // though it holds the customer id.
        SharedPreferences.Editor edit = AppService.getPreferenceManager(SPName.UserInfo).getEditor();
        edit.putString("USER_PHONE",user.getMobileNo());
        edit.putString("USER_AUTH_FLAG",user.getAuthenFlag());
        edit.putString("USER_BIND_CARD_FLAG",user.getCashCardFlag());
        edit.putString("USER_HEIGEHT_FLAG",user.getHeightAuth());
        edit.putString("USER_CUSTOMERID_FLAG",user.getCustomerId());
        // commit writes synchronously, so the preferences are updated before the user row is
        // inserted and before the base handling runs.
        edit.commit();

        UserDaoOpt.insertData(user);

        return super.onRespose(context, excuteListener, response);
    }
}
