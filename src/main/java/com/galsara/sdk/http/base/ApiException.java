/*
 * Runtime exception that carries its own message text plus a string code and an optional time,
 * read back through getMessage, getCode and getTime.
 */
package com.galsara.sdk.http.base;

/**
 * 定义解析Error异常对象
 */
public class ApiException extends RuntimeException   {
    private String message;
    /**
     * Stays "-1" unless a constructor or setCode supplies another code.
     */
    private String code = "-1";
    private String time;


    public ApiException( String message) {
        this.message = message;
    }

    public ApiException( String message,String code) {
        this.message = message;
        this.code = code;
    }

    public ApiException(String message, String code,String time) {
        this.message = message;
        this.code = code;
        this.time = time;
    }

    /**
     * Returns the field the constructors set; the superclass message is never given, so this
     * override is what exposes the text.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String resolveMessage(int code) {
        switch (code) {
            case 1000:
                message = "取消dialog";
                break;
            default:
                message = "未知错误";
                break;
        }
        return message;
    }
}
