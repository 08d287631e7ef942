/*
 * Sends a credit card certification for a person. The builder methods set name, ID number, card
 * number and bank phone. checkParams validates them in the order ID number, name, phone, card
 * number, stopping at the first failure. onBefore and onRespose only pass through to the base
 * class.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.utils.StringUtils;

/**
 * 类描述： 信用卡认证
 */
@KeepClass
public class SdkCardCertification extends Excute {
    @Override
    public TAG getTag() {
        return TAG.CreditCardCertification;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {
        return super.onBefore(context, listener);
    }

    /**
     * 姓名
     */
    public SdkCardCertification personName(String s) {
        mRequest.put("userName", s);
        return this;
    }

    /**
     * 身份证
     */
    public SdkCardCertification personId(String s) {
        mRequest.put("certPid", s);
        return this;
    }

    /**
     * 银行卡号
     */
    public SdkCardCertification cardNo(String s) {
        mRequest.put("cardNo", s);
        return this;
    }

    /**
     * 银行绑定手机号
     */
    public SdkCardCertification bankPhone(String s) {
        mRequest.put("bankphone", s);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String name = mRequest.get("userName");
        String id = mRequest.get("certPid");
        String phone = mRequest.get("bankphone");
        String cardNo = mRequest.get("cardNo");

        // The ID number is checked before the name even though the builders list the name first,
        // so a bad ID is reported ahead of a bad name.
        if (!StringUtils.checkIdCard(getTag(), listener, id)) {
            return false;
        }
        if (!StringUtils.checkChineseName(getTag(), listener, name)) {
            return false;
        }

        // The phone is wrapped in a one-element array, which is the form this check takes.
        if (!StringUtils.checkPhoneNumber(getTag(), listener, new String[]{phone})) {
            return false;
        }
        // The card number is validated last and only after the three personal fields pass.
        if (!StringUtils.checkBankCard(getTag(), listener, cardNo)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        return super.onRespose(context, listener, result);
    }
}
