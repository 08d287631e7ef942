/*
 * Static helpers that send GET and POST requests through OkGo and hand each response to a
 * ConverterInfoBase wrapping the caller's HttpCallback. Every entry point funnels into one full
 * overload per verb. That overload puts a fresh ToolsHttpMap in place of a null map, sets the
 * callback's context and progress-dialog flag, and then tags the request with the Context. Because
 * every request, bitmap ones included, carries its Context as tag, cancel(context) drops them all.
 * postTouch and postFlm add fixed extra parameters on top of the caller's map.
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
import com.velnemex.base.tools.Tools;

/**
 * 网络请求工具类
 * 基本请求方法调用
 */
public class ToolsHttp {

    /**
     * Shorthand overloads: a missing map becomes null and a missing dialog flag becomes true, so
     * the loading dialog is shown unless the caller passes false.
     */
    public static <T> void get(final Context context, final String url, final HttpCallback<T> httpCallback) {
        get(context, url, null, httpCallback, true);
    }
    public static <T> void get(final Context context, final String url, final ToolsHttpMap map, final HttpCallback<T> httpCallback) {
        get(context, url, map, httpCallback, true);
    }
    public static <T> void get(final Context context, final String url, final HttpCallback<T> httpCallback, boolean showDialog) {
        get(context, url, null, httpCallback, showDialog);
    }
    // 自定义是否显示loading
    public static <T> void get(final Context context, final String url, final ToolsHttpMap map, final HttpCallback<T> httpCallback, final boolean showDia) {
        // A null map is replaced by a new ToolsHttpMap, whose constructor adds the shared appid
        // and, when present, token parameters, so these go out even when the caller gives no
        // parameters.
        final ToolsHttpMap key;
        if (map == null) {
            key = new ToolsHttpMap();
        }else{
            key = map;
        }
        // httpCallback must be non-null, since it is configured before the request is built; its
        // context and dialog flag are set before execute hands it to the converter.
        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDia);
        // The tag ties this request to the context, which is what cancel(context) matches on.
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
    public static <T> void post(final Context context, final String url, final ToolsHttpMap map, final HttpCallback<T> httpCallback) {
        post(context, url, map, httpCallback, true);
    }
    public static <T> void postTouch(final Context context, final String url, final ToolsHttpMap map, final HttpCallback<T> httpCallback) {
        postTouch(context, url, map, httpCallback, true);
    }
    public static <T> void postFlm(final Context context, final String url, final HttpCallback<T> httpCallback) {
        postFlm(context, url, null, httpCallback, true);
    }
    public static <T> void postFlm(final Context context, final String url, final ToolsHttpMap map, final HttpCallback<T> httpCallback) {
        postFlm(context, url, map, httpCallback, true);
    }
    public static <T> void post(final Context context, final String url, final ToolsHttpMap map, final HttpCallback<T> httpCallback, boolean showDia) {
        final ToolsHttpMap key;
        if (map == null) {
            key = new ToolsHttpMap();
        }else{
            key = map;
        }
        // Logs the target URL at error level on every POST before sending.
        KLog.e("url"+url);
        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDia);
        OkGo.<ResponseBean<T>>post(url)
                .tag(context)
                .params(key)
                .execute(new ConverterInfoBase<T>(httpCallback) {});
    }

    // 附加固定的 agent_no、version、sign_type 参数
    public static <T> void postTouch(final Context context,
                                     final String url,
                                     final ToolsHttpMap map,
                                     final HttpCallback<T> httpCallback,
                                     boolean showDia) {
        // Caller parameters go first, then agent_no, version and sign_type are added with fixed
        // values on every call.
        ToolsHttpMap info = map;
        if (map == null) {
            info = new ToolsHttpMap();
        }
        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDia);
        OkGo.<ResponseBean<T>>post(url)
                .tag(context)
                .params(info)
                .params("agent_no", "test")
                .params("version", "1.0")
                .params("sign_type", "MD5")
                .execute(new ConverterInfoBase<T>(httpCallback) {});
    }
    // 附加版本号、系统类型和设备号参数
    public static <T> void postFlm(final Context context,
                                     final String url,
                                     final ToolsHttpMap map,
                                     final HttpCallback<T> httpCallback,
                                     boolean showDia) {
        // Same flow as post, but adds the app version name, os_type android and the device id as
        // mbsn to whatever map was given.
        ToolsHttpMap info = map;
        if (map == null) {
            info = new ToolsHttpMap();
        }
        httpCallback.setContext(context);
        httpCallback.setShowProgressDialog(showDia);
        OkGo.<ResponseBean<T>>post(url)
                .tag(context)
                .params(info)
                .params("version", Tools.getVersionName())
                .params("os_type", "android")
                .params("mbsn",Tools.getDeviceId())
                .execute(new ConverterInfoBase<T>(httpCallback) {});
    }

    /**
     * Cancels every OkGo request tagged with this context through the shared OkGo instance, so it
     * also stops requests started with the same context by ToolsHttpIndex or ToolsHttpJf.
     */
    public static void cancel(Context context) {
        OkGo.getInstance().cancelTag(context);
    }

    /**
     * Bitmap requests skip ToolsHttpMap and the callback setup: only appid is sent, and
     * ConverterBitmap handles the response for the callback.
     */
    public static void getBitmap(Context context, final String url,final HttpCallbackBitmap callback) {
        OkGo.<Bitmap>get(url)
                .tag(context)
                .params(ToolsRequest.KEY.APPID, ToolsRequest.VALUE.APPID)
                .execute(new ConverterBitmap(callback));
    }

}
