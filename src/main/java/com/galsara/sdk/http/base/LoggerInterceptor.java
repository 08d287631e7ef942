package com.galsara.sdk.http.base;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录请求与返回的日志
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag == null ? "sdk-http" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.d(tag + ": " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (showResponse) {
            Logger.d(tag + ": " + response.code() + " " + request.url());
        }
        return response;
    }
}
