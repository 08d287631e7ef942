/*
 * Transaction types, each carrying a one-byte code: 0x01 consume, 0x02 query.
 */
package com.yh200.flm.yhEnum;

public enum TransType {
    CONSUME((byte) 0x01),    //消费
    QUERY((byte) 0x02);    //查询

    byte value;

    TransType(byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return value;
    }
}
