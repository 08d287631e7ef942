/*
 * Reads the province list from local data through DataArray. It refuses the base class's
 * parameter-checked path by always failing checkParams.
 */
package com.galsara.sdk.excute;

import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.Province;
import com.galsara.sdk.config.DataArray;

import java.util.List;

/**
 * 查询省份列表.
 */
@KeepClass
public class SdkQueryProvince extends Excute {
    @Override
    public TAG getTag() {
        return TAG.QueryProvince;
    }

    /**
     * Returns the local province list directly and builds no request.
     */
    public List<Province> excute () {
        //非正常请求
        return DataArray.getProvinceData(Utils.getContext());
    }

    @Override
    protected boolean checkParams(ExcuteListener excuteListener) {
        // Reports a NoSuchMethodException to the listener and returns false in every case.
        excuteListener.onError(new NoSuchMethodException(
                "获取城市列表，无需执行带参数的Excute()方法,请使用无参的eccute()方法"));
        return false;
    }
}
