// Stand-in for OkGo 3.x (com.lzy.okgo): turns an okhttp3 response into the wanted type; runs on
// the network thread.
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
