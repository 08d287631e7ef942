/*
 * Names the two MAC algorithm selector bytes, 0x01 for ECB and 0x02 for X919; lookup by any other
 * byte throws IllegalArgumentException.
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum MacArithmeticType {
    ECB((byte) 0x01),
    X919((byte) 0x02);
    private final byte value;

    private MacArithmeticType(byte value){
        this.value = value;
    }

    public static MacArithmeticType fromValue(byte value) {
        for (MacArithmeticType item : MacArithmeticType.values()) {
            if (item.value==value)
                return item;
        }

        throw new IllegalArgumentException(value+"");
    }

    public int getValue() {
        return value;
    }
}
