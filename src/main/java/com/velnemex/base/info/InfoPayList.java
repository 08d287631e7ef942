package com.velnemex.base.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velnemex.base.R;
import com.velnemex.base.user.pay.WannooPayMode;

/**
 * One way to pay an order (an entry of payway). id is the pay_way sent back with the order: 1
 * WeChat, 2 Alipay, 3 UnionPay, as WannooPayMode numbers them; is_native "1" pays through the
 * app's SDK, otherwise through the page or form that the server returns.
 */
public class InfoPayList implements Parcelable {

    /**
     * {
     * "id": "2",
     * "name": "支付宝支付",
     * "is_native": "1"
     * }
     */

    private String id;
    private String name;
    private String is_native;

    public InfoPayList(WannooPayMode mode) {
        this.id = String.valueOf(mode.ordinal());
        this.is_native = "1";
    }

    public String getId() {
        return id;
    }

    public boolean isNative() {
        return "1".equals(is_native);
    }

    public WannooPayMode getPayMode() {
        WannooPayMode[] modes = WannooPayMode.values();
        for (int i = 1; i < modes.length; i++) {
            if (String.valueOf(i).equals(id)) {
                return modes[i];
            }
        }
        return WannooPayMode.DEF;
    }

    public String getPayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        switch (getPayMode()) {
            case WEPAY:
                return "微信支付";
            case ALIPAY:
                return "支付宝支付";
            case UNIONPAY:
                return "银联支付";
            default:
                return "其他支付";
        }
    }

    public int getImageIds() {
        switch (getPayMode()) {
            case WEPAY:
                return R.drawable.buy9580_pay_wepay;
            case ALIPAY:
                return R.drawable.buy9580_pay_alipay;
            default:
                return R.drawable.buy9580_pay_union;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.is_native);
    }

    protected InfoPayList(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.is_native = in.readString();
    }

    public static final Creator<InfoPayList> CREATOR = new Creator<InfoPayList>() {
        @Override
        public InfoPayList createFromParcel(Parcel source) {
            return new InfoPayList(source);
        }

        @Override
        public InfoPayList[] newArray(int size) {
            return new InfoPayList[size];
        }
    };
}
