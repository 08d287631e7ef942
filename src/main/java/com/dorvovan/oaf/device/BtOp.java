/*
 * Wraps one integer Bluetooth operation code, fixed at construction.
 */
package com.dorvovan.oaf.device;

/**
 * 蓝牙操作
 *
 */
public class BtOp {

    private int opCode;

    public BtOp(int opCode) {
        this.opCode = opCode;
    }

    public int getOpCode() {
        return opCode;
    }
}
