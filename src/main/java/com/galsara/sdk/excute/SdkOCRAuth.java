/*
 * Assembles an ID-card authentication request from name, id number, front and back photos and
 * validity dates, with onBefore adding the OCR trade code and the customer id from UserInfo
 * preferences. Each photo is scaled, JPEG-encoded and sent as Base64 with a hex digest of the same
 * bytes. checkParams requires both photo pairs and both dates.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galsara.sdk.AppService;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.config.KeyConfig;
import com.galsara.sdk.utils.CryptoUtils;
import com.galsara.sdk.utils.ImageUtils;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.StringUtils;
import com.galsara.sdk.utils.encrypt.Base64Utils;

@KeepClass
public class SdkOCRAuth extends Excute {
    @Override
    public TAG getTag() {
        return TAG.OCRAuth;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        mRequest.put("tradeCode", KeyConfig.OCR_API);
        mRequest.put("customerId", AppService.getPreferenceManager(SPName.UserInfo).getPreferences().getString("USER_CUSTOMERID_FLAG", ""));
        return true;
    }

    //真实姓名
    public SdkOCRAuth realName(String realName) {
        mRequest.put("realName", realName);
        return this;
    }

    //身份证号
    public SdkOCRAuth idcardno(String idcardno) {
        mRequest.put("idcardno", idcardno);
        return this;
    }


    //身份证正面照
    public SdkOCRAuth idCard(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap replaces any earlier image and sign with null, so a photo passed
            // before is not kept.
            mRequest.put("pidImg", null);
            mRequest.put("pidImgSign", null);
            return this;
        } else {
            // The digest is taken over the same JPEG bytes that are Base64-encoded, so image and
            // sign describe identical data.
            byte[] file = ImageUtils.toJpegBytes(ImageUtils.scaleBitmap(bitmap));
            mRequest.put("pidImg", Base64Utils.encode(file));
            mRequest.put("pidImgSign", CryptoUtils.getInstance().digestToHex(file));
            return this;
        }

    }

    //身份证背面照
    public SdkOCRAuth idCardBack(Bitmap bitmap) {
        if (bitmap == null) {
            mRequest.put("pidAntiImg", null);
            mRequest.put("pidAntiImgSign", null);
            return this;
        } else {
            // Same encoding as the front photo, stored under the pidAnti keys.
            byte[] file = ImageUtils.toJpegBytes(ImageUtils.scaleBitmap(bitmap));
            mRequest.put("pidAntiImg", Base64Utils.encode(file));
            mRequest.put("pidAntiImgSign", CryptoUtils.getInstance().digestToHex(file));
            return this;
        }
    }

    //身份证有效期开始时间
    public SdkOCRAuth startDate(String startDate) {
        mRequest.put("startDate", startDate);
        return this;
    }

    //身份证有效期结束时间，空、"-1"或"长期"按长期有效处理
    public SdkOCRAuth endDate(String endDate) {
        // For example, endDate("-1") stores "99991231", and the end-date check then passes.
        if (TextUtils.isEmpty(endDate) || "-1".equals(endDate) || "长期".equals(endDate)) {
            endDate = "99991231";
        }
        mRequest.put("endDate", endDate);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        // Checks run in the order front photo, back photo, start date, end date; only the first
        // failure's message goes to the listener.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请您上传身份证正面照！"
                , mRequest.get("pidImg")
                , mRequest.get("pidImgSign")
        ))
            return false;
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请您上传身份证背面照！"
                , mRequest.get("pidAntiImg")
                , mRequest.get("pidAntiImgSign")
        ))
            return false;
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请您上传身份证有效期起始时间！"
                , mRequest.get("startDate")
        ))
            return false;
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请您上传身份证有效期结束时间！"
                , mRequest.get("endDate")
        ))
            return false;

        return true;
    }
}
