/*
 * Binds a bank card. The builder methods fill in province, city, bank, branch and card number, and
 * checkParams checks them in that order, stopping at the first failure. After a reply, onRespose
 * starts a user query and then runs the base handling.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.utils.StringUtils;

/**
 * 类描述： 银行卡绑定
 */
@KeepClass
public class SdkCardBind extends Excute {
    @Override
    public TAG getTag() {
        return TAG.CardBind;
    }

    /**
     * 银行省份
     */
    public SdkCardBind province(String s) {
        mRequest.put("bankProvinceId", s);
        return this;
    }

    /**
     * 银行的城市
     */
    public SdkCardBind city(String s) {
        mRequest.put("bankCityId", s);
        return this;
    }

    /**
     * 开户银行
     */
    public SdkCardBind bankId(String s) {
        mRequest.put("bankId", s);
        return this;
    }

    public SdkCardBind branchId(String s) {
        mRequest.put("bankBranchId", s);
        return this;
    }

    /**
     * 银行卡号
     */
    public SdkCardBind bankCard(String s) {
        mRequest.put("cardNo", s);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        String province = mRequest.get("bankProvinceId");
        String city = mRequest.get("bankCityId");
        String bankId = mRequest.get("bankId");
        String bankBranchId = mRequest.get("bankBranchId");
        String bankCard = mRequest.get("cardNo");
        // Each field has its own message, so only the first empty field in this order is named.
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请选择银行省份!", new String[]{province})) {
            return false;
        }
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请选择银行城市!", new String[]{city})) {
            return false;
        }
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请选择开户银行!", new String[]{bankId})) {
            return false;
        }
        if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请选择开户支行!", new String[]{bankBranchId})) {
            return false;
        }
        // The card number goes through a bank card check rather than a plain emptiness check.
        if (!StringUtils.checkBankCard(getTag(), listener, bankCard)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        // 绑定银行卡成功之后
        // 1: 更新本地用户信息
        PaySDK.net(SdkUserQuery.class).excute(context);
        return super.onRespose(context, listener, result);
    }
}
