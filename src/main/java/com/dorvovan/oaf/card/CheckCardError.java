package com.dorvovan.oaf.card;

/**
 * 检卡失败: 终端返回的错误码 (0 取消, 16 超时, 17 读卡错误, 49 其他错误).
 */
public class CheckCardError {
    private byte errorCode;

    public CheckCardError(byte errorCode) {
        this.errorCode = errorCode;
    }

    public byte getErrorCode() {
        return errorCode;
    }
}
