package com.velnemex.fulinm;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;

/**
 * 消费返现指南：拉起微信小程序（同 AdapterDeviceList 的 flmminapp），随即关闭
 */
public class FlmMiniAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String mWxAppId = "";
        if (AppName.isWyc()) {
            mWxAppId = "YOUR_WX_APP_ID_1";
        } else if (AppName.isMiaotong()) {
            mWxAppId = "YOUR_WX_APP_ID_2";
        } else if (AppName.isWuJiuBa()) {
            mWxAppId = "YOUR_WX_APP_ID_3";
        } else {
            mWxAppId = getResources().getString(R.string.wannoo_scheme_wepay);
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, mWxAppId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "";// 拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        api.sendReq(req);
        finish();
    }
}
