/*
 * Queries the authentication status for the customer id stored in the UserInfo preferences.
 * onBefore reads and checks that id; checkParams adds no checks of its own.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.AppService;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.respose.KeyAuthQuery;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.StringUtils;

/**
 * 类描述：查询认证状态
 */
@KeepClass
public class SdkAuthQuery extends Excute<KeyAuthQuery> {
    @Override
    public TAG getTag() {
        return TAG.AuthQuery;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        // A missing value defaults to the empty string, which the next check rejects before
        // super.onBefore runs.
        String customerId = AppService.getPreferenceManager(
                SPName.UserInfo).getPreferences().getString("USER_CUSTOMERID_FLAG", "");

        if (!StringUtils.checkNotEmpty(getTag(), listener, "sdk：customerId参数为空", new String[]{customerId})) {
            return false;
        }
        mRequest.put("customerId", customerId);
        return super.onBefore(context, listener);
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        return true;
    }
}
