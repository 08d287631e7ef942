package com.velnemex.base.http;

import com.lzy.okgo.model.HttpParams;

/**
 * HTTP 请求参数集合
 */
public class ToolsHttpMapIndex extends HttpParams {
}
