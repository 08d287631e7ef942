package com.velnemex.fulinm;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;
import com.velnemex.fulinm.adapter.AdapterDeviceList;

/**
 * 消费返现指南：拉起微信小程序（同 AdapterDeviceList 的 flmminapp），随即关闭
 */
public class FlmMiniAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdapterDeviceList.launchMiniApp(this);
        finish();
    }
}
