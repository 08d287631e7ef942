/*
 * Callback contract through which WebViewWannoo reports page progress, JavaScript bridge results,
 * link clicks and downloads; WebViewWannooAbstract supplies the defaults. Only
 * shouldOverrideUrlLoading returns a value, and true stops the view from loading that URL.
 */
package com.velnemex.base.user.web;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

public interface WebViewWannooInterface {

    /**
     * 文件上传-选中文件
     */
    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

    /**
     * 页面加载完成回调
     */
    void onPageFinished(WebViewWannoo webView);

    /**
     * JS 获取的图片
     */
    void onWebFirstImage(WebViewWannoo webView, String imgUrl);

    /**
     * JS 获取的分享描述
     */
    void onWebShareDesc(WebViewWannoo webView, String htmlDesc);

    /**
     * JS 获取的整个页面
     */
    void onWebWebHtml(WebViewWannoo webView, String html);

    /**
     * 监听点击，跳转
     */
    boolean shouldOverrideUrlLoading(WebViewWannoo webView, String url);

    /**
     * 下载事件
     */
    void onDownloadStart(
            WebViewWannoo webView,
            String url, String s1, String contentDisposition, String mimeType, long contentLength);

}
