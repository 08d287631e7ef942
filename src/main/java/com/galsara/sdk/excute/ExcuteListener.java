package com.galsara.sdk.excute;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.respose.Key;

/**
 * 该类对外提供
 */
@KeepClass
public interface ExcuteListener<T extends Key> {

    /**
     * 开始请求时 进行必要的网络等的初始化
     */
    default void onBegin(TAG tag) {
        ExcuteListenerDefaults.onBegin(this, tag);
    }

    /**
     * 请求正常并且成功之后回调
     */
    default void onNext(TAG tag, T response) {
        ExcuteListenerDefaults.onNext(this, tag, response);
    }

    /**
     * 如果请求出现错误之后 的回调
     * 参数2 文字提示信息
     * 参数3 code 编码
     */
    default void onError(TAG tag, String value, String code) {
        ExcuteListenerDefaults.onError(this, tag, value, code);
    }

    /**
     * 如果是网络框架本身错误之后调用此项回调代码
     */
    default void onError(Throwable e) {
        ExcuteListenerDefaults.onError(this, e);
    }

    /**
     * 该方法 不区分 onNext 还是正常的onSuccess  只是告诉外界 本次请求 已经完全结束
     */
    default void onComplete(TAG tag) {
        ExcuteListenerDefaults.onComplete(this, tag);
    }
}
