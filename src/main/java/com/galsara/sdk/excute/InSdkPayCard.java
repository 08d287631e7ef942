/*
 * Builds a card-swipe payment request from the pending order held by the current swiper. onBefore
 * checks and copies product, merchant, amount, order id, POS type and pay type, and puts the
 * transaction log number on the header. setCardInfo and setCardPassword add the card data that
 * checkParams requires.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.excute.respose.KeyPay;
import com.galsara.sdk.utils.CryptoUtils;
import com.galsara.sdk.utils.StringUtils;

/**
 * 类描述： 选择卡刷交易
 */

public class InSdkPayCard extends Excute<KeyPay> {
    @Override
    public TAG getTag() {
        return TAG.PayCard;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        // If any of these five values is empty, the request is rejected before any field is
        // written. Pay type and the transaction number are not part of this check.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:预下单参数异常！请重新下单！",
                new String[]{SwiperFactory.getSwiper(this).getPayProductId(),
                SwiperFactory.getSwiper(this).getPayMerchantId(),
                SwiperFactory.getSwiper(this).getPayMoney(), SwiperFactory.getSwiper(this).getPosType(),
                SwiperFactory.getSwiper(this).getPayOrder()})) {
            return false;
        }
        mRequest.put("productId", SwiperFactory.getSwiper(this).getPayProductId());
        mRequest.put("merchantId", SwiperFactory.getSwiper(this).getPayMerchantId());
        mRequest.put("jxshFlag", SwiperFactory.getSwiper(this).getPayType().getTag());
        mRequest.put("orderAmt", SwiperFactory.getSwiper(this).getPayMoney());
        mRequest.put("orderId", SwiperFactory.getSwiper(this).getPayOrder());
        mRequest.put("posType", SwiperFactory.getSwiper(this).getPosType());
        mRequest.getHeader().setTransLogNo(SwiperFactory.getSwiper(this).getPayTransNo());
        // settlementType and additionalInfo are always sent, as empty strings.
        mRequest.put("settlementType","");
        mRequest.put("additionalInfo","");
        return super.onBefore(context, listener);
    }

    public InSdkPayCard setCardInfo(String cardInfo) {
        mRequest.put("cardInfo", cardInfo);
        return this;
    }

    public InSdkPayCard setCardPassword(String cardPassword) {
        // The password is encrypted with the swiper's current order id, so the order must already
        // be set on the swiper when this is called.
        mRequest.put("cardPassword", CryptoUtils.encryptPayload(SwiperFactory.getSwiper(this).getPayOrder(), cardPassword));
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String cardInfo = mRequest.get("cardInfo");
        String cardPassword = mRequest.get("cardPassword");
        // An unset or empty card number or password fails under the same single message.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:刷卡数据异常，请重新下单交易！",
                new String[]{cardInfo, cardPassword})) {
            return false;
        }
        return true;
    }

    /**
     * 占位符
     */
    public InSdkPayCard placeholder(String password) {
        return this;
    }
}
