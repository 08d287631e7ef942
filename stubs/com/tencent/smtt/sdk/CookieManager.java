// Stand-in for the X5 WebView SDK (com.tencent.smtt): the web views' cookies, forwarded to the
// platform android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private android.webkit.CookieManager platform() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        platform().setAcceptCookie(accept);
    }

    public void removeAllCookie() {
        platform().removeAllCookies(null);
    }

    public void setCookie(String url, String value) {
        platform().setCookie(url, value);
    }

    public void flush() {
        platform().flush();
    }
}
