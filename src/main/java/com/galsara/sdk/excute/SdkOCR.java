/*
 * Launches ID-card photo capture for OCR: isFace picks the side, Ocrkey stores the caller's key in
 * both the request and a global config field, and excute binds the listener to the shared
 * OCRExcuteInstance before opening PictureUploadActivity with that side.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.activity.icocr.PictureUploadActivity;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.config.KeyConfig;
import com.galsara.sdk.excute.iexcute.OCRExcuteInstance;
import com.galsara.sdk.excute.respose.KeyOCR;

@KeepClass
public class SdkOCR extends Excute<KeyOCR> {
    @Override
    public TAG getTag() {
        return TAG.OCR;
    }

    public SdkOCR isFace(boolean isFace) {
        if (isFace) {
            // true maps to side "0" and false to "1"; without a call, the side extra is taken from
            // the map as it stands.
            mRequest.put("side", "0");
        } else {
            mRequest.put("side", "1");
        }
        return this;
    }

    @Keep
    public SdkOCR Ocrkey(String ocrKey) {
        if (TextUtils.isEmpty(ocrKey)) {
            // An empty key only shows a toast; the request and the global key stay unchanged and
            // the chain continues.
            ShowUtils.showToast("请传入您所申请的OCR秘钥！");
        } else {
            mRequest.put("ocrKey", ocrKey);
            KeyConfig.OCR_JUNYU_KEY = ocrKey;
        }
        return this;
    }

    @Override
    public void excute(Context context, ExcuteListener listener) {
        OCRExcuteInstance.getInstance().bind(getTag(), listener);
        Intent intent = new Intent(context, PictureUploadActivity.class);
        intent.putExtra("side", mRequest.get("side"));
        context.startActivity(intent);
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        return false;
    }
}
