/*
 * Holds the one-byte result codes of the POS protocol and one shared static table that maps each
 * code's unsigned value to a Chinese message. Anyone looking up a received byte must mask it with
 * 0xFF first, as the table's own entries do.
 */
package com.zallalin.telephone.protocol.pos.entity;

import java.util.Hashtable;

public class PosResponseCode {
    public static final byte successCode = (byte) 0x00;//命令执行成功
    public static final byte otherErrorCode = (byte) 0xFF;//其他错误
    public static final byte unknownCommandCode = (byte) 0xFE;//未知的命令类型
    public static final byte dataPacketErrorCode = (byte) 0xFD;//数据组包错误
    public static final byte deviceFaultCode = (byte) 0xFC;//设备故障
    public static final byte userCancelCode = (byte) 0xEF;//用户取消
    public static final byte timeoutCode = (byte) 0xEE;//命令超时
    public static final byte macVerifyErrorCode = (byte) 0xED;//MAC验证错误

    // 键为响应码的无符号值
    private static Hashtable<Integer, String> messages = new Hashtable<>();
    static {
        messages.put((int)successCode, "成功");
        // Masking gives a positive key: byte 0xFF is -1 as an int, and & 0xFF turns it into 255.
        messages.put(otherErrorCode & 0xFF, "其他错误");
        messages.put(dataPacketErrorCode & 0xFF, "数据组包错误");
        messages.put(unknownCommandCode & 0xFF, "未知的命令类型");
        messages.put(deviceFaultCode & 0xFF, "设备故障");
        // Codes 0xE0 to 0xE2 have messages but no named constant.
        messages.put(0xE0, "刷卡失败,请重试");
        messages.put(0xE1, "插卡读卡失败,请重试");
        messages.put(0xE2, "非接读卡失败,请重试");
        messages.put(userCancelCode & 0xFF, "用户取消");
        messages.put(timeoutCode & 0xFF, "超时，请重试");
        messages.put(macVerifyErrorCode & 0xFF, "MAC验证错误");
    }

    public static Hashtable<Integer, String> getMessages() {
        return messages;
    }

    /**
     * Replaces the table for every caller. getMessages returns the live table, so edits made
     * through it are shared too.
     */
    public static void setMessages(Hashtable<Integer, String> messages) {
        PosResponseCode.messages = messages;
    }
}
