/*
 * Starts face capture: the FaceListener form of excute stores the listener in the shared
 * FaceExcuteInstance and opens PictureFaceActivity, while checkParams refuses the base parameter
 * path by reporting a NoSuchMethodException and returning false.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.content.Intent;

import com.drabetec.activity.PictureFaceActivity;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.iexcute.FaceExcuteInstance;
import com.galsara.sdk.excute.iexcute.FaceListener;

@KeepClass
public class SdkFace extends Excute {
    @Override
    public TAG getTag() {
        return TAG.Face;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        listener.onError(new NoSuchMethodException("获取城市列表，无需执行带参数的Excute()方法,请使用参数为FaceListener的eccute()方法"));
        return false;
    }

    public void excute(Context context, FaceListener listener) {
        FaceExcuteInstance.getInstance().setListener(listener);
        context.startActivity(new Intent(context, PictureFaceActivity.class));
    }
}
