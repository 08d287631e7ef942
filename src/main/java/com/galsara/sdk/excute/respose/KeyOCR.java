/*
 * OCR result for an ID card. isFace is true when side is 0, and the other accessors read the ID
 * number, name and issuing-authority fields from the response. bitmap instead decodes the
 * front-image bytes held by the shared CollectInfoInstance, not anything in this response.
 */
package com.galsara.sdk.excute.respose;

import android.graphics.Bitmap;

import com.galsara.sdk.activity.icocr.CollectInfoInstance;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;
import com.galsara.sdk.utils.BmpUtil;

/**
 * 功能：OCR
 * 描述：识别图片所有返回的信息
 */
@KeepClass
public class KeyOCR extends Key {
    String side;           //身份证面  0 为人面
    String citizenIdNumber;//身份证号
    String name;          //姓名
    String issueAuthority;           //签发机关

    public KeyOCR(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public boolean isFace() {
        return "0".equals(respose.getParam("side"));
    }

    public String iDCard() {
        return respose.getParam("citizenIdNumber");
    }

    public String realName() {
        return respose.getParam("name");
    }

    public String timeAuth() {
        return respose.getParam("issueAuthority");
    }

    public Bitmap bitmap() {
        return BmpUtil.Bytes2Bitmap(CollectInfoInstance.getInstance().getOcrfrontId());
    }
}
