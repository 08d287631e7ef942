/*
 * Callback for face flows: onSuccess must be implemented, while onFaild by default only toasts the
 * message.
 */
package com.galsara.sdk.excute.iexcute;

import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.bean.KeepClass;

/**
 * 功能：人脸
 * 描述：对SDK内连续功能的监听
 */
@KeepClass
public interface FaceListener {

    void onSuccess(boolean status,String orderId);
    default void onFaild(String errorCode, String errorMaessage){
        ShowUtils.showToast(errorMaessage);
    }
}
