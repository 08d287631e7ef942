/*
 * Builds a real-name photo upload from three ID images and the ID's start and end dates. Each
 * image setter scales the bitmap and JPEG-encodes it, then stores both a Base64 string and a hex
 * digest of those same bytes. checkParams runs the required-field checks in a fixed order and then
 * requires a saved user. On a response, the locally stored user's authentication flag is set and a
 * fresh SdkUserQuery is started before the base handling.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.graphics.Bitmap;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.User;
import com.galsara.sdk.greendao.dao.UserDaoOpt;
import com.galsara.sdk.utils.CryptoUtils;
import com.galsara.sdk.utils.ImageUtils;
import com.galsara.sdk.utils.StringUtils;
import com.galsara.sdk.utils.encrypt.Base64Utils;

/**
 * 实名认证.
 * 上传手持照片用.
 */
@KeepClass
public class SdkRealAuth extends Excute {
    @Override
    public TAG getTag() {
        return TAG.RealAuth;
    }


    /**
     * 手持身份证照片.
     */
    public SdkRealAuth personAndCard(Bitmap bitmap) {
        // A null bitmap sets both the picture and its signature to null, which makes the later
        // required-field check fail with the handheld-photo message.
        if (bitmap == null) {
            mRequest.put("pic", null);
            mRequest.put("picSign", null);
        } else {
            // The digest and the Base64 text are taken from the same scaled JPEG bytes, so the
            // signature always matches the uploaded picture.
            byte[] bt = ImageUtils.toJpegBytes(ImageUtils.scaleBitmap(bitmap));

            mRequest.put("pic", Base64Utils.encode(bt));
            mRequest.put("picSign", CryptoUtils.getInstance().digestToHex(bt));
        }
        return this;
    }

    /**
     * 上传身份证正面照片.
     */
    public SdkRealAuth idCard(Bitmap bitmap) {
        if (bitmap == null) {
            mRequest.put("pidImg", null);
            mRequest.put("pidImgSign", null);
        } else {
            byte[] bt = ImageUtils.toJpegBytes(ImageUtils.scaleBitmap(bitmap));

            mRequest.put("pidImg", Base64Utils.encode(bt));
            mRequest.put("pidImgSign", CryptoUtils.getInstance().digestToHex(bt));
        }
        return this;
    }
    /**
     * 证件起始日期.
     */
    public SdkRealAuth startDate(String time) {
        mRequest.put("startDate", time);
        return this;
    }
    /**
     * 证件结束日期.
     */
    public SdkRealAuth endDate(String time) {
        mRequest.put("endDate", time);
        return this;
    }
    /**
     * 身份证背面照片.
     */
    public SdkRealAuth idCardBack(Bitmap bitmap) {
        if (bitmap == null) {
            mRequest.put("pidAntiImg", null);
            mRequest.put("pidAntiImgSign", null);
        } else {
            byte[] bt = ImageUtils.toJpegBytes(ImageUtils.scaleBitmap(bitmap));

            mRequest.put("pidAntiImg", Base64Utils.encode(bt));
            mRequest.put("pidAntiImgSign", CryptoUtils.getInstance().digestToHex(bt));
        }
        return this;
    }

    /**
     * Checks run handheld photo, front photo, start date, end date, then back photo. The first
     * missing item is the only one reported, and each photo check needs both its data and its
     * signature non-empty.
     */
    @Override
    protected boolean checkParams(ExcuteListener excuteListener) {
        //必传
        if (!StringUtils.checkNotEmpty(getTag(), excuteListener, "ERROR:请您上传手持身份证！",
                mRequest.get("pic") , mRequest.get("picSign"))) {
            return false;
        }
        //必传
        if (!StringUtils.checkNotEmpty(getTag(), excuteListener, "ERROR:请您上传身份证正面照！",
                mRequest.get("pidImg") , mRequest.get("pidImgSign"))) {
            return false;
        }
        //必传
        if (!StringUtils.checkNotEmpty(getTag(), excuteListener, "ERROR:请您上传身份证起始日期"
                ,mRequest.get("startDate"))) {
            return false;
        }
        //必传
        if (!StringUtils.checkNotEmpty(getTag(), excuteListener, "ERROR:请您上传身份证结束日期"
                , mRequest.get("endDate"))) {
            return false;
        }
        //必传
        if (!StringUtils.checkNotEmpty(getTag(), excuteListener, "ERROR:请您上传身份证背面照！",
                mRequest.get("pidAntiImg") , mRequest.get("pidAntiImgSign"))) {
            return false;
        }


        // Runs only after every field check has passed. It fails with code 3007 when the SDK
        // reports that no user has been saved.
        if (!PaySDK.getInstance().isSaveUser()) {
            excuteListener.onError(getTag(), "ERROR:请先完善用户信息！", "3007");
            return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener excuteListener, String response) {
        User mUser = PaySDK.getInstance().getUser();

        if (mUser != null) { //更新本地的实名认证状态.
            // Sets the flag to "2" here, while SdkUserSave sets "1". The change is written to the
            // local user table only when a user is cached.
            mUser.setAuthenFlag("2");
            UserDaoOpt.saveData(mUser);
        }

        //主动发起用户查询
        PaySDK.net(SdkUserQuery.class).excute(context);
        // Runs after the local flag update and after a new SdkUserQuery has been started on the
        // same context, so the server copy of the user is requested again.
        return super.onRespose(context, excuteListener, response);
    }
}
