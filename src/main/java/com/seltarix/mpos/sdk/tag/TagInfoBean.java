/*
 * Holds one indexed tag: an offset/length pair and a hex value, each parsed from and encoded back
 * to fixed-width hex strings. parseOffsetAndLength reads eight hex characters, and parseValue
 * reads a four-character byte count followed by the value. An all-zero or all-F field marks that
 * part invalid and leaves the earlier field values in place. Instances sort by index through
 * compareTo, which TagTable relies on when it sorts its list.
 */
package com.seltarix.mpos.sdk.tag;

import com.seltarix.mpos.sdk.logging.Logger2;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;

/**
 * 标签类对象
 *
 */
public final class TagInfoBean implements Comparable {
    /**
     * TagTable numbers tags from 1; the index drives sorting and getStartPosition.
     */
    private int index;
    private int offset;
    private int length;
    private String value;
    private boolean offsetValid = false; // 偏移和长度是否有效
    private boolean valueValid = false; // 值是否有效
    /**
     * Width in hex characters of the length prefix parseValue reads, which is two bytes.
     */
    private static int lengthFieldSize = 4;
    private final String tagName = getClass().getSimpleName();

    /**
     * 构造函数
     *
     * @param index 标签索引
     */
    public TagInfoBean(int index) {
        this.index = index;
    }

    /**
     * @param offset the offset to set
     */
    private void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @param len the len to set
     */
    private void setLength(int len) {
        this.length = len;
    }

    /**
     * @param value the value to set
     */
    private void setValue(String value) {
        this.value = value;
    }

    /**
     * @param index the index to set
     */
    private void setIndex(int index) {
        this.index = index;
    }

    /**
     * @return the index
     */
    private int getIndex() {
        return index;
    }

    /**
     * @return the indexHex
     */
    private String getIndexHex() {
        return ByteUtils2.toHex(index, 2);
    }

    /**
     * 获取标签值的字节长度
     *
     * @return the valueLen
     */
    private int getValueLength() {
        // Two hex characters per byte, so "9F02" gives 2.
        return (value.length() / 2);
    }

    /**
     * 获取标签指定的值（十六进制表示）
     *
     * @return the value
     */
    private String getValue() {
        return value;
    }

    /**
     * 偏移和长度是否有效
     *
     * @return the isValid
     */
    private boolean isOffsetValid() {
        return offsetValid;
    }

    /**
     * 标签值是否有效
     *
     * @return the valueValid
     */
    private boolean isValueValid() {
        return valueValid;
    }

    /**
     * @return the offset
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * 解析长度加值的数据
     *
     * @param lenOfLenValue 4位十六进制长度后接值的字符串
     */
    public final void parseValue(String lenOfLenValue) {
        // Example: "0003ABCDEF" gives a length of 3 and an end of 4 + 2*3 = 10, so the value is
        // "ABCDEF". Characters after that are ignored, and a shorter string throws
        // StringIndexOutOfBoundsException.
        String lenLenHex = lenOfLenValue.substring(0, lengthFieldSize);// 十六进制表示的长度
        // Compared case-insensitively, so "ffff" also counts as invalid; the value is then not
        // replaced.
        if (lenLenHex.equalsIgnoreCase("0000") || lenLenHex.equalsIgnoreCase("FFFF")) {
            valueValid = false;
        } else {
            valueValid = true;
            int len = Integer.parseInt(lenLenHex, 16); // 将十六进制转十进制
            int endIndexOfLen = (lengthFieldSize + 2 * len);
            String value = lenOfLenValue.substring(lengthFieldSize, endIndexOfLen);
            setValue(value);
        }
        Logger2.debug(tagName, "tagInfoBean:" + toString());
    }

    /**
     * @return the len
     */
    public final int getLength() {
        return length;
    }

    /**
     * 解析8位十六进制的偏移（前4位）和长度（后4位）
     *
     * @param offsetAndLen 偏移和长度
     */
    public final void parseOffsetAndLength(String offsetAndLen) {
        // Example: "00100020" gives offset 16 and length 32. Only the first eight characters are
        // read, and fewer than eight throws.
        if (offsetAndLen.equalsIgnoreCase("00000000") || offsetAndLen.equalsIgnoreCase("FFFFFFFF")) {
            offsetValid = false;
        } else {
            offsetValid = true;
            offset = Integer.parseInt(offsetAndLen.substring(0, 4), 16);
            length = Integer.parseInt(offsetAndLen.substring(4, 8), 16);
        }
    }

    public final String encodeOffsetAndLength() {

        // Writes offset then length, the order parseOffsetAndLength reads. If nothing valid was
        // parsed, both fields are still 0.
        return new StringBuilder(ByteUtils2.toHex(offset, 4)).append(ByteUtils2.toHex(length, 4)).toString();

    }

    @Override
    public final int compareTo(Object other) {
        // Passing anything other than a TagInfoBean throws ClassCastException.
        TagInfoBean otherType = (TagInfoBean) other;
        return this.compareIndex(otherType);
    }

    /**
     * 按根据索引号排序
     */
    private int compareIndex(TagInfoBean o) {
        // A negative result sorts this tag first; for example, index 3 against index 5 gives -2.
        return this.index - o.index;
    }

    public final String encodeValue() {
        // The prefix is the byte count, so "ABCDEF" is written as a count of 3 followed by
        // "ABCDEF", the layout parseValue reads.
        String lenHex = ByteUtils2.toHex((value.length() / 2), 4);
        return new StringBuilder(lenHex).append(value).toString();
    }

    public final int getStartPosition() {
        // Computes (index - 1) * 4 + 1, so index 1 gives 1 and index 3 gives 9.
        return ((index - 1) << 2) + 1;
    }

    @Override
    public final String toString() {
        return "TagInfoBean [index=" + index + ", offset=" + offset + ", len=" + length + ", value=" + value + "]";
    }

}
