/*
 * Pairs an integer value with an INSTRUCTION tag, CLOSE_CHECKCARD or SET_POSTEMINAL. Both are set
 * once in the constructor and have no setters.
 */
package com.dorvovan.oaf.card;

/**
 * 返回状态辅助类
 */
public class Result1LCard {
    private int value;

    public enum INSTRUCTION {
        CLOSE_CHECKCARD,
        SET_POSTEMINAL
    }

    private INSTRUCTION instruction;

    public Result1LCard(int value, INSTRUCTION instruction) {
        this.instruction = instruction;
        this.value = value;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    public INSTRUCTION getInstruction() {
        return this.instruction;
    }


}
