package com.velnemex.base.user.share;

/**
 * 分享结果
 */
public enum WannooShareResult {
    /**
     * Outcome of a share attempt.
     */
    OK, // 成功
    CANCEL, // 用户取消
    AUTH_DENIED, // 授权被拒绝
    FAILED, // 失败
    ERROR, // 错误
    OTHER, // 其他
}
