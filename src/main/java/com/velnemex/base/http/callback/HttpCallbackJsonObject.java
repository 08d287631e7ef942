package com.velnemex.base.http.callback;

import org.json.JSONObject;

public abstract class HttpCallbackJsonObject extends HttpCallback<JSONObject> {

    public HttpCallbackJsonObject() {
        // Fixes the decode type to JSONObject, so no generic reflection is needed.
        super(JSONObject.class);
    }

}
