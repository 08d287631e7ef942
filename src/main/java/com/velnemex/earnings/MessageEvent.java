package com.velnemex.earnings;

/**
 * EventBus 消息：授权页面回调的 code 与提示文字
 */
public class MessageEvent {

    private final String code;
    private final String message;

    public MessageEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
