package com.velnemex.mine.adapter.index2;

/**
 * 点击类型
 */
public enum EnumMineIndex2ItemMode {
    /**
     * Sent by the head's user area, with no button data (null).
     */
    USER, // 用户信息
    /**
     * Sent by the two order buttons and by the horizontal head buttons.
     */
    ORDER, // 跳转订单
    NAVIGATION, // 中间层按钮
    ITEM // 底部列表
}
