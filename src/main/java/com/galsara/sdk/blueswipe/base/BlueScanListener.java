package com.galsara.sdk.blueswipe.base;

import com.galsara.sdk.bean.BlueDevice;

import java.util.List;

/**
 * 搜索刷卡器的回调
 */
public interface BlueScanListener {
    /** 搜索到的刷卡器(累计) **/
    void onScanOver(List<BlueDevice> devices);

    /** 未搜索到刷卡器 **/
    void onScanFailed();
}
