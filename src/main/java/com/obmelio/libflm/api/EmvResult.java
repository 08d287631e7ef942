package com.obmelio.libflm.api;

/**
 * IC卡交易结果
 */
public class EmvResult {

    /**
     * 等待状态，等待用户操作
     */
    public static final int STATE_WAITING = 0x12C;

    /**
     * 参数错误 或者传入null
     */
    public static final int ERROR_INVALID_PARAM = 0x190;
    /**
     * IC卡读取错误
     */
    public static final int ERROR_CARD_READ = 0x191;
    /**
     * IC卡已锁定
     */
    public static final int ERROR_CARD_BLOCKED = 0x192;
    /**
     * 用户取消交易
     */
    public static final int ERROR_USER_CANCEL = 0x193;

    /**
     * 终端行为分析正常，需要联机授权
     */
    public static final int STATE_ONLINE_AUTH = 0x1F4;
    /**
     * 终端行为分析正常，无需联机授权
     */
    public static final int STATE_OFFLINE_AUTH = 0x1F5;
    /**
     * 交易时IC卡返回错误
     */
    public static final int ERROR_CARD_DATA = 0x1F6;
    /**
     * 卡片拒绝
     */
    public static final int ERROR_CARD_REJECTED = 0x1F7;
    /**
     * 处理失败
     */
    public static final int ERROR_PROCESS_FAILED = 0x1F8;
    /**
     * 超时
     */
    public static final int ERROR_TIMEOUT = 0x258;
    /**
     * MAC错误
     */
    public static final int ERROR_MAC = 0x259;
    /**
     * PIN错误
     */
    public static final int ERROR_PIN = 0x25A;
    /**
     * 密钥错误
     */
    public static final int ERROR_KEY = 0x25B;

}
