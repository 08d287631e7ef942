package com.dorvovan.common;

/**
 * 帧校验: CRC-16/CCITT (多项式 0x1021, 初值 0x0000, 不反转), 高字节在前.
 */
public class CRC16 {

    /** buf[from, to) 的校验值, 如 "123456789" -> {0x31, 0xC3}. */
    public static byte[] calculate(byte[] buf, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
