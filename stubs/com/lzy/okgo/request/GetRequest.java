// Stand-in for OkGo 3.x (com.lzy.okgo): a GET request; its params go into the URL's query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
