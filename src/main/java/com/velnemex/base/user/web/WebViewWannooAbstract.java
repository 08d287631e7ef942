/*
 * Default listener for WebViewWannoo. The page-finished, image, description, HTML and file-chooser
 * hooks do nothing, while link handling and downloads have real behavior. Subclasses override only
 * the hooks they need, and they keep the routing and the download prompt unless they override
 * those too.
 */
package com.velnemex.base.user.web;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.velnemex.base.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsCache;
import com.velnemex.base.tools.skip.ToolsSkip;

public class WebViewWannooAbstract implements WebViewWannooInterface {

    /**
     * 文件上传-选中文件
     */
    @Override
    public void openFileChooser(
            ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    /**
     * 页面加载完成回调
     */
    @Override
    public void onPageFinished(WebViewWannoo webView) {

    }

    /**
     * JS 获取的图片
     */
    @Override
    public void onWebFirstImage(WebViewWannoo webView, String imgUrl) {

    }

    /**
     * JS 获取的分享描述
     */
    @Override
    public void onWebShareDesc(WebViewWannoo webView, String htmlDesc) {

    }

    /**
     * JS 获取的整个页面
     */
    @Override
    public void onWebWebHtml(WebViewWannoo webView, String html) {

    }

    /**
     * 监听点击，跳转
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebViewWannoo webView, String url) {
        // An empty or null URL returns false, leaving the load to the WebView.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            final Context context = webView.getContext();

            // Any non-http(s) scheme, for example "tel:123", is consumed by returning true. It is
            // passed to ToolsSkip.toActionView only after the user confirms the dialog.
            if (!WebRoute.isHttp(url)) {
                L.e("跳转外部应用__:\n" + url);
                ToolsDialog.showSureDialog(context,
                        "即将离开" + context.getString(R.string.wannoo_app_name) + "，打开其它应用",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToolsSkip.toActionView(context, url);
                            }
                        });
                return true;
            } else {
                L.e("跳转拦截" + url);
                // An http(s) URL that starts with a route prefix and has a non-empty identifier
                // opens an in-app screen via ToolsSkip.toActivityByUrl and is consumed. Any other
                // http(s) URL returns false and loads in the page.
                if (!TextUtils.isEmpty(WebRoute.getRouteIdentify(url))) {
                    ToolsSkip.toActivityByUrl(context, url);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 下载事件
     */
    @Override
    public void onDownloadStart(
            WebViewWannoo webView,
            String url, String s1, String contentDisposition, String mimeType, long contentLength) {
        final Context context = webView.getContext();

        // Nothing downloads inside the view: the dialog shows the size formatted by
        // ToolsCache.getFormatSize, and confirming hands the URL to ToolsSkip.toActionView.
        ToolsDialog.showSureDialogCancelableTrue(context,
                "当前页面打算下载东西，大小："
                        + ToolsCache.getFormatSize(contentLength)
                        + "\n是否下载？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToolsSkip.toActionView(context, url);
                    }
                });
    }

}
