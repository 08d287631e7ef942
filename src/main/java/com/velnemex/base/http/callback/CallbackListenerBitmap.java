package com.velnemex.base.http.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callbacks for a request whose response body is decoded as a Bitmap.
 */
public interface CallbackListenerBitmap {

    void onStart(final Request<Bitmap, ? extends Request> request);

    void onFinish();

    void onSuccess(Bitmap bitmap);

    void onError(final Response<Bitmap> response);

}
