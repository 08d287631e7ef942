// Stand-in for OkGo 3.x (com.lzy.okgo): the request builder (tag, params) that sends the call
// through okhttp3 and hands the result to a Callback on the Android main thread.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private final String method;
    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    /** GET puts the params into the query; other methods send them as the body. */
    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
            }
            return builder.url(u.build()).get().build();
        }
        return builder.url(url).method(method, params.toRequestBody()).build();
    }

    /**
     * Asynchronous: onStart runs on the main thread, the call and convertResponse on okhttp's
     * threads, then onSuccess or onError and onFinish on the main thread. A call cancelled through
     * OkGo.cancelTag delivers nothing more.
     */
    public void execute(Callback<?> callback) {
        final Callback<T> cb = (Callback<T>) callback;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(cb);
        } else {
            HttpUtils.runOnUiThread(() -> start(cb));
        }
    }

    private void start(final Callback<T> callback) {
        callback.onStart(this);
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (Exception e) {
            deliver(null, callback, Response.<T>error(e, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (raw.isSuccessful()) {
                        response = Response.success(callback.convertResponse(raw), raw);
                    } else {
                        response = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                    }
                } catch (Throwable t) {
                    response = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                deliver(c, callback, response);
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        HttpUtils.runOnUiThread(() -> {
            if (call != null && call.isCanceled()) return;
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
