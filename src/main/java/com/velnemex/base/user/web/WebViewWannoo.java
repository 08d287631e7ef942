/*
 * Wraps the SDK's WebView with a thin top progress bar, JavaScript, storage and geolocation
 * settings, and two script bridges, and forwards page events to one optional listener. Each
 * constructor runs initView, which wires the chrome client, page client, bridges and download
 * listener. Callers ask for page data through getWebFirstImage, getWebShareDesc or getWebHtml.
 * Each of these loads a javascript: URL whose script calls back into the wannoo bridge, and the
 * bridge hands the value to the listener. loadUrl and onPageStarted record the app's own host and
 * the current page's host, and the android bridge compares the two before it returns the user's
 * phone number.
 */
package com.velnemex.base.user.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnemex.base.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.save.ToolsUser;

import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewWannoo extends WebView {

    private Context Context;
    private ProgressBar mProgress;// 进度条
    /**
     * Receives page callbacks. It stays null until setOnWebListener is called, and every place
     * that forwards an event checks for null, so events are dropped while no listener is set.
     */
    private WebViewWannooAbstract mListener;

    public WebViewWannoo(Context context) {
        super(context);
        initView();
    }

    public WebViewWannoo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public WebViewWannoo(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    public WebViewWannoo(Context context, AttributeSet attributeSet, int defStyle, boolean privateBrowsing) {
        super(context, attributeSet, defStyle, privateBrowsing);
        initView();
    }

    public WebViewWannoo(Context context, AttributeSet attributeSet, int defStyle, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attributeSet, defStyle, javaScriptInterfaces, privateBrowsing);
        initView();
    }

    /**
     * Runs after the super call in each constructor, so getContext already returns the context
     * passed in.
     */
    private void initView() {
        Context context = getContext();

        // 自定义进度条 之前-系统默认进度条
        initViewProgress(context);

        // 自定义WebChromeClient
        setWebChromeClient(webChromeClient);

        // 设置监听
        setWebViewClient(webViewClient);

        // 设置
        WebSettings webSettings = getSettings();

        // 设置 WebView 属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);

        // 数据库
        webSettings.setDatabaseEnabled(true);
        // A private app directory named database, used below as the geolocation database path.
        String dir = context.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();

        // 设置定位的数据库路径
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);

        // 支持文件
        webSettings.setAllowFileAccess(true);

        // 开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode lays pages out at their viewport width and
        // zooms them out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 改变userAgent
        String userAgent = webSettings.getUserAgentString() + " 9580";
        // Pages can read the appended token from the User-Agent header and from
        // navigator.userAgent.
        webSettings.setUserAgentString(userAgent);

        // 给HTML提供一个 wannoo 对象
        addJavascriptInterface(new InJavaScriptLocalObj(), "wannoo");

        // 给HTML提供一个 android 对象
        addJavascriptInterface(new JavaScriptLocalObj(), "android");

        // 下载监听
        downloadListener();
    }

    /**
     * 自定义进度条 之前-系统默认进度条
     */
    private void initViewProgress(Context context) {
        // The horizontal style gives a determinate bar, and a max of 100 matches the 0 to 100
        // range that onProgressChanged reports.
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);// 自定义
        mProgress.setProgressDrawable(
                ContextCompat.getDrawable(context, R.drawable.wannoo_progress_web));// 设置样式
        mProgress.setMax(100);// 设置最大值为100
        // Width -1 is MATCH_PARENT and the height comes from ToolsSize.getSize(3). The bar is
        // added as a child view, so it sits over the top of the page.
        addView(mProgress, -1, ToolsSize.getSize(3));// 相当于Relative
    }

    /**
     * Outer reference passed to listener callbacks from the inner classes, where this would mean
     * the inner object.
     */
    private WebViewWannoo thisView = this;

    // The host of the page the app itself opened, and of the page now shown.
    private volatile String appHost;
    /**
     * volatile because the JavaScript bridge reads these on its own thread while the UI thread
     * writes them.
     */
    private volatile String pageHost;

    @Override
    public void loadUrl(String url) {
        if (WebRoute.isHttp(url)) {
            appHost = Uri.parse(url).getHost();
        }
        super.loadUrl(url);
    }

    /**
     * 设置
     */
    public void setOnWebListener(WebViewWannooAbstract listener) {
        mListener = listener;
    }

    /**
     * 获取第一张图片
     */
    public void getWebFirstImage() {
        // If the page has no img element, the script throws before it reaches getImage, so the
        // listener gets no callback.
        String loadStr = "javascript:wannoo.getImage(document.getElementsByTagName('img')[0].src);";
        loadUrl(loadStr);
    }

    /**
     * 获取页面分享的描述
     */
    public void getWebShareDesc() {
        // If no element has the id shareDesc, the script throws and getDesc is not called.
        String loadStr = "javascript:wannoo.getDesc(document.getElementById('shareDesc').innerText);";
        loadUrl(loadStr);
    }

    /**
     * 获取 HTML
     */
    public void getWebHtml() {
        // innerHTML leaves out the html element itself, so the script wraps it in html tags again
        // before sending it.
        String loadStr = "javascript:wannoo.showHTML('<html>'+" +
                "document.getElementsByTagName('html')[0].innerHTML+'</html>');";
        loadUrl(loadStr);
    }

    /**
     * 进度条显示
     */
    public void setProgressVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        mProgress.setVisibility(visibility);
    }

    /**
     * 给HTML提供
     */
    public final class JavaScriptLocalObj {
        @JavascriptInterface
        public String getPhone() {
            // Pages a link led to on another host do not get the user's phone.
            return TextUtils.equals(pageHost, appHost) ? ToolsUser.getUserPhone() : "";
        }
    }

    /**
     * 接收 方式
     */
    public final class InJavaScriptLocalObj {
        /**
         * Page scripts call these bridge methods on the bridge thread rather than the UI thread,
         * so the listener runs on that thread too.
         */
        @JavascriptInterface
        public void getImage(String imgUrl) {
            if (mListener != null) {
                mListener.onWebFirstImage(thisView, imgUrl);
            }
        }

        @JavascriptInterface
        public void getDesc(String htmlDesc) {
            if (mListener != null) {
                mListener.onWebShareDesc(thisView, htmlDesc);
            }
        }

        @JavascriptInterface
        public void showHTML(String html) {
            if (mListener != null) {
                mListener.onWebWebHtml(thisView, html);
            }
        }
    }

    /**
     * 文件选择
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Progress above 99 means the load reached 100. The listener hears onPageFinished and
            // the bar is reset to 0, which leaves it empty until the next load.
            if (progress > 99) {
                if (mListener != null) {
                    mListener.onPageFinished(thisView);
                }
                mProgress.setProgress(0);//这时候上面加载完成了就隐藏这个进度条哈。
            } else {
                mProgress.setProgress(progress);//webView加载进度。
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (mListener != null) {
                mListener.openFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long
                estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize,
                    totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    };

    /**
     * 监听事件
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Runs for each page start, link navigations included, so getPhone compares against
            // the page that is now loading.
            pageHost = Uri.parse(url).getHost();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (mListener == null) {
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                return mListener.shouldOverrideUrlLoading(thisView, url);
            }
        }
    };

    /**
     * 下载监听
     */
    private void downloadListener() {
        // Download requests go only to the listener, and nothing happens when there is none.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String contentDisposition,
                                        String mimeType, long contentLength) {
                if (mListener != null) {
                    mListener.onDownloadStart(thisView, url, s1, contentDisposition, mimeType, contentLength);
                }
            }
        });
    }

    /**
     * 其它事件设置
     */
    private void otherListener() {
    }

    /**
     * 长按事件监听
     */
    private boolean cantLongClick;
    /**
     * A long-press on an image is consumed by returning true, and any other target returns false.
     * If the touch-up before it already handled an image tap, cantLongClick makes this long-click
     * return false once and then clears the flag.
     */
    private void longClickListener() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Clearing canTouch makes the ACTION_UP that ends this press return false without
                // checking for an image tap.
                canTouch = false;
                if (cantLongClick) {
                    cantLongClick = false;
                    return false;
                }
                HitTestResult hitTestResult = getHitTestResult();
                if (hitTestResult == null) {
                    L.e("长按___没数据");
                    return false;
                } else {
                    String extra = hitTestResult.getExtra();
                    int type = hitTestResult.getType();
                    L.e("长按___附加信息extra__" + extra + "__类型type__" + type);
                    switch (type) {
                        case HitTestResult.IMAGE_TYPE:// 图片
                            return true;
                        default:
                            return false;
                    }
                }
            }
        });
    }

    /**
     * 触摸事件监听
     */
    private boolean canTouch;
    private void touchListener() {
        setOnTouchListener(new OnTouchListener() {
            // Down and up coordinates of the current gesture, kept between onTouch calls.
            float xDown, yDown, xUp, yUp;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        canTouch = true;
                        xDown = event.getX();
                        yDown = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        if (!canTouch) {
                            return false;
                        }
                        xUp = event.getX();
                        yUp = event.getY();
                        // A tap counts only when the finger moved less than 30 px on each axis.
                        // For example, down at (100,200) and up at (120,215) moved 20 and 15, so
                        // the hit test runs.
                        if (Math.abs(xUp - xDown) < 30 && Math.abs(yUp - yDown) < 30) {
                            HitTestResult hitTestResult = getHitTestResult();
                            if (hitTestResult != null) {
                                if (HitTestResult.IMAGE_TYPE == hitTestResult.getType()) {
                                    L.e("这个是图片的链接地址__" + hitTestResult.getExtra());
                                    // Marks the tap as handled, so a long-click raised for the
                                    // same gesture returns false.
                                    cantLongClick = true;
                                    return true;
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

}
