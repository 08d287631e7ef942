/*
 * Collects the bank id, province id and city id for a bank-branch list query into mRequest through
 * chainable setters. It also fixes the condition field before the base class runs. checkParams
 * refuses the request until province, city and bank id are all non-empty.
 */
package com.galsara.sdk.excute;

import android.content.Context;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.respose.KeyQueryBranch;
import com.galsara.sdk.utils.StringUtils;

/**
 * 根据开户行id和省份，查询支行列表.
 */
@KeepClass
public class SdkQueryBranch extends Excute<KeyQueryBranch> {
    @Override
    public TAG getTag() {
        return TAG.QueryBranch;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener excuteListener) {
        // Overwrites any earlier condition with an empty string on every run. The return value is
        // then whatever the base onBefore decides.
        mRequest.put("condition", ""); //条件为空
        return super.onBefore(context, excuteListener);
    }

    /**
     * 省份id.
     */
    public SdkQueryBranch province(String provinceId) {
        mRequest.put("bankProvinceId", provinceId);
        return this;
    }

    /**
     * 城市id.
     */
    public SdkQueryBranch city(String cityId) {
        mRequest.put("bankCityId", cityId);
        return this;
    }
    public SdkQueryBranch bankId(String  bankId){
        mRequest.put("bankId",bankId);
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener excuteListener) {
        String provinceId = mRequest.get("bankProvinceId");
        String cityId = mRequest.get("bankCityId");
        String bankId = mRequest.get("bankId");
        //必传，
        if (!StringUtils.checkNotEmpty(getTag(), excuteListener, "ERROR:请先选择省份城市!", provinceId, cityId)) {
            return false;
        }
        //必传
        if (!StringUtils.checkNotEmpty(getTag(), excuteListener, "ERROR:请先选择开户行!", bankId)) {
            return false;
        }
        return true;
    }
}
