/*
 * Request parameters filled at construction: appid always, the user token when non-empty, the
 * timestamp when ToolsRequest.VALUE.TIME is non-empty, and the device id as mbsn only when
 * AppName.isLuqijiu() holds.
 */
package com.velnemex.base.http;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.save.ToolsUser;

/**
 * HTTP 请求参数集合
 */
public class ToolsHttpMap extends HttpParams {

    public ToolsHttpMap() {
        put(ToolsRequest.KEY.APPID, ToolsRequest.VALUE.APPID);

        final String token = ToolsUser.getUserToken();
        // An empty or missing token is left out rather than sent blank.
        if (!TextUtils.isEmpty(token)) {
            put(ToolsRequest.KEY.TOKEN, token);
        }

        final String time = ToolsRequest.VALUE.TIME;
        if (!TextUtils.isEmpty(time)) {
            put(ToolsRequest.KEY.TIMESTAMP, time);
        }

        if (AppName.isLuqijiu()) {
            put(ToolsRequest.KEY.MBSN, Tools.getDeviceId());
        }
    }
}
