package com.obmelio.libflm.api;

import com.obmelio.libflm.model.IcDealData;
import com.obmelio.libflm.model.TrackDealData;

/**
 * 刷卡器操作结果回调
 */
public interface SwipeVerifyListener {

    /**
     * 刷卡器检测到卡片,返回卡片密文数据
     *
     * @param trackDealData
     */
    void onTrackDealData(TrackDealData trackDealData);

    /**
     * 刷卡器检测到卡片,返回卡片密文数据
     *
     * @param icDealData
     */
    void onIcDealData(IcDealData icDealData);


}
