/*
 * Drives a card payment in two stages. The builder methods and onBefore fill an order request that
 * checkParams validates; once the server answers, onRespose parses a PayBean and configures the
 * swiper with its product, merchant, order and amount before starting it. The payType field
 * carries the chosen type from payType() to the swiper, and excute attaches the caller's listener
 * to the swiper after the base excute call. A fixed productId/merchantId pair marks third-party
 * orders, which use the order number as description and a 5 to 50000 yuan range.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.PayBean;
import com.galsara.sdk.bean.PayMode;
import com.galsara.sdk.bean.PayType;
import com.galsara.sdk.bean.SwiperMethod;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.excute.respose.KeyPay;
import com.galsara.sdk.utils.BluetoothManager;
import com.galsara.sdk.utils.CryptoUtils;
import com.galsara.sdk.utils.MoneyEncoder;
import com.galsara.sdk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易接口
 */
@KeepClass
public class SdkPay extends Excute<KeyPay> {
    /**
     * Set only by payType() with a non-null argument, and read when the swiper starts.
     */
    private PayType payType;
    private String orderNo;
    /**
     * Must be set before DiscountID, which checks it at call time.
     */
    private boolean isTO;//是否为领券交易

    @Override
    public TAG getTag() {
        return TAG.Pay;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        mRequest.put("payTool", "01");
        mRequest.put("sdkType", "SDK");

        String productId = mRequest.get("productId");
        String merchantId = mRequest.get("merchantId");
        // Relies on payType() having filled productId and merchantId; for the fixed pair,
        // orderDesc takes the order number, otherwise it takes the user's phone.
        if (productId.equals("0000000000") && merchantId.equals("0004000402")) {
            mRequest.put("orderDesc", orderNo);
        } else {
            //拼接手机号
            String mobileNo = PaySDK.getInstance().getUserPhone();

            mRequest.put("orderDesc", mobileNo);
        }
        return super.onBefore(context, listener);
    }

    //交易金额
    public SdkPay money(String money) {
        if (TextUtils.isEmpty(money)) {
            mRequest.put("orderAmt", null);
        } else {
            // The yuan string is converted to fen and then encoded for posting; checkParams
            // converts it back with transferToYuan for the range check.
            String fen = MoneyEncoder.yuan2Fen(money);
            String encodeMoney = MoneyEncoder.encodeToPost(fen);
            mRequest.put("orderAmt", encodeMoney);
        }
        return this;
    }

    //订单编号
    public SdkPay orderNo(String orderNo) {
        // The number is kept twice: in the orderRemark field sent to the server and in the orderNo
        // field that onBefore copies into orderDesc for third-party orders.
        mRequest.put("orderRemark", orderNo);
        this.orderNo = orderNo;
        return this;
    }

    //是否属于领券
    public SdkPay isTO(boolean isTO) {
        this.isTO = isTO;
        return this;
    }

    //优惠券的id
    public SdkPay DiscountID(String DiscountID) {
        // If isTO is still false the id is dropped, so call isTO(true) first.
        if (isTO) {
            mRequest.put("couponsid", DiscountID);
        }
        return this;
    }

    //交易类型
    public SdkPay payType(PayType payType) {

        if (payType != null) {
            mRequest.put("productId", payType.getPayValue());
            mRequest.put("merchantId", payType.getTypeValue());
            mRequest.put("jxshFlag", payType.getTag());
            this.payType = payType;
            PayMode paymode = PayMode.SdkServicePay;
        }
        return this;
    }

    /**
     * 附加信息，以MTID字段上传
     *
     * @param mtid
     * @return
     */
    public SdkPay extraInfo(String mtid) {
        // A JSONException is only printed, and the field still gets the object's current string.
        JSONObject jb = new JSONObject();
        try {
            jb.put("MTID", mtid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequest.put("extraInfo", jb.toString());
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        // Location is checked first, so missing latitude or longitude fails before any order field
        // is examined.
        String latitude = PaySDK.getInstance().getLatitude();
        String longitude = PaySDK.getInstance().getLongitude();

        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:GPS定位失败", latitude, longitude))
            return false;

        String orderAmt = mRequest.get("orderAmt");
        // orderRemark here holds the value under key orderDesc, and orderDesc holds the value
        // under key orderRemark, which is the order number.
        String orderRemark = mRequest.get("orderDesc");
        String orderDesc = mRequest.get("orderRemark");
        String productId = mRequest.get("productId");
        String merchantId = mRequest.get("merchantId");

        String money = MoneyEncoder.transferToYuan(orderAmt);
        boolean bindCard = PaySDK.getInstance().isBindCard();
        // For a coupon order only a null couponsid fails here, with error code 4003, the same code
        // as the bind-card check.
        if (isTO) {
            if (mRequest.get("couponsid") == null) {
                listener.onError(getTag(), "ERROR:优惠券id为空！", "4003");
                return false;
            }
        }
        if (!bindCard) {
            listener.onError(getTag(), "ERROR:交易前先绑卡!", "4003");
            return false;
        }

        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:金额不可为空!", orderAmt))
            return false;
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:订单号不可为空!", orderDesc))
            return false;
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:交易类型不可为空!", productId, merchantId))
            return false;

        //第三方交易限制
        if (productId.equals("0000000000") && merchantId.equals("0004000402")) {
            if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:第三方订单号不能为空!", orderRemark))
                return false;
            // Amounts are compared in yuan, so 4.99 or 50000.01 fail while 5 and 50000 pass.
            if (Double.parseDouble(money) > 50000 || Double.parseDouble(money) < 5) {
                listener.onError(getTag(), "ERROR:金额范围在5-50000元", "-0002");
                return false;
            }
        } else {
            if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:手机号获取为空!", orderRemark))
                return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        PayBean payBean = AppService.getGson().fromJson(result, PayBean.class);
        // Bluetooth is needed to reach the swiper: if it is on, or can be switched on, the swiper
        // starts; otherwise the system Bluetooth settings open and no swipe begins, though the
        // base handling still runs.
        if (BluetoothManager.isSupported() && BluetoothManager.isEnabled()) {
            startSwiper(context, payBean);
        } else if (BluetoothManager.enable()) {
            startSwiper(context, payBean);
        } else {
            context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
        return super.onRespose(context, listener, result);
    }

    @Override
    public void excute(Context context, ExcuteListener listener, boolean useLoading) {
        super.excute(context, listener, useLoading);
        SwiperFactory.getSwiper(this).setListener(listener);
    }

    private void startSwiper(Context context, PayBean payBean) {
        SwiperFactory.getSwiper(this).setPayType(payType); //设置支付类型
        SwiperFactory.getSwiper(this).setSwiperMethod(SwiperMethod.Pay);
        SwiperFactory.getSwiper(this).setPayProductId(payBean.getProductId());
        SwiperFactory.getSwiper(this).setPayMerchantId(payBean.getMerchantId());
        SwiperFactory.getSwiper(this).setPayOrder(payBean.getOrderId());
        SwiperFactory.getSwiper(this).setPayMoney(payBean.getRealAmt());
        // Each start takes the next sequence from CryptoUtils as the transaction number.
        SwiperFactory.getSwiper(this).setPayTransNo(CryptoUtils.getInstance().nextSequence());

        //启动刷卡
        SwiperFactory.getSwiper(this).start(context);
    }
}
