/*
 * Provides static conversions for byte-level data: hex, BCD, nibble and bit-set encodings, big- or
 * little-endian integers, XOR checksums, string padding and trimming, card-number masking and GBK
 * text encoding. It also builds 24-bit BMP headers and pixel bytes from int arrays, and scales
 * image resources into an ImageView. Several methods are inverse pairs, such as bitSetToBytes with
 * bytesToBitSet and stringToBytes with bytesToString. The only shared state is the constant
 * TEXT_CHARSET.
 */
package com.zallalin.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Converter {

 //读取资源文件
    public static byte[] readResourceBytes(String path) {
        // A path without a leading slash resolves relative to this class's package. The array is
        // sized from available() and filled by a single read; an IOException yields null.
        InputStream resourceStream = Converter.class.getResourceAsStream(path);

        try {
            BufferedInputStream stream = new BufferedInputStream(resourceStream);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    public static int alignPadding(int value, int blockSize) {
        // Returns how many units bring value up to a multiple of blockSize. For value 10 and
        // blockSize 8 the remainder is 2, so the result is 6; an exact multiple gives 0.
        int remainder = value % blockSize;
        return remainder == 0 ? 0 : blockSize - remainder;
    }


    private static byte charToNibble(char c) {
        // Maps an uppercase hex digit to 0..15 by its position in the string; any other char gives
        // -1.
        return (byte)"0123456789ABCDEF".indexOf(c);
    }

    public static String padLeft(char padChar, long totalLength, String s) {
        long length;
        // Returns s unchanged when it is already longer than totalLength; otherwise prepends
        // padChar until the length equals totalLength, e.g. ('0', 5, "42") gives "00042".
        for(length = (long)s.length(); length > totalLength; length = (long)s.length()) {
            return s;
        }

        for(int i = 0; (long)i < totalLength - length; ++i) {
            s = padChar + s;
        }

        return s;
    }



    public static String formatHexByte(byte b) {
        // Masks to 0..255 first so negative bytes print as two digits, e.g. (byte) -1 gives
        // "0xFF".
        return String.format("0x%1$02X", 255 & b);
    }

    public static final String byteToHex(byte b) {
        // No zero padding and lowercase letters: 10 gives "a" and -1 gives "ff".
        return Integer.toHexString(255 & b);
    }

    // 每个字节转为两位大写十六进制,后跟空格
    public static final String bytesToHexWithSpaces(byte[] bytes) {
        // Null or empty input gives "". Otherwise every byte, the last included, is followed by a
        // space, e.g. {0x0A, 0xFF} gives "0A FF ".
        if (bytes != null && bytes.length != 0) {
            StringBuffer buffer = new StringBuffer(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xff);
                if (hex.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(hex.toUpperCase());
                buffer.append(" ");
            }
            return buffer.toString();
        }
        return "";
    }

    // 每个字节转为两位大写十六进制
    public static final String bytesToHex(byte[] bytes) {
        // Same as bytesToHexWithSpaces without separators, e.g. {0x0A, 0xFF} gives "0AFF".
        if (bytes != null && bytes.length != 0) {
            StringBuffer buffer = new StringBuffer(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xff);
                if (hex.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(hex.toUpperCase());
                buffer.append("");
            }
            return buffer.toString();
        }
        return "";
    }

    // 调试输出: byte[n] {0x.., 0x..,}
    public static String bytesToDebugString(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                builder.append(String.format("0x%1$02X, ", bytes[i] & 0xff));
            }
            int length = builder.length();
            // Removes only the space after the last item, so {1, 2} gives "byte[2] {0x01, 0x02,}".
            builder.replace(length - 1, length, "");
            return String.format("byte[%1d] {%2$s}", bytes.length, builder.toString());
        }
        return "";
    }


    // 每个字节拆成高4位和低4位,按十六进制拼接
    public static String bytesToHexString(byte[] bytes) {
        // An empty array gives "" and null throws; (byte) 0xA5 gives "A5".
        StringBuffer buffer = new StringBuffer(bytes.length * 2);

        for(int i = 0; i < bytes.length; ++i) {
            buffer.append(Character.toUpperCase(Character.forDigit((240 & bytes[i]) >>> 4, 16)));
            buffer.append(Character.toUpperCase(Character.forDigit(15 & bytes[i], 16)));
        }

        return buffer.toString();
    }

    public static int indexOfFirstNumeric(String s) {
        for(int i = 0; i < s.length(); ++i) {
            // Tests one character at a time with StringUtils.isNumeric, so non-ASCII Unicode
            // digits also count. Returns -1 when none is found.
            if (StringUtils.isNumeric(String.valueOf(s.charAt(i)))) {
                return i;
            }
        }

        return -1;
    }

    public static byte lowByte(int value) {
        return (byte)(value & 255);
    }

    public static int toUnsignedShort(byte high, byte low) {
        // Reads both bytes as unsigned, e.g. (0x12, 0x34) gives 0x12*256 + 0x34 = 4660.
        return (high & 255) * 256 + (low & 255);
    }

    public static byte xorChecksum(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            // Null or empty input returns -1, which is the same byte as a real checksum of 0xFF.
            return -1;
        }
        // XOR of all bytes starting from the first, e.g. {0x01, 0x03} gives 0x02.
        byte checksum = bytes[0];

        for(int i = 1; i < bytes.length; ++i) {
            checksum = (byte)(checksum ^ bytes[i]);
        }

        return checksum;
    }

    private static Drawable scaleToDrawable(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to exactly width by height, so the aspect
        // ratio is not kept.
        matrix.postScale((float)width / (float)bitmapWidth, (float)height / (float)bitmapHeight);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return new BitmapDrawable(scaled);
    }

    public static void loadScaledImage(Resources resources, int resId, ImageView view, int width, int height) {
        int sampleSize = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // The decoded bitmap is stretched to the requested size before FIT_CENTER places it in the
        // view.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        view.setImageDrawable(scaleToDrawable(bitmap, width, height));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public static byte[] trimTrailingBytes(byte[] bytes, byte pad) {
        int end;
        // Walks back from the end past every pad byte; an all-pad array gives an empty array.
        for(end = bytes.length - 1; end >= 0 && bytes[end] == pad; --end) {
            ;
        }

        if (end < 0) {
            return new byte[0];
        } else {
            byte[] result = new byte[end + 1];
            System.arraycopy(bytes, 0, result, 0, end + 1);
            return result;
        }
    }

    public static byte[] shortToBytes(int value) {
        // Keeps only bits 8..15 and 0..7 of value, high byte first, e.g. 0x1234 gives {0x12,
        // 0x34}; any higher bits are dropped.
        byte[] bytes = new byte[]{(byte)((-256 & value) >> 8), (byte)(255 & value)};
        return bytes;
    }

    public static byte[] byteListToArray(List<Byte> list) {
        byte[] bytes = new byte[list.size()];

        for(int i = 0; i < list.size(); ++i) {
            // Every element must be non-null, since each one is unboxed.
            bytes[i] = list.get(i).byteValue();
        }

        return bytes;
    }

    public static byte[] intArrayToBytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Keeps each int's low 8 bits, e.g. 255 becomes -1 and 256 becomes 0.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    public static boolean hasVisibleChar(byte[] bytes) {
        byte[] array = bytes;
        int length = bytes.length;

        for(int i = 0; i < length; ++i) {
            byte b = array[i];
            // Bytes are signed, so only values 33..127 count; 0x80..0xFF are negative and never
            // match.
            if (b > 32) {
                return true;
            }
        }

        return false;
    }


    public static byte[] trimBytes(byte[] bytes, byte pad) {
        int start = 0;
        int end = bytes.length - 1;

        // Moves start past leading pad bytes and end past trailing ones until neither end holds
        // pad.
        while (bytes[start] == pad || bytes[end] == pad) {
            if (bytes[start] == pad) {
                ++start;
            }

            if (bytes[end] == pad) {
                --end;
            }
        }

        byte[] result = new byte[end - start + 1];
        System.arraycopy(bytes, start, result, 0, end - start + 1);
        return result;
    }

      //字符串填空
    public static String padRight(char padChar, long totalLength, String s) {
        long length;
        // Same rules as padLeft but appends, e.g. ('0', 5, "42") gives "42000".
        for(length = (long)s.length(); length > totalLength; length = (long)s.length()) {
            return s;
        }

        for(int i = 0; (long)i < totalLength - length; ++i) {
            s = s + padChar;
        }

        return s;
    }

    public static String padAndJoin(char padChar, long totalLength, String first, String second) {
        long length;
        // Pads first on the right so that first plus second reach totalLength, e.g. ('.', 6, "ab",
        // "cd") gives "ab..cd". If the two are already longer, they are joined without padding.
        for(length = (long)first.length() + (long)second.length(); length > totalLength; length = (long)first.length() + (long)second.length()) {
            return first + second;
        }

        for(int i = 0; (long)i < totalLength - length; ++i) {
            first = first + padChar;
        }

        return first + second;
    }

    //去掉末尾的指定字符
    public static String trimTrailing(String s, char c) {
        if (StringUtils.isEmpty(s)) {
            return s;
        } else {
            int end;
            // A string made only of c leaves end at -1 and yields ""; null or empty s is returned
            // as is.
            for(end = s.length() - 1; end >= 0 && s.charAt(end) == c; --end) {
                ;
            }

            return end == -1 ? "" : s.substring(0, end + 1);
        }
    }
    public static String stripLeading(String s, char c) {
        if (StringUtils.isEmpty(s)) {
            return s;
        } else {
            int start;
            // A string made only of c yields "".
            for(start = 0; start < s.length() && s.charAt(start) == c; ++start) {
                ;
            }

            return s.substring(start, s.length());
        }
    }

    // 卡号脱敏: 长度大于10时保留前6位和后4位,中间用*替换
    public static String maskCardNumber(String cardNo, int maskLength) {
        // maskLength sets the number of stars regardless of how many digits are dropped. A
        // 16-digit number with maskLength 4 gives 6 + 4 + 4 = 14 characters.
        if (cardNo.length() > 10) {
            String head = cardNo.substring(0, 6);
            String stars = "";
            for (int i = 0; i < maskLength; i++) {
                stars = stars + "*";
            }
            cardNo = head + stars + cardNo.substring(cardNo.length() - 4);
        }
        return cardNo;
    }


    //构建bmp header
    public static byte[] buildBmpHeader(int fileSize) {
        // The 14-byte header stores fileSize little-endian at offsets 2..5. Its data offset of 54
        // equals its own 14 bytes plus the 40 bytes returned by buildBmpInfoHeader.
        byte[] LOGBMP = new byte[]{(byte) 66, (byte) 77, (byte) (fileSize >> 0), (byte) (fileSize >> 8), (byte) (fileSize >> 16), (byte) (fileSize >> 24), (byte) (0 >> 0), (byte) (0 >> 8), (byte) (0 >> 16), (byte) (0 >> 24), (byte) (54 >> 0), (byte) (0 >> 0), (byte) (0 >> 0), (byte) (0 >> 8)};

        return LOGBMP;
    }


    //构建bmp 信息头

    public static byte[] buildBmpInfoHeader(int width, int height) {
        // Returns 40 bytes whose first field is that length. Width and height go little-endian at
        // offsets 4..7 and 8..11, and the 24 bits per pixel at offset 14 match the three bytes per
        // pixel that toBitmapBytes writes.
        byte[] INFBMP = new byte[]{(byte) 40, (byte) 0, (byte) 0, (byte) 0, (byte) (width >> 0), (byte) (width >> 8), (byte) (width >> 16), (byte) (width >> 24), (byte) (height >> 0), (byte) (height >> 8), (byte) (height >> 16), (byte) (height >> 24), (byte) 1, (byte) 0, (byte) 24, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) -32, (byte) 1, (byte) 0, (byte) 0, (byte) 2, (byte) 3, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};

        return INFBMP;
    }

     //int转字节数组
     public static byte[] intToBytes(int value, int size, boolean littleEndian) {
         byte[] src = new byte[size];
         // Little-endian puts the lowest byte first: value 0x01020304 with size 4 gives {04, 03,
         // 02, 01}, and big-endian gives {01, 02, 03, 04}. A size under 4 drops the high bytes.
         for (int i = 0; i < size; i++) {
             if (littleEndian) { // 数据方向，是否倒置
                 src[i] = (byte) ((value >> (8 * i)) & 0x0FF);
             } else {
                 src[i] = (byte) ((value >> (8 * (size - 1 - i))) & 0x0FF);
             }
         }
         return src;
     }

    //位图转png
    public static byte[] bitmapToPng(Bitmap bitmap) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Compresses the whole bitmap in memory, so the returned array is a complete PNG file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] pngByteArray = outputStream.toByteArray();
        return pngByteArray;
    }


    public static byte[] bcdToBytes(String s) {
        // Odd length throws. Each pair of characters is parsed as hex, so "1A" gives 0x1A, and a
        // non-hex pair throws NumberFormatException.
        if (s.length() % 2 != 0) {
            throw new RuntimeException("Invalid length of BCD String (" + s + ")");
        }

        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < s.length() / 2; ++i) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }

        return bytes;
    }

    // 十六进制字符串转字节数组,奇数长度时最后一个字符单独成一个字节
    public static byte[] hexStringToBytes(String s) {
        int length = s.length();
        int index = 0;
        byte[] bytes;
        if (length % 2 == 0) {
            bytes = new byte[length / 2];
            for (; index < length / 2; index++) {
                int pos = index * 2;
                bytes[index] = (byte) Integer.parseInt(s.substring(pos, pos + 2), 16);
            }
        } else {
            bytes = new byte[length / 2 + 1];
            int pairs = length / 2;
            for (; index < pairs; index++) {
                int pos = index * 2;
                bytes[index] = (byte) Integer.parseInt(s.substring(pos, pos + 2), 16);
            }
            // The lone last character becomes its own byte, e.g. "ABC" gives {0xAB, 0x0C}.
            bytes[index] = Byte.valueOf(s.substring(length - 1, length), 16);
        }
        return bytes;
    }

    // 十六进制字符串转字节数组
    public static byte[] hexToBytes(String s) {
        // Uppercasing lets lowercase digits map through charToNibble; with odd length the last
        // character is ignored.
        String upper = s.toUpperCase();
        int length = upper.length() / 2;
        byte[] bytes = new byte[length];
        char[] chars = upper.toCharArray();
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            int high = charToNibble(chars[pos]) << 4;
            bytes[i] = (byte) (charToNibble(chars[pos + 1]) | high);
        }
        return bytes;
    }

    public static byte[] bitSetToBytes(BitSet bitSet) {
        // length() is the highest set bit plus one, and bit i goes into byte length-1-i/8 at
        // position i%8, so bit 0 is the low bit of the last byte. For example, bits {0, 9} give
        // {0x02, 0x01}, and bit 7 alone gives {0x00, 0x80}.
        byte[] bytes = new byte[bitSet.length() / 8 + 1];

        for (int i = 0; i < bitSet.length(); ++i) {
            if (bitSet.get(i)) {
                bytes[bytes.length - i / 8 - 1] |= 1 << (i % 8);
            }
        }

        return bytes;
    }

    public static byte[] bytesToNibbles(byte[] bytes) {
        byte[] nibbles = new byte[bytes.length * 2];



        int nibblePos = 0;
        for (byte b : bytes) {
            int val = b & 0xFF;
            // Splits each unsigned byte into its high and low nibble values, e.g. 0xA5 gives {10,
            // 5}.
            nibbles[nibblePos++] = (byte) (val / 16);
            nibbles[nibblePos++] = (byte) (val % 16);
        }

        return nibbles;
    }
    //每个字节按十进制拼接成字符串
    public static String bytesToDecimalString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();

        for (byte b : bytes) {
            // Bytes are signed and written without separators, so {1, -1} gives "1-1".
            stringBuilder.append(String.valueOf(b));
        }

        return stringBuilder.toString();
    }


    public static BitSet bytesToBitSet(byte[] bytes) {
        BitSet bitSet = new BitSet();

        for (int i = 0; i < bytes.length * 8; ++i) {
            // Reads the layout that bitSetToBytes writes: the last byte holds bits 0..7, so {0x02,
            // 0x01} sets bits 0 and 9.
            if ((bytes[bytes.length - i / 8 - 1] & (1 << i % 8)) > 0) {
                bitSet.set(i);
            }
        }
        return bitSet;
    }


    public static String bundleToString(Bundle bundle) {
        String stringVal = "";
        if (bundle == null) {
            return stringVal;
        }
        StringBuilder sb = new StringBuilder();
        // Output starts with a newline and has one "key = value" line per key, with a null value
        // shown empty.
        sb.append("\n");
        for (String key : bundle.keySet()) {
            Object val = bundle.get(key);
            sb.append(key + " = " + (val == null ? "" : val.toString()));
            sb.append("\n");
        }

        return sb.toString();
    }


    // 每两个十六进制字符压缩为一个字节,奇数长度时末尾补0
    public static byte[] packedBcd(byte[] src) {
        byte[] codes = new byte[(src.length + 1) / 2];
        int index = 0;
        // Each output byte holds two hex digits, the first one high. With odd length the last byte
        // gets 0 as its low digit, e.g. "123" gives {0x12, 0x30}.
        for (int i = 0; i < (src.length + 1) / 2; ++i) {
            int endIndex = index + 1;
            codes[i] = hexByteToValue(src[index]);
            byte low;
            if (endIndex >= src.length) {
                index = endIndex;
                low = 0;
            } else {
                index = endIndex + 1;
                low = hexByteToValue(src[endIndex]);
            }
            codes[i] = (byte) (low + (codes[i] << 4));
        }
        return codes;
    }


    // 十六进制字符转数值
    public static byte hexByteToValue(byte data) {
        int value;
        if (data >= '0' && data <= '9') {
            value = data - '0';
        } else if (data >= 'A' && data <= 'F') {
            value = data - 'A' + 10;
        } else if (data >= 'a' && data <= 'f') {
            value = data - 'a' + 10;
        } else {
            // Any other byte is not range-checked and is converted as data - '0'.
            value = data - '0';
        }
        return (byte) value;
    }


    public static byte[] toBitmapBytes(
            int[] buf,
            int width,
            int height)
    {
        // Rows are taken from the last one in buf to the first, with pixels kept left to right
        // within a row. Each pixel's lowest three bytes are written lowest first, so width 2 with
        // 4 entries emits buf[2], buf[3], then buf[0], buf[1].
        int offset = buf.length-1;

        System.out.println(buf.length);
        byte[] bmp_clr = new byte[width*height*3];
        int bits = 0;
        // Stops once i < width - 1, so rows are filled only while buf holds a complete row; buf must
        // hold at least width*height entries.
        for (int i = offset; i >= width - 1; i = i - width)
        {
            for (int x=i-width+1;x <= i ;x++ ) {

                bmp_clr[bits + 0] = (byte) (buf[x] >> 0);
                bmp_clr[bits + 1] = (byte) (buf[x] >> 8);
                bmp_clr[bits + 2] = (byte) (buf[x] >> 16);
                bits = bits + 3;
            }
        }
        return bmp_clr;
    }

    // 交易类型名称转换为交易代码
    public static String transTypeToCode(String type) {
        // Maps each fixed transaction-type name to its short code; an unmatched name returns ""
        // and null throws.
        if (type.equals("\u6d88\u8d39")) {
            return "SA";
        }
        if (type.equals("\u9000\u8d27")) {
            return "RE";
        }
        if (type.equals("\u6d88\u8d39\u64a4\u9500")) {
            return "VI";
        }
        if (type.equals("\u9884\u6388\u6743")) {
            return "PA";
        }
        if (type.equals("\u9884\u6388\u6743\u5b8c\u6210")) {
            return "AS";
        }
        if (type.equals("\u9884\u6388\u6743\u5b8c\u6210\u901a\u77e5")) {
            return "PCN";
        }
        if (type.equals("\u9884\u6388\u6743\u64a4\u9500")) {
            return "PW";
        }
        if (type.equals("\u9884\u6388\u6743\u5b8c\u6210\u64a4\u9500")) {
            return "PCW";
        }
        if (type.equals("\u8d2d\u4e70\u5f69\u7968")) {
            return "LS";
        }
        if (type.equals("\u4fe1\u7528\u5361\u8fd8\u6b3e")) {
            return "EP";
        }
        if (type.equals("\u8d26\u6237\u5145\u503c")) {
            return "AR";
        }
        if (type.equals("\u8d26\u6237\u63d0\u73b0")) {
            return "AT";
        }
        if (type.equals("\u5361\u5361\u8f6c\u8d26")) {
            return "TF";
        }
        if (type.equals("\u624b\u673a\u5145\u503c")) {
            return "TU";
        }
        return "";
    }

    // 报文文本字段的字符集
    private static final java.nio.charset.Charset TEXT_CHARSET = java.nio.charset.Charset.forName("GBK");

    // 字节按GBK转文本,去掉末尾的0
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) return null;
        // Trailing zero bytes are cut before GBK decoding, so a zero-padded field decodes without
        // NUL characters; null returns null.
        return new String(trimTrailingBytes(bytes, (byte) 0), TEXT_CHARSET);
    }

    public static String bytesToText(byte[] bytes) {
        return bytesToString(bytes);
    }

    // 文本按GBK转字节,null为空数组
    public static byte[] stringToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(TEXT_CHARSET);
    }

    public static byte[] textToBytes(String s) {
        return stringToBytes(s);
    }

    // 字段值的字节原样复制
    public static byte[] encodeBytes(byte[] bytes) {
        // clone gives the caller a separate array, so later changes to either one don't affect the
        // other.
        return bytes == null ? new byte[0] : bytes.clone();
    }

    public static byte[] convertBytes(byte[] bytes) {
        return encodeBytes(bytes);
    }

    // int转4字节大端
    public static byte[] intToBytes(int value) {
        return intToBytes(value, 4, false);
    }
}
