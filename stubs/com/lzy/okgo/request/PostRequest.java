// Stand-in for OkGo 3.x (com.lzy.okgo): a POST request; its params are sent as a form, or as
// multipart when a file is among them.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
