package com.velnemex.base.http.callback;

public abstract class HttpCallbackNull extends HttpCallback<String> {

    public HttpCallbackNull() {
        // Passes a null decode type to HttpCallback's single-Type constructor.
        super(null);
    }

}
