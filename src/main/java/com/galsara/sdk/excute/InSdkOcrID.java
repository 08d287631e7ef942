/*
 * Sends an ID-document image for OCR and routes the reply to the shared OCRExcuteInstance rather
 * than to the listener passed in. A msg_code of "00" goes to notifyNext with the parsed response,
 * and any other code goes to notifyErrorCode with msg_text. Unparseable JSON is reported with code
 * "0010", and the base response handling runs afterwards in every case.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.galsara.sdk.config.KeyConfig;
import com.galsara.sdk.excute.iexcute.OCRExcuteInstance;
import com.galsara.sdk.excute.respose.KeyOCR;
import com.galsara.sdk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：  OCR识别
 */
public class InSdkOcrID extends Excute<KeyOCR> {

    @Override
    public TAG getTag() {
        return TAG.CertificateRecognitionOCR;
    }

    public InSdkOcrID setFaceImage(String faceImage) {
        mRequest.put("faceImage", faceImage);
        return this;
    }

    public InSdkOcrID setSide(String side) {
        mRequest.put("side", side);
        // tradeCode is set only here, so setSide must be called for the request to carry the OCR
        // trade code; setFaceImage alone does not add it.
        mRequest.put("tradeCode", KeyConfig.OCR_API);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String face = mRequest.get("faceImage");
        // Only the image is required; a missing side or tradeCode does not fail this check.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:获取图片失败！", new String[]{face})) {
            return false;
        }
        return true;
    }

    /**
     * ocr识别结果json解析
     */
    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        Logger.e("@data解析身份证返回的信息" +result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg_code = jsonObject.getString("msg_code");
            String msg_text = jsonObject.getString("msg_text");
            // A reply missing msg_code or msg_text makes getString throw, so it ends in the catch
            // with code "0010" rather than in the error branch.
            if ("00".equals(msg_code)) { //成功
                OCRExcuteInstance.getInstance().notifyNext(getKeyRespose(returnKeyClass(), result));
            } else { //错误
                OCRExcuteInstance.getInstance().notifyErrorCode(msg_text, msg_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OCRExcuteInstance.getInstance().notifyErrorCode("OCR JSON 数据解析失败，请联系开发人员", "0010");
        }
        return super.onRespose(context, listener, result);
    }
}
