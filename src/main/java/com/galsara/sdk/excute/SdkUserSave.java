/*
 * Sends the user's real name and ID-card number for saving. Both are validated before the request
 * goes out. On a response, the cached user's authentication flag is set to "1" and persisted, then
 * a SdkUserQuery refresh is started.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.User;
import com.galsara.sdk.greendao.dao.UserDaoOpt;
import com.galsara.sdk.utils.StringUtils;

/**
 * 保存用户信息.
 * 实名认证使用.
 */
@KeepClass
public class SdkUserSave extends Excute {
    @Override
    public TAG getTag() {
        return TAG.UserSave;
    }

    /**
     * 真实姓名
     **/
    public SdkUserSave realName(String realName) {
        mRequest.put("realName", realName);
        return this;
    }

    /**
     * 身份证号码
     **/
    public SdkUserSave idCard(String idCard) {
        mRequest.put("certPid", idCard);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener excuteListener) {

        String realName = mRequest.get("realName");
        String idCard = mRequest.get("certPid");
        //idCard
        if (!StringUtils.checkIdCard(getTag(), excuteListener, idCard)) {
            return false;
        }
        //真实姓名
        if (!StringUtils.checkChineseName(getTag(), excuteListener, realName)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener excuteListener, String response) {

        User mUser = PaySDK.getInstance().getUser();

        if (mUser != null) { //更新本地的实名认证状态.
            // Sets "1" here, while SdkRealAuth sets "2" after photo upload. The change is skipped
            // when no user is cached.
            mUser.setAuthenFlag("1");
            UserDaoOpt .saveData(mUser);
        }
        //主动发起用户查询
        PaySDK.net(SdkUserQuery.class).excute(context);
        return super.onRespose(context, excuteListener, response);
    }
}
