/*
 * Holds one protocol value as a byte array and converts between it and bytes, shorts, ints, longs
 * and strings. Numbers are written big-endian. Strings go through the current charset. Each
 * numeric getter first checks that the array is exactly the width of its type and throws
 * BufferUnderflowException if it is not. toString renders the bytes as hex through Converter.
 */
package com.zallalin.device.protocol;

import com.zallalin.sdk.Converter;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;

public class FieldImpl
        implements Field {
    /**
     * Charset used by setString, setEncodedString and getString. Changing it later does not
     * re-encode a value already stored.
     */
    private String charset = "GBK";
    private byte[] value;

    public FieldImpl() {
    }

    public FieldImpl(byte b) {
        setByte(b);
    }

    public FieldImpl(int number) {
        setInt(number);
    }

    public FieldImpl(long number) {
        setLong(number);
    }

    public FieldImpl(String s) {
        setString(s);
    }

    public FieldImpl(String s, String charset) {
        // The charset must be set before setString, because setString reads it to encode the text.
        setCharset(charset);
        setString(s);
    }

    public FieldImpl(short number) {
        setShort(number);
    }

    public FieldImpl(byte[] bytes) {
        setBytes(bytes);
    }

    public void setByte(byte b) {
        this.value = new byte[]{b};
    }

    public void setInt(int number) {
        long l = number;
        this.value = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Fills from index 3 downward with the low byte first, so the result is big-endian.
            // For example, 0x01020304 becomes {01, 02, 03, 04}.
            this.value[(3 - i)] = ((byte) (int) (0xFF & l));
            l >>= 8;
        }
    }

    public void setLong(long number) {
        this.value = new byte[8];
        for (int i = 0; i < 8; i++) {
            this.value[(7 - i)] = ((byte) (int) (0xFF & number));
            number >>= 8;
        }
    }

    public void setString(String s) {
        try {
            this.value = s.getBytes(getCharset());
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset leaves the value null rather than propagating the exception.
            this.value = null;
        }
    }

    public void setShort(short number) {
        this.value = new byte[2];
        for (int i = 0; i < 2; i++) {
            // Same big-endian layout as setInt, so 0x0102 becomes {01, 02}.
            this.value[(1 - i)] = ((byte) (number & 0xFF));
            number = (short) (number >> 8);
        }
    }

    public void setBytes(byte[] bytes) {
        // The caller's array is stored directly, so later changes to it are visible through this
        // field.
        this.value = bytes;
    }

    public byte[] getBytes() {
        return this.value;
    }

    public byte getByte() {
        // The value must be exactly one byte long. A longer or empty value is rejected, not
        // truncated.
        if (this.value.length != 1) {
            throw new BufferUnderflowException();
        }
        return this.value[0];
    }

    public void setEncodedString(String s) {
        try {
            // Encodes the text with the charset and then passes the bytes through
            // Converter.encodeBytes. The stored value is the output of that call, not the raw
            // string bytes.
            this.value = Converter.encodeBytes(s.getBytes(getCharset()));
        } catch (UnsupportedEncodingException e) {
            this.value = null;
        }

    }

    public int getInt() {
        if (this.value.length != 4) {
            throw new BufferUnderflowException();
        }
        int i = 0;
        for (int j = 0; j < this.value.length; j++) {
            // Masking with 0xFF stops sign extension of each byte. For example, {FF, FF, FF, FE}
            // gives -2.
            i = i << 8 | this.value[j] & 0xFF;
        }

        return i;
    }

    @Override
    public Field setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public long getLong() {
        if (this.value.length != 8) {
            throw new BufferUnderflowException();
        }
        long l = 0L;
        for (int i = 0; i < this.value.length; i++) {
            l = l << 8 | this.value[i] & 0xFF;
        }

        return l;
    }

    public short getShort() {
        if (this.value.length != 2) {
            throw new BufferUnderflowException();
        }
        short s = 0;
        for (int i = 0; i < this.value.length; i++) {
            // The shifted result is cast back to short, so {FF, FE} also yields -2.
            s = (short) (s << 8 | this.value[i] & 0xFF & 0xFFFF);
        }

        return s;
    }

    public String getString() {
        try {
            // Returns null when the charset is not supported.
            return new String(this.value, getCharset());
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    public String getCharset() {
        return this.charset;
    }

    public String toString() {
        return Converter.bytesToHex(this.value);
    }


}
