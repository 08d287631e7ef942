/*
 * GET and POST helpers matching ToolsHttp, but default parameters come from ToolsHttpMapJf, whose
 * constructor sends its own appid and picks the token by app flavor. Each call configures the
 * HttpCallback, tags the request with the Context for cancel(context), and lets ConverterInfoBase
 * handle the response. POST logs its URL first.
 */
package com.velnemex.base.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.socks.library.KLog;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackBitmap;
import com.velnemex.base.http.converter.ConverterBitmap;
import com.velnemex.base.http.converter.ConverterInfoBase;

/**
 * 网络请求工具类
 * 基本请求方法调用
 */
public class ToolsHttpJf {

    /**
     * Overloads fill in a null map and show the loading dialog by default.
     */
    public static <T> void get(final Context context, final String url, final HttpCallback<T> httpCallback) {
        get(context, url, null, httpCallback, true);
    }
    public static <T> void get(final Context context, final String url, final ToolsHttpMapJf map, final HttpCallback<T> httpCallback) {
        get(context, url, map, httpCallback, true);
    }
    public static <T> void get(final Context context, final String url, final HttpCallback<T> httpCallback, boolean showDialog) {
        get(context, url, null, httpCallback, showDialog);
    }
    public static <T> void get(final Context context, final String url, final ToolsHttpMapJf map, final HttpCallback<T> httpCallback, final boolean showDialog) {
        // A null map becomes a new ToolsHttpMapJf, so the appid, token and timestamp rules of that
        // class still apply.
        final ToolsHttpMapJf key;
        if (map == null) {
            key = new ToolsHttpMapJf();
        }else{
            key = map;
        }
        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDialog);
        // Tag with the context so cancel(context) can stop it.
        OkGo.<ResponseBean<T>>get(url)
                .tag(context)
                .params(key)
                .execute(new ConverterInfoBase<T>(httpCallback) {});
    }

    public static <T> void post(final Context context, final String url, final HttpCallback<T> httpCallback) {
        post(context, url, null, httpCallback, true);
    }
    public static <T> void post(final Context context, final String url, final HttpCallback<T> httpCallback, boolean showDialog) {
        post(context, url, null, httpCallback,showDialog);
    }
    public static <T> void post(final Context context, final String url, final ToolsHttpMapJf map, final HttpCallback<T> httpCallback) {
        post(context, url, map, httpCallback, true);
    }
    public static <T> void post(final Context context, final String url, final ToolsHttpMapJf map, final HttpCallback<T> httpCallback, boolean showDialog) {
        // Same null handling as get; a caller map is itself a ToolsHttpMapJf, so it already
        // carries the shared parameters from its constructor.
        final ToolsHttpMapJf key;
        if (map == null) {
            key = new ToolsHttpMapJf();
        } else {
            key = map;
        }
        // The URL is logged at error level before the request is sent.
        KLog.e("url" + url);

        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDialog);
        OkGo.<ResponseBean<T>>post(url)
                .tag(context)
                .params(key)
                .execute(new ConverterInfoBase<T>(httpCallback) {});
    }

    /**
     * Cancels all OkGo requests tagged with this context, including those sent through the other
     * helper classes.
     */
    public static void cancel(Context context) {
        OkGo.getInstance().cancelTag(context);
    }

    /**
     * Sends ToolsRequest.VALUE.APPID as appid, not the appid value that ToolsHttpMapJf puts.
     */
    public static void getBitmap(Context context, final String url,final HttpCallbackBitmap callback) {
        OkGo.<Bitmap>get(url)
                .tag(context)
                .params(ToolsRequest.KEY.APPID, ToolsRequest.VALUE.APPID)
                .execute(new ConverterBitmap(callback));
    }

}
