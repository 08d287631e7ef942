/*
 * Device key result whose getTermianlPasm ignores the response and reads the PSAM id from the
 * swiper that SwiperFactory returns for this object.
 */
package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：设备主密钥
 * 描述：返回设备主密钥
 */
@KeepClass
public class KeyDevice extends Key {
    public KeyDevice(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public String getTermianlPasm() {
        return SwiperFactory.getSwiper(KeyDevice.this).getDevice().getPsamId();
    }

}
