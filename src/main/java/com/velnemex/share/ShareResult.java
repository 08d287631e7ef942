package com.velnemex.share;

/**
 * Outcome reported back after a share attempt.
 */
public enum ShareResult {
    OK,             // 无错误
    CANCEL,         // 用户取消
    AUTH_DENIED,    // 用户取消授权
    FAILED,         // 失败
    ERROR,          // 异常
    OTHER;          // 预留
}
