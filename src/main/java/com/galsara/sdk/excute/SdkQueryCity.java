/*
 * Reads the city list for one province from local data through DataArray instead of sending a
 * request. It refuses the base class's parameter-checked path.
 */
package com.galsara.sdk.excute;

import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.City;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.config.DataArray;

import java.util.List;

/**
 * 查询城市列表.
 * 省份id作为条件查询城市.
 */
@KeepClass
public class SdkQueryCity extends Excute {
    @Override
    public TAG getTag() {
        return TAG.QueryCity;
    }

    /**
     * Returns the list straight from DataArray using the application context from Utils. Nothing
     * is put into mRequest.
     */
    public List<City> excute (String provincePid) {
        //非正常请求
        return DataArray.getCityData(Utils.getContext(), provincePid);
    }

    @Override
    protected boolean checkParams(ExcuteListener excuteListener) {
        // Always reports a NoSuchMethodException and returns false, so the base class's checked
        // path never passes validation.
        excuteListener.onError(new NoSuchMethodException(
                "获取城市列表，无需执行带参数的Excute()方法,请使用参数为Pid的excute()方法"));
        return false;
    }
}
