package com.dorvovan.common;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 字节工具: 十六进制与字节互转, 大端长度编码, 异或, TLV 取值, 日志用的十六进制输出.
 * 十六进制输出为小写; 磁道数据为大写.
 */
public class ByteUtils {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    /** 终端字符集 */
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    // ---- 十六进制 -> 字节 ----

    /** "1A2b" -> {0x1A, 0x2B}; null 或空串得到空数组, 奇数长度或非十六进制字符抛 NumberFormatException. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return new byte[0];
        }
        if (hex.length() % 2 != 0) {
            throw new NumberFormatException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new NumberFormatException("not hex: " + hex.substring(2 * i, 2 * i + 2));
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return hexStringToBytes(hex);
    }

    // ---- 字节 -> 十六进制 ----

    public static String bytesToHexString(byte[] data) {
        return data == null ? "" : bytesToHexString(data, 0, data.length - 1);
    }

    /** from 到 to (含) 的十六进制. */
    public static String bytesToHexString(byte[] data, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(from, 0); data != null && i <= to && i < data.length; i++) {
            sb.append(HEX[data[i] >> 4 & 0xF]).append(HEX[data[i] & 0xF]);
        }
        return sb.toString();
    }

    public static String rangeToHexString(byte[] data, int from, int to) {
        return bytesToHexString(data, from, to);
    }

    public static String bytesToHex(byte[] data) {
        return bytesToHexString(data);
    }

    public static String toHexString(byte[] data) {
        return bytesToHexString(data);
    }

    public static String byteToHexString(byte b) {
        return bytesToHexString(new byte[]{b});
    }

    /** 磁道数据 (大写十六进制). */
    public static String trackBytesToString(byte[] data) {
        return bytesToHexString(data).toUpperCase(Locale.US);
    }

    /** BCD 数字串, 如 {0x20, 0x24} -> "2024". */
    public static String bcdToString(byte[] data) {
        return bytesToHexString(data);
    }

    /** from 到 to (含) 的 BCD 数字. */
    public static String bcdToString(byte[] data, int from, int to) {
        return bytesToHexString(data, from, to);
    }

    public static String bytesToAmount(byte[] data, int from, int to) {
        return bcdToString(data, from, to);
    }

    // ---- 日志输出 ----

    /** 每 16 字节一行, 字节间以空格分开. */
    public static String toHexDump(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(i > 0 ? (i % 16 == 0 ? "\n" : " ") : "").append(HEX[data[i] >> 4 & 0xF]).append(HEX[data[i] & 0xF]);
        }
        return sb.toString();
    }

    public static String dumpBytes(byte[] data) {
        return toHexDump(data);
    }

    public static String toLogString(byte[] data) {
        return toHexDump(data);
    }

    public static String bytesToPrintableHex(byte[] data) {
        return toHexDump(data);
    }

    // ---- 文本 ----

    /** 终端字符集 (GB2312, 兼容 ASCII) 的文字. */
    public static String bytesToString(byte[] data) {
        return data == null ? "" : new String(data, GB2312);
    }

    public static String bytesToAscii(byte[] data) {
        return data == null ? "" : new String(data, ASCII);
    }

    public static byte[] stringToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(GB2312);
    }

    public static byte[] asciiToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(ASCII);
    }

    // ---- 大端长度 ----

    /** 低 16 位按大端写成 2 字节, 如 300 -> {0x01, 0x2C}. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToTwoBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] shortToBytes(short value) {
        return intToBytes(value);
    }

    public static byte[] shortToLengthBytes(short value) {
        return intToBytes(value);
    }

    public static byte[] encodeShort(short value) {
        return intToBytes(value);
    }

    public static byte[] intToFourBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** 两字节大端无符号数, 如 (0x01, 0x2C) -> 300. */
    public static int bytesToInt(byte high, byte low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    public static int twoBytesToInt(byte high, byte low) {
        return bytesToInt(high, low);
    }

    public static int twoBytesToLength(byte high, byte low) {
        return bytesToInt(high, low);
    }

    public static int bytesToLength(byte high, byte low) {
        return bytesToInt(high, low);
    }

    public static int bytesToCount(byte high, byte low) {
        return bytesToInt(high, low);
    }

    // ---- 拼接与异或 ----

    /** 逐字节异或, 长度取两者较短者. */
    public static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[Math.min(a.length, b.length)];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        return mergeBytes(a, b);
    }

    /** 依次拼接, 跳过 null. */
    public static byte[] mergeBytes(byte[]... parts) {
        int len = 0;
        for (byte[] p : parts) {
            len += p == null ? 0 : p.length;
        }
        byte[] out = new byte[len];
        int off = 0;
        for (byte[] p : parts) {
            if (p != null) {
                System.arraycopy(p, 0, out, off, p.length);
                off += p.length;
            }
        }
        return out;
    }

    // ---- TLV ----

    /**
     * 在 BER-TLV 十六进制串中找 tag (不区分大小写) 的值, 找不到或数据残缺时返回 "".
     * 标签首字节低 5 位全 1 时后跟续字节 (续字节最高位为 1 时继续); 长度 0x81/0x82 为 1/2 字节长度.
     */
    public static String getTlvValue(String tlv, String tag) {
        if (tlv == null || tag == null || tag.isEmpty()) {
            return "";
        }
        int i = 0;
        try {
            while (i + 4 <= tlv.length()) {
                int start = i;
                int first = Integer.parseInt(tlv.substring(i, i + 2), 16);
                i += 2;
                if ((first & 0x1F) == 0x1F) {
                    int next;
                    do {
                        next = Integer.parseInt(tlv.substring(i, i + 2), 16);
                        i += 2;
                    } while ((next & 0x80) != 0);
                }
                String t = tlv.substring(start, i);
                int len = Integer.parseInt(tlv.substring(i, i + 2), 16);
                i += 2;
                if (len > 0x80) {
                    int n = len - 0x80;
                    len = Integer.parseInt(tlv.substring(i, i + 2 * n), 16);
                    i += 2 * n;
                }
                if (i + 2 * len > tlv.length()) {
                    return "";
                }
                if (t.equalsIgnoreCase(tag)) {
                    return tlv.substring(i, i + 2 * len);
                }
                i += 2 * len;
            }
        } catch (RuntimeException e) {
            LogUtils.debug("bad tlv at {}: {}", i, e.getMessage());
        }
        return "";
    }

    public static String findTagValue(String tlv, String tag) {
        return getTlvValue(tlv, tag);
    }
}
