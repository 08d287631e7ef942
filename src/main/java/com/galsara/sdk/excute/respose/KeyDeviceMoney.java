/*
 * Device-deposit result. getDeviceMoney converts the depositamt response field with
 * MoneyEncoder.transferToYuan, while getTermianlPasm reads the PSAM id from the swiper that
 * SwiperFactory returns for this object.
 */
package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.excute.ApiRespose;
import com.galsara.sdk.utils.MoneyEncoder;

/**
 * 功能：设备押金查询
 * 描述：返回设备押金金额
 */
@KeepClass
public class KeyDeviceMoney extends Key {

    private String depositamt;//押金金额

    public KeyDeviceMoney(ApiRespose respose) {
        super(respose);
    }

    public String getDeviceMoney() {
        return MoneyEncoder.transferToYuan(respose.getParam("depositamt"));
    }

    public String getTermianlPasm() {
        return SwiperFactory.getSwiper(KeyDeviceMoney.this).getDevice().getPsamId();
    }
}
