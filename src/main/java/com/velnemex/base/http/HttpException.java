package com.velnemex.base.http;

/**
 * 接口返回的错误：服务端的 code 和 msg，ConverterInfoBase 抛出后在 onError 里取回
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
