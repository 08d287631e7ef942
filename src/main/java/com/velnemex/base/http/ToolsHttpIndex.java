/*
 * Same GET, POST, cancel and bitmap helpers as ToolsHttp, but a null map becomes an empty
 * ToolsHttpMapIndex, which adds no parameters of its own, so requests carry only what the caller
 * put in. Each call sets the callback's context and dialog flag, tags the request with the Context
 * and routes the response through ConverterInfoBase. POSTs are not logged here.
 */
package com.velnemex.base.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackBitmap;
import com.velnemex.base.http.converter.ConverterBitmap;
import com.velnemex.base.http.converter.ConverterInfoBase;

/**
 * 网络请求工具类
 * 基本请求方法调用
 */
public class ToolsHttpIndex {

    /**
     * Overloads default the map to null and the loading dialog to shown.
     */
    public static <T> void get(final Context context, final String url, final HttpCallback<T> httpCallback) {
        get(context, url, null, httpCallback, true);
    }
    public static <T> void get(final Context context, final String url, final ToolsHttpMapIndex map, final HttpCallback<T> httpCallback) {
        get(context, url, map, httpCallback, true);
    }
    public static <T> void get(final Context context, final String url, final HttpCallback<T> httpCallback, boolean showDialog) {
        get(context, url, null, httpCallback, showDialog);
    }
    public static <T> void get(final Context context, final String url, final ToolsHttpMapIndex map, final HttpCallback<T> httpCallback, final boolean showDialog) {
        // ToolsHttpMapIndex declares no constructor, so with a null map no appid or token is sent,
        // unlike ToolsHttp.
        final ToolsHttpMapIndex key;
        if (map == null) {
            key = new ToolsHttpMapIndex();
        }else{
            key = map;
        }
        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDialog);
        // Tagging with the context lets cancel(context) stop this request.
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
    public static <T> void post(final Context context, final String url, final ToolsHttpMapIndex map, final HttpCallback<T> httpCallback) {
        post(context, url, map, httpCallback, true);
    }
    public static <T> void post(final Context context, final String url, final ToolsHttpMapIndex map, final HttpCallback<T> httpCallback, boolean showDialog) {
        // A null map again means an empty parameter set, and the request still goes out as a POST.
        final ToolsHttpMapIndex key;
        if (map == null) {
            key = new ToolsHttpMapIndex();
        }else{
            key = map;
        }
        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDialog);
        OkGo.<ResponseBean<T>>post(url)

                .tag(context)
                .params(key)
                .execute(new ConverterInfoBase<T>(httpCallback) {});

    }

    /**
     * Uses the same OkGo instance and tag as the other helper classes, so it cancels their
     * requests for this context too.
     */
    public static void cancel(Context context) {
        OkGo.getInstance().cancelTag(context);
    }

    /**
     * Unlike the JSON requests here, the bitmap request does add ToolsRequest.VALUE.APPID as
     * appid.
     */
    public static void getBitmap(Context context, final String url,final HttpCallbackBitmap callback) {
        OkGo.<Bitmap>get(url)
                .tag(context)
                .params(ToolsRequest.KEY.APPID, ToolsRequest.VALUE.APPID)
                .execute(new ConverterBitmap(callback));
    }

}
