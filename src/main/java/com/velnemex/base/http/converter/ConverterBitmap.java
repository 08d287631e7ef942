/*
 * Adapts OkGo's BitmapCallback to the project's HttpCallbackBitmap. The base class decodes the
 * response body into a Bitmap, optionally limited by maximum width, height, decode config and
 * scale type. Each lifecycle event is then forwarded to the wrapped callback.
 */
package com.velnemex.base.http.converter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velnemex.base.http.callback.HttpCallbackBitmap;

public class ConverterBitmap extends BitmapCallback {

    private HttpCallbackBitmap bitmapCallback;

    /**
     * bitmapCallback must be non-null, because every override below uses it without a check.
     */
    public ConverterBitmap(HttpCallbackBitmap bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    public ConverterBitmap(int maxWidth, int maxHeight, HttpCallbackBitmap bitmapCallback) {
        super(maxWidth, maxHeight);
        this.bitmapCallback = bitmapCallback;
    }

    public ConverterBitmap(int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType, HttpCallbackBitmap bitmapCallback) {
        super(maxWidth, maxHeight, decodeConfig, scaleType);
        this.bitmapCallback = bitmapCallback;
    }

    /**
     * Only the decoded Bitmap reaches the wrapped callback, and the Response's code and headers
     * are dropped here, whereas onError passes on the whole Response.
     */
    @Override
    public void onSuccess(Response<Bitmap> response) {
        bitmapCallback.onSuccess(response.body());
    }

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
        super.onStart(request);
        bitmapCallback.onStart(request);
    }

    @Override
    public void onError(Response<Bitmap> response) {
        super.onError(response);
        bitmapCallback.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        bitmapCallback.onFinish();
    }

}
