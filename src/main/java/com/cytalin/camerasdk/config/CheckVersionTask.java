package com.cytalin.camerasdk.config;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向相机服务查询本机型的最新配置：有就存为 encrypt_phone_attrs_config.dat 并标记下次 init 重新解析。
 * 结束时向 handler 发消息：1 有新配置，0 没有或出错。
 */
class CheckVersionTask implements Runnable {

    private final PhoneAttrConfig config;
    private final String cookie;
    private final String a2;
    private final Handler handler;

    CheckVersionTask(PhoneAttrConfig config, String aplombCookie, String aplombCookieValue, String a2, Handler handler) {
        this.config = config;
        this.cookie = aplombCookie + "=" + aplombCookieValue;
        this.a2 = a2;
        this.handler = handler;
    }

    @Override
    public void run() {
        int what = 0;
        try {
            String url = config.server_url + "?model=" + URLEncoder.encode(DeviceInfo.getInstance().getModel(), "UTF-8")
                    + "&a2=" + URLEncoder.encode(a2, "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("Cookie", cookie);
            if (conn.getResponseCode() == 200) {
                byte[] body;
                try (InputStream in = conn.getInputStream()) {
                    body = StreamUtil.readBytes(in);
                }
                if (body.length > 0) {
                    try (FileOutputStream out = new FileOutputStream(new File(config.dataDir, "encrypt_phone_attrs_config.dat"))) {
                        out.write(body);
                    }
                    config.prefs.edit().putBoolean("is_need_parse_xml", true).apply();
                    what = 1;
                }
            }
        } catch (Exception e) {
            LogUtil.e(PhoneAttrConfig.TAG, "检查机型配置出错", e);
        }
        if (handler != null) handler.sendEmptyMessage(what);
    }
}
