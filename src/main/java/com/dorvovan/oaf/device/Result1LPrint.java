/*
 * Reports the outcome of one printer command by pairing an integer status with the INSTRUCTION
 * that produced it, so one result type serves every printer step listed in the enum.
 */
package com.dorvovan.oaf.device;

/**
 * 打印返回结果
 *
 */

public class Result1LPrint {

    public enum INSTRUCTION {
        PRINT_INIT,
        PRINT_STATE,
        PRINT_MOVING_PAPER,
        PRINT_WRITE_CONTENT,
        PRINT_SET_SPACING_OFLINE,
        PRINT_SET_CONCENTRATION,
        PRINT_START_PRINT,
        PRINT_SET_TEXT_CONTENT,
        PRINT_SET_BITMAP_CONTENT
    }

    private int status;
    private INSTRUCTION instruction;

    public Result1LPrint(int status, INSTRUCTION ins) {
        this.instruction = ins;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public INSTRUCTION getInstruction() {
        return instruction;
    }
}
