/*
 * Request parameters filled at construction with a fixed appid, a token chosen by app flavor, and
 * the timestamp when ToolsRequest.VALUE.TIME is non-empty.
 */
package com.velnemex.base.http;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.sputil.SPUtil;

/**
 * HTTP 请求参数集合
 */
public class ToolsHttpMapJf extends HttpParams {

    public ToolsHttpMapJf() {
        put(ToolsRequest.KEY.APPID, "10000");

        final String token = ToolsUser.getUserToken();
        String tokenJF = ToolsUser.getUserJFToken();
        String tokenJFSP = (String) SPUtil.get("jftoken","");
        L.e("ToolsHttpMapJf" + !TextUtils.isEmpty(tokenJF));
        L.e("ToolsHttpMapJf" + !TextUtils.isEmpty(tokenJFSP));
        // In the JFmall app the regular user token is sent. Otherwise it sends the token saved
        // under jftoken in SPUtil, which defaults to an empty string, so no token key is added
        // when nothing is stored.
        if (AppName.isJFmall()) {
            if (!TextUtils.isEmpty(token)) {
                put(ToolsRequest.KEY.TOKEN, token);
            }
        } else {
            if (!TextUtils.isEmpty(tokenJFSP)) {
                put(ToolsRequest.KEY.TOKEN, tokenJFSP);
            }
        }


        final String time = ToolsRequest.VALUE.TIME;
        if (!TextUtils.isEmpty(time)) {
            put(ToolsRequest.KEY.TIMESTAMP, time);
        }
    }
}
