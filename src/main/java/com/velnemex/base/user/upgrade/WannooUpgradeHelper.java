package com.velnemex.base.user.upgrade;

import android.content.Context;
import android.content.Intent;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoUpgrade;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.skip.SkipData;

/**
 * 版本升级：获取服务端版本信息，比较版本号，打开下载页
 */
public class WannooUpgradeHelper {

    /**
     * @param listener 可为 null，只请求不回调
     */
    public static void getUpgradeInfo(Context context, final WannooUpgradeListener listener) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("version", String.valueOf(Tools.getVersionCode()));
        map.put("os_type", "android");
        ToolsHttp.post(context, Port.USER.UPDATE, map, new HttpCallback<InfoUpgrade>() {
            @Override
            public void onSuccess(int code, String msg, InfoUpgrade data) {
                if (null != listener) {
                    listener.upgradeInfo(data);
                }
            }
        }, false);
    }

    // 服务端版本号大于当前版本号时需要升级
    public static boolean isNeedUpgrade(InfoUpgrade info) {
        return null != info && info.getVersion_code() > Tools.getVersionCode();
    }

    public static void toUpgrade(Context context, InfoUpgrade info) {
        Intent intent = new Intent(context, WannooUpgradeWebActivity.class);
        intent.putExtra(SkipData.DATA, info.getUrl());
        context.startActivity(intent);
    }
}
