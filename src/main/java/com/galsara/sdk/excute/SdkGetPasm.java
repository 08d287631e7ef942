/*
 * Runs the swiper's GetPasm method instead of a network request: excute sets that method and the
 * caller's listener on the swiper, clears the shared swiper tag, then starts it, and checkParams
 * accepts every request.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.SwiperMethod;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.config.Params;
import com.galsara.sdk.excute.respose.KeyDevice;

@KeepClass
public class SdkGetPasm extends Excute<KeyDevice> {
    @Override
    public TAG getTag() {
        return TAG.GetPasm;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        return true;
    }

    @Override
    public void excute(Context context, ExcuteListener listener, boolean useLoading) {

        SwiperFactory.getSwiper(this).setSwiperMethod(SwiperMethod.GetPasm);
        SwiperFactory.getSwiper(this).setListener(listener);
        Params.SwiperTag = "";
        SwiperFactory.getSwiper(this).start(context);
    }
}
