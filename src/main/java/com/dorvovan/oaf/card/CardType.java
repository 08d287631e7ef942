/*
 * Wraps a one-byte card-type code. The TYPE_ constants are distinct single bits (0x01, 0x02,
 * 0x04), so a combination such as 0x03 stays distinguishable.
 */
package com.dorvovan.oaf.card;

public class CardType {
    //寻卡类型
    //磁卡
    public static final int TYPE_MAG = 0x01;
    //IC卡插卡类型CPU
    public static final int TYPE_IC = 0x02;
    //NFC卡插卡类型
    public static final int TYPE_NFC = 0x04;

    private byte code;

    public CardType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
