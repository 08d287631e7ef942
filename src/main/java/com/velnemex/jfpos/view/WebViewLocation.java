/*
 * Hosts web pages in a Tencent X5 web view with JavaScript, DOM storage and geolocation turned on,
 * and a thin horizontal progress bar across its top edge. A JavaScript alert whose text contains a
 * colon is treated as a data message rather than a dialog. The text after the first colon is split
 * on commas and handed to the listener set through setOnLocationListener, and the alert is then
 * confirmed silently. Geolocation permission prompts are granted automatically and remembered. The
 * listener should be set before a page raises such an alert, otherwise the alert falls back to
 * default handling.
 */
package com.velnemex.jfpos.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnemex.base.R;
import com.velnemex.base.tools.ToolsSize;

import java.util.Map;

/**
 *
 * 定位专用，添加定位弹窗拦截提示
 *
 */

public class WebViewLocation extends WebView {

    private WebViewLocation thisView = this;
    private ProgressBar mProgress;
    /**
     * Stays null until setOnLocationListener is called; onJsAlert then throws
     * NullPointerException, which its catch block turns into default alert handling.
     */
    private OnLocationListener mListener;
    private boolean canTouch;
    private boolean cantLongClick;

    /**
     * Receives the comma-separated parts of an alert's text after its first colon. For example
     * "定位：116.4,39.9" arrives as {"116.4", "39.9"}, with no trimming or number parsing.
     */
    public interface OnLocationListener {
        void onLocation(String[] s);
    }

    /**
     * Every constructor calls initView after super, so each construction path gets the same
     * progress bar, clients and settings.
     */
    public WebViewLocation(@NonNull Context context) {
        super(context);
        initView();
    }

    public WebViewLocation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebViewLocation(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WebViewLocation(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr,
                           boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initView();
    }

    public WebViewLocation(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr,
                           @Nullable Map<String, Object> javaScriptInterfaces,
                           boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
        initView();
    }

    /**
     * The two client fields are field initializers, which run after super() returns and before
     * this call, so they are non-null here.
     */
    private void initView() {
        Context context = getContext();

        initViewProgress(context);

        setWebChromeClient(webChromeClient);
        setWebViewClient(webViewClient);

        WebSettings settings = getSettings();
        // 允许使用js
        settings.setJavaScriptEnabled(true);

        // 启用数据库
        settings.setDatabaseEnabled(true);
        // 获取缓存路径
        String cacheDirPath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位数据库路径
        settings.setGeolocationDatabasePath(cacheDirPath);

        // 允许从File URLs读取内容
        settings.setAllowFileAccess(true);

        settings.setDomStorageEnabled(true);

        // 将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);

        // Keeps the engine's default user agent and appends a fixed token after a space, so the
        // page sees both.
        settings.setUserAgentString(settings.getUserAgentString() + " 9580");

        // Calls the chrome client's handler directly once at setup. That handler invokes the
        // callback with allow and retain set to true, so this only logs one grant line before
        // passing on to super.
        webChromeClient.onGeolocationPermissionsShowPrompt(
                "wannoo",
                new GeolocationPermissionsCallback() {
                    @Override
                    public void invoke(String s,
                                       boolean allow,
                                       boolean retain) {
                        Log.e("wannoo", "__定位授权invoke__" + s + "___" + allow + "___" + retain  );
                    }
                });
    }

    /**
     * Width -1 is MATCH_PARENT. Max 100 matches the 0–100 percentages that onProgressChanged
     * delivers.
     */
    private void initViewProgress(Context context) {
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        mProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.wannoo_progress_web));
        mProgress.setMax(100);

        addView(mProgress, -1, ToolsSize.getSize(3.0F));
    }

    /**
     * Returns super's result, so URL loading keeps the engine's default behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

            // Completion (100) resets the bar to 0, so a finished page shows an empty track. For
            // example, 60 shows 60 and 100 shows 0.
            if (i > 99) {
                mProgress.setProgress(0);
            } else {
                mProgress.setProgress(i);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView,
                                 String url,
                                 String s,
                                 JsResult jsResult) {
            Log.e("wannoo", "__对话框onJsAlert__" + webView + "___" + url + "___" + s + "___" + jsResult  );
            try {
                // The full-width colon is searched first and the ASCII colon only when none is
                // found. Only the first occurrence counts, so later colons stay inside the values.
                int indexOf = s.indexOf("：");
                if (indexOf < 0) {
                    indexOf = s.indexOf(":");
                }
                if (indexOf < 0) {
                    return super.onJsAlert(webView, url, s, jsResult);
                }

                // Any alert containing a colon is consumed here, whatever follows it; a null
                // message throws and lands in the catch.
                String[] location = s.substring(indexOf + 1).split(",");
                mListener.onLocation(location);
                // confirm() resumes the script blocked on alert(), and returning true stops the
                // engine from showing its own dialog.
                jsResult.confirm();
                return true;

            } catch (Exception e) {
                Log.e("wannoo", "网页对话框拦截", e);
                return super.onJsAlert(webView, url, s, jsResult);
            }
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String s, JsResult jsResult) {
            Log.e("wannoo", "__对话框onJsConfirm__" + url + "___" + s  );

            return super.onJsConfirm(webView, url, s, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String s, String s1, JsPromptResult jsPromptResult) {
            Log.e("wannoo", "__对话框onJsPrompt__" + url + "___" + s  );
            return super.onJsPrompt(webView, url, s, s1, jsPromptResult);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s,
                                                       GeolocationPermissionsCallback geolocationPermissionsCallback) {
            Log.e("wannoo", "__onGeolocationPermissionsShowPrompt()__s__" + s + "__geolocationPermissionsCallback__" + geolocationPermissionsCallback  );
            // Grants the requesting origin access with retain set to true, so the engine keeps the
            // grant instead of asking again, then still forwards to super.
            geolocationPermissionsCallback.invoke(s,true,true);
            super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
        }
    };

    /**
     * Replaces any earlier listener. Passing null makes intercepted alerts fail into default
     * handling.
     */
    public void setOnLocationListener(OnLocationListener listener) {
        mListener = listener;
    }
}
