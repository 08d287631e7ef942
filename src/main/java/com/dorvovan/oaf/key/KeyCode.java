package com.dorvovan.oaf.key;

/**
 * virtual key code
 *
 */
public class KeyCode {

    // *
    public final static byte KEY_ASTERISK = 0x2A;
    // #
    public final static byte KEY_HASH = 0x23;
    // 取消
    public final static byte KEY_CAN = 0x18;
    // 退格
    public final static byte KEY_BACKSPACE = 0x08;
    // 清除
    public final static byte KEY_CLEAR = -2;
    // 回车
    public final static byte KEY_ENTER = 0x0D;

}
