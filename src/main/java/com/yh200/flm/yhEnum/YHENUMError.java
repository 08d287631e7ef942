/*
 * Error types, each carrying an integer code from 1 to 9. YHErrorTypeUnknown has code 8 but is
 * declared after code 9, so its ordinal does not match its code.
 */
package com.yh200.flm.yhEnum;

public enum YHENUMError {
    YHErrorTypeInvalidInput(1),    //非法数据
    YHErrorTypeDeviceError(2),    //设备通信失败
    YHErrorTypeNotIccCard(3),    //非IC卡
    YHErrorTypeBadSwipe(4),    //刷卡操作失败
    YHErrorTypeNoResponse(5),    //设备无响应
    YHErrorTypeTerminated(6),    //终止刷卡
    YHErrorTypeMposCancel(7),    //刷卡取消
    YHErrorTypeNullCardNo(9),    //空卡号
    YHErrorTypeUnknown(8);    //未知错误

    int value;

    YHENUMError(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
