/*
 * Maps one-byte EMV result codes to constants and back; fromValue scans all constants and throws
 * IllegalArgumentException for an unmatched byte.
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum EMVHandleResultCode {
    TransactionApprove((byte) 0x01),//交易接受
    TransactionRefuse((byte) 0x02),//交易拒绝
    RequestOnline((byte) 0x03),//需要联机
    FallBack((byte) 0xFE),//交易降级
    HandleFailed((byte) 0xFF);//交易失败

    private final byte value;

    private EMVHandleResultCode(byte value){
        this.value = value;
    }

    public static EMVHandleResultCode fromValue(byte value) {
        for (EMVHandleResultCode item : EMVHandleResultCode.values()) {
            if (item.value==value)
                return item;
        }

        throw new IllegalArgumentException(value+"");
    }

    /**
     * Widens the signed byte, so FallBack gives -2 and HandleFailed -1, not 254 and 255.
     */
    public int getValue() {
        return value;
    }
}
