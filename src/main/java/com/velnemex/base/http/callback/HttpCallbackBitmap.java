/*
 * Bitmap callback with empty defaults for start, finish and error, leaving subclasses to implement
 * only onSuccess.
 */
package com.velnemex.base.http.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class HttpCallbackBitmap implements CallbackListenerBitmap {

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(final Response<Bitmap> response) {

    }

}
