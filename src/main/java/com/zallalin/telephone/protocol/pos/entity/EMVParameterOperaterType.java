/*
 * Names the one-byte operation codes for adding or deleting one AID, or clearing all AIDs on the
 * terminal, with lookup by byte.
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum EMVParameterOperaterType {
    AddOneAid((byte) 0x00),//增加一个AID
    DeleteOneAid((byte) 0x01),//删除一个AID
    ClearTerminalAid((byte) 0x03);//删除终端中所有AID

    private final byte value;

    private EMVParameterOperaterType(byte value){
        this.value = value;
    }

    /**
     * Scans the constants in order; 0x02 and any other unlisted byte throw
     * IllegalArgumentException whose message is the signed decimal value.
     */
    public static EMVParameterOperaterType fromValue(byte value) {
        for (EMVParameterOperaterType item : EMVParameterOperaterType.values()) {
            if (item.value==value)
                return item;
        }

        throw new IllegalArgumentException(value+"");
    }

    public int getValue() {
        return value;
    }
}
