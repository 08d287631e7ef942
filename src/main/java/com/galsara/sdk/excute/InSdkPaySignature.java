/*
 * Builds the signature upload for the current order. onBefore checks and copies product, merchant
 * and order id from the swiper, and adds the SDK's latitude and longitude. setSignature turns a
 * Bitmap into JPEG bytes and sends them both as hex text and as a hex digest; checkParams requires
 * both.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.graphics.Bitmap;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.utils.CryptoUtils;
import com.galsara.sdk.utils.ImageUtils;
import com.galsara.sdk.utils.StringUtils;

public class InSdkPaySignature extends Excute {
    @Override
    public TAG getTag() {
        return TAG.PaySingnature;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:预下单参数异常！请重新下单！",
                new String[]{SwiperFactory.getSwiper(this).getPayProductId(),
                SwiperFactory.getSwiper(this).getPayMerchantId(), SwiperFactory.getSwiper(this).getPayOrder()})) {
            return false;
        }
        mRequest.put("productId", SwiperFactory.getSwiper(this).getPayProductId());
        mRequest.put("merchantId", SwiperFactory.getSwiper(this).getPayMerchantId());
        mRequest.put("orderId", SwiperFactory.getSwiper(this).getPayOrder());
        // Latitude and longitude are not checked, so whatever PaySDK holds is sent.
        mRequest.put("latitude", PaySDK.getInstance().getLatitude());
        mRequest.put("longitude", PaySDK.getInstance().getLongitude());
        return super.onBefore(context, listener);
    }

    public InSdkPaySignature setSignature(Bitmap bitmap) {
        byte[] bytes = ImageUtils.toJpegBytes(bitmap);
        // Both fields are derived from the same JPEG bytes in one call, so they always describe
        // the same image.
        mRequest.put("signPicAscii", CryptoUtils.getInstance().bytesToHex(bytes));
        mRequest.put("picSign", CryptoUtils.getInstance().digestToHex(bytes));
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String ascii = mRequest.get("signPicAscii");
        String sign = mRequest.get("picSign");
        // Without a setSignature call both fields are absent, and the request is rejected here.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:签名图片不可为空，请签名！", new String[]{ascii, sign})) {
            return false;
        }
        return true;
    }
}
