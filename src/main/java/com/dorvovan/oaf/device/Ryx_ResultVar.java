/*
 * Pairs raw response bytes with the instruction that produced them, GET_PSAMNO or GETMAC, so
 * callers can tell which request a result answers.
 */
package com.dorvovan.oaf.device;

/**
 * 读psam号结果
 *
 */
public class Ryx_ResultVar {

    public enum INSTRUCTION {GET_PSAMNO, GETMAC}

    private byte[] data;
    private INSTRUCTION instruction;

    public Ryx_ResultVar(byte[] data, INSTRUCTION instruction) {

        this.instruction = instruction;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public INSTRUCTION getInstruction() {
        return instruction;
    }

}
