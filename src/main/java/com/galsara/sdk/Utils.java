/*
 * Static helpers built on the application Context stored by init: screen size, a persisted device
 * serial, a system info string, keyboard hiding, local IPv4 lookup and fixed build values. The
 * methods that read appContext need Utils.init, called from PaySDK.init, to have run first.
 */
package com.galsara.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galsara.sdk.utils.SPName;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class Utils {

    private static Context appContext;

    /**
     * Throws even when reached through reflection, keeping the class static-only.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }



    // 获取屏幕高宽
    @SuppressWarnings("deprecation")
    public static int getScreenHeight() {
        return ((WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth() {
        return ((WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    public static String getSerialNumber() {		// 手机序列号
        // Generated once and then reused from the AppInfo preferences: the first call joins
        // ANDROID_ID and a random UUID with "*" and commits it, and later calls return the stored
        // value until that key is cleared.
        String serialNum = AppService.getPreferenceManager(SPName.AppInfo).getPreferences().getString("MobileSerialNum", "");
        if ( TextUtils.isEmpty(serialNum) ) {

            StringBuilder sb = new StringBuilder();
            sb.append(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            sb.append("*");
            sb.append(UUID.randomUUID().toString());

            serialNum = sb.toString();
            AppService.getPreferenceManager(SPName.AppInfo).getEditor().putString("MobileSerialNum", serialNum).commit();
        }
        return serialNum;
    }

    public static String getSystemInfo() {
        // 格式：系统号＋操作系统 ＋ 包名 + 版本
        StringBuilder sb = new StringBuilder();
        sb.append(Build.VERSION.RELEASE);
        sb.append("|");
        sb.append("android");
        sb.append("|");
        sb.append(getPackageName());
        sb.append("|");
        sb.append(getVersion());

        return sb.toString();
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    public static void hideKeyboard(Activity context) {
        //关闭软键盘
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 获取本机ip地址
    public static String getLocalIp() {
        // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
        // addresses are skipped, and no match or any exception gives an empty string.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();

                Enumeration<InetAddress> addresses = ni.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress ia = addresses.nextElement();

                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        return ia.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    public static boolean isDebug(){
        return false;
    }

    //软件版本号
    public static String getVersion(){
        return "v3.1.3";
    }
}
