package com.velnemex.base.http;

import com.velnemex.base.info.InfoBase;

/**
 * 接口返回的外层数据（code、msg、data），请求的返回类型
 */
public class ResponseBean<T> extends InfoBase<T> {
}
