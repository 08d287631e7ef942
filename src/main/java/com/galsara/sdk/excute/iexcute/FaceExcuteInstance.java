/*
 * Holds a single FaceListener for the whole process. getInstance lazily creates the one instance
 * under a class lock, and setListener replaces any earlier listener. notifySuccess forwards a
 * result to whichever listener is set and does nothing when none is. showToast shows only the
 * message and ignores the error code.
 */
package com.galsara.sdk.excute.iexcute;

import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.TAG;

/**
 * 功能：人脸
 * 描述：人脸监听辅助类
 */

public class FaceExcuteInstance {

    private static FaceExcuteInstance instance;

    private FaceListener listener;
    private TAG tag;

    private FaceExcuteInstance() {

    }

    public static synchronized FaceExcuteInstance getInstance() {
        if (instance == null) {
            instance = new FaceExcuteInstance();
        }
        return instance;
    }


    public void setListener(FaceListener listener) {
        this.listener = listener;
    }

    public void notifySuccess(boolean status, String orderid) {
        if (this.listener != null) {
            this.listener.onSuccess(status,orderid);
        }
    }

    public void showToast(String errorCode,String errorMaessage){
        ShowUtils.showToast(errorMaessage);
    }
}
