/*
 * Builds the device activation request. onBefore adds the PSAM id read from the current swiper's
 * device. checkParams then rejects the request unless both the stored user phone and that id are
 * non-empty.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.excute.respose.KeyDeviceMoney;
import com.galsara.sdk.utils.StringUtils;

/**
 * 类描述：  充值 SDK 激活
 */
public class InSdkDeviceMoney extends Excute<KeyDeviceMoney> {
    @Override
    public TAG getTag() {
        return TAG.DeviceActive;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        mRequest.put("psamid", SwiperFactory.getSwiper(this).getDevice().getPsamId());
        return super.onBefore(context, listener);
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String phone = PaySDK.getInstance().getUserPhone();
        String pasmid = mRequest.get("psamid");
        // The phone is checked before the PSAM id, so when both are empty only the phone check
        // runs.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:用户手机号已经失效,请更新用户信息！", new String[]{phone})) {
            return false;
        }
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:获取终端ID为空，请重新获取后尝试！", new String[]{pasmid})) {
            return false;
        }
        return true;
    }
}
