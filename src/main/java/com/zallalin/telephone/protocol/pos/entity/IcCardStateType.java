/*
 * Decodes the one-byte card-presence status (none, contact IC card, contactless card, or both)
 * into constants; fromValue throws for any byte outside 0x00 to 0x03.
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum IcCardStateType {
    IcCardNoInsert((byte)0x00),//卡片未插入
    IcCardInserted((byte)0x01),//IC卡已插入
    RadioFrequencyCardFound((byte)0x02),//检测到射频卡
    IcCardAndRadioFrequencyCardAllFoundd((byte)0x03);//IC卡和射频卡都检测到

    private final byte value;
    private IcCardStateType(byte value){
        this.value = value;
    }

    public static IcCardStateType fromValue(byte value) {
        for (IcCardStateType item : IcCardStateType.values()) {
            if (item.value==value)
                return item;
        }

        throw new IllegalArgumentException(value+"");
    }

    /**
     * All four codes are non-negative, so the widened int is 0 to 3.
     */
    public int getValue() {
        return value;
    }
}
