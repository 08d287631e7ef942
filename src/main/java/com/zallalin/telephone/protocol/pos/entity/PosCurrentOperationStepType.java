/*
 * Codes for the step the terminal reports it is on, from card swipe and PIN entry (0x01 to 0x04)
 * to application selection and confirmation prompts (0x10 to 0x12).
 */
package com.zallalin.telephone.protocol.pos.entity;

public enum PosCurrentOperationStepType {
    PrepareSwipingCard((byte) 0x01),//准备刷卡
    SwipingCardSucceed((byte) 0x02),//刷卡成功
    PrepareInputPassword((byte) 0x03),//准备输入密码
    InputPasswordSucceed((byte) 0x04),//输入密码成功
    CardMultipleUtilitySelect((byte) 0x10),//卡片多应用选择
    certificateInfoAffirm((byte) 0x11),//证件信息确认
    CardNumberAffirm((byte) 0x12);//卡号确认

    private final byte value;


    private PosCurrentOperationStepType(byte value) {
        this.value = value;
    }

    /**
     * Bytes 0x05 to 0x0F fall between the two ranges, so like any unlisted byte they make this
     * throw IllegalArgumentException.
     */
    public static PosCurrentOperationStepType fromValue(byte value) {
        for (PosCurrentOperationStepType item : PosCurrentOperationStepType.values()) {
            if (item.value == value)
                return item;
        }

        throw new IllegalArgumentException(value + "");
    }

    public int getValue() {
        return value;
    }
}
