/*
 * Two display-mode bytes: 0x01 waits before returning, 0x02 returns after a delay; fromValue
 * throws for any other byte.
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum ShowPatternValue {
    WaitingBbuttonBack((byte) 0x01),//等待返回
    ReturnInTime((byte) 0x02);//延时返回

    private final byte value;

    private ShowPatternValue(byte value){
        this.value = value;
    }

    public static ShowPatternValue fromValue(byte value) {
        for (ShowPatternValue item : ShowPatternValue.values()) {
            if (item.value==value)
                return item;
        }

        throw new IllegalArgumentException(value+"");
    }

    public int getValue() {
        return value;
    }
}
