/*
 * Transaction kinds, each holding a byte code; fromByte maps 0x00 to CONSUME and 0x31 (49) to
 * QUERY, and returns null for any other byte.
 */
package com.seltarix.mpos.sdk.app.flm.Impl;

/**
 * 交易种类
 */
public enum TransType {


    CONSUME((byte) 0), //消费
    QUERY((byte) 49),//查询
    ;
    private byte value;

    TransType(byte type) {
        value = type;
    }

    public static TransType fromByte(byte b) {

        switch (b) {

            case 0x00:
                return CONSUME;

            case 0x31:
                return QUERY;

        }

        return null;
    }

}
