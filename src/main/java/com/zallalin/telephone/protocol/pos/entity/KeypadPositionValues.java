/*
 * Maps keypad key codes to named keys: digits use their ASCII codes 0x30 to 0x39, function,
 * cancel, clear and confirm use 0x15, 0x1B, 0x2E and 0x0D, and 0x00 means no key; fromValue throws
 * for any other byte.
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum  KeypadPositionValues {
    NoKeypad((byte)0x00),//无按钮
    ZeroKeys((byte)0x30),//0按钮
    OneKeys((byte)0x31),//1按钮
    TwoKeys((byte)0x32),//2按钮
    ThreeKeys((byte)0x33),//3按钮
    FourKeys((byte)0x34),//4按钮
    FiveKeys((byte)0x35),//5按钮
    SixKeys((byte)0x36),//6按钮
    SevenxKeys((byte)0x37),//7按钮
    EightKeys((byte)0x38),//8按钮
    NineKeys((byte)0x39),//9按钮
    FunctionKeys((byte)0x15),//功能按钮
    CancelKeys((byte)0x1B),//取消按钮
    ClearKeys((byte)0x2E),//清除按钮
    ConfirmKeys((byte)0x0D);//确定按钮

    private final byte value;

    private KeypadPositionValues(byte value){
        this.value = value;
    }

    public static KeypadPositionValues fromValue(byte value) {
        for (KeypadPositionValues item : KeypadPositionValues.values()) {
            if (item.value==value)
                return item;
        }

        throw new IllegalArgumentException(value+"");
    }

    /**
     * Returns the byte itself rather than an int, so it can go straight into a byte buffer without
     * a cast.
     */
    public byte getValue() {
        return value;
    }
}
