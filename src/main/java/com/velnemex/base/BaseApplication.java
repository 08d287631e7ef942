/*
 * Application base holding process-wide static state: the application context, string settings
 * read from resources, a foreground flag and the unread message count. onCreate stores only the
 * context. Setting up tools, push, logging, the HTTP client, the X5 web view, preferences and the
 * trade SDK happens in the protected init, which onCreate does not call, and the static strings
 * stay null until it runs. The unread count set here is what BaseFragment reads to show its
 * message hint.
 */
package com.velnemex.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.user.push.PushHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {
    public static String APPID;
    public static String SAVE_NAME;
    public static String LOGIN_KEY;
    public static String CURRENCY;
    public static Context appContext;

    //  是否应用在前台
    private static boolean isAppForeground;
    //  全部未读消息数量
    private static int unread;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    protected void init() {
        // initString runs first, so the static strings are filled before any later step in this
        // method.
        initString();
        Tools.init(this);
        PushHelper.init(getApplicationContext(), false);
        initLog();
        KLog.init(true, "Lumo");
        initOkGo();
        initX5();
        SPUtil.initContext(this);

        // 初始化电商
        initAliTaoBao();

        MultiDex.install(this);

        initFLmPay();
    }

    /**
     * 初始化 阿里开放平台 电商SDK
     */
    private void initAliTaoBao() {
        // Setup is asynchronous: the payment, Taoke sync and forced H5 options are set only in
        // onSuccess, and a failure just logs the code and message.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                L.e("初始化成功");
                /**
                 *设置是否用支付宝客户端支付
                 */
                AlibcTradeSDK.setShouldUseAlipay(true);
                /**
                 *是否同步第三方的淘客信息
                 */
                AlibcTradeSDK.setSyncForTaoke(true);

                AlibcTradeSDK.setForceH5(true);

            }

            @Override
            public void onFailure(int code, String msg) {
                L.e("code：" + code);
                L.e("msg：" + msg);
            }
        });
    }

    private void initString() {
        APPID = getResources().getString(R.string.wannoo_app_appid);
        LOGIN_KEY = getResources().getString(R.string.wannoo_app_login_key);
        SAVE_NAME = getResources().getString(R.string.wannoo_app_save_name);
        CURRENCY = getResources().getString(R.string.wannoo_currency);
    }

    /**
     * Builds HTML showing the price in yuan plus the score in points, each number large and red
     * with a small grey unit label.
     */
    public static String getHtmlColorText(String price, String score) {
        return "<font color='#FF3939'><big>" + price + "</big></font><font color='#999999'><small>元</small></font>" +
                "+<font color='#FF3939'><big>" + score + "</big></font><font color='#999999'><small>积分</small></font>";
    }

    /**
     * Same markup as getHtmlColorText except that the unit labels use a darker colour.
     */
    public static String getHtmlColorText2(String price, String score) {
        return "<font color='#FF3939'><big>" + price + "</big></font><font color='#333333'><small>元</small></font>" +
                "+<font color='#FF3939'><big>" + score + "</big></font><font color='#333333'><small>积分</small></font>";
    }

    private void initX5() {
        // Starts X5 setup with no callback; the listener below only logs download progress,
        // download finish and install finish codes.
        QbSdk.initX5Environment(getApplicationContext(), null);

        // 监听宿主加载后的状态
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.e("wannoo", "X5加载onDownloadFinish__" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.e("wannoo", "X5加载onInstallFinish__" + i);
            }

            /**
             * 下载进度监听
             */
            @Override
            public void onDownloadProgress(int i) {
                Log.e("wannoo", "X5加载onDownloadProgress__" + i);
            }
        });
    }

    private void initFLmPay() {
    }

    private void initLog() {
        L.init();
    }


    //  初始化okGo
    private void initOkGo() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, write and connect timeouts are all 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Cookies are saved in shared preferences through SPCookieStore, so they outlive a
        // restart.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));

        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
        // A second store over the same preferences is opened only to log the saved cookie names at
        // startup.
        SPCookieStore store = new SPCookieStore(this);
        List<Cookie> cookies = store.getAllCookie();
        for (Cookie cookie : cookies) {
            L.e("cookie_application" + cookie.name());
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isAppForeground() {
        return isAppForeground;
    }

    public static void setIsAppForeground(boolean isAppForeground) {
        BaseApplication.isAppForeground = isAppForeground;
    }

    public static int getUnread() {
        return unread;
    }

    /**
     * Read by BaseFragment.getUnreadMessage, which shows the hint only when the count is above
     * zero.
     */
    public static void setUnread(int unread) {
        BaseApplication.unread = unread;
    }
}
