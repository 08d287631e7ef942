/*
 * Converts between tag-keyed maps of Field values and byte buffers. parseTlv reads BER-style
 * records, where a tag has one or two bytes and a length may span several bytes. parseFixedTlv
 * reads records made of a 2-byte tag and a 2-byte big-endian length. encodeTlv writes records in
 * that same fixed layout, ordered by tag, so its output is what parseFixedTlv reads back.
 * formatFields produces a readable listing in which the listed tags are masked. In both parsers, a
 * tag that repeats overwrites the earlier entry.
 */
package com.zallalin.device.protocol;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TlvSerializer {
    /**
     * Builds one line per field in ascending tag order, formatted as "[TTTT] hex". A null field
     * prints an empty value.
     */
    public static String formatFields(HashMap<Integer, Field> fields) {
        StringBuilder builder = new StringBuilder();
        TreeMap<Integer, Field> ordered = new TreeMap<Integer, Field>(fields);
        builder.append(System.getProperty("line.separator"));
        for (Map.Entry<Integer, Field> field : ordered.entrySet()) {
            int tag = field.getKey();
            Field value = field.getValue();
            String content = "";
            if (value != null) {
                content = value.toString();
                // key material is masked in the output
                if (isSensitiveTag(tag))
                    content = "[******]";
            }
            builder.append(String.format("[%1$04X] %2$s", new Object[]{tag, content}));
            builder.append(System.getProperty("line.separator"));
        }
        return builder.toString();
    }

    public static HashMap<Integer, Field> parseTlv(byte[] bytes) {
        ByteArrayInputStream data = new ByteArrayInputStream(bytes);
        HashMap<Integer, Field> fields = new HashMap<Integer, Field>();
        while (data.available() > 0) {
            Field field = new FieldImpl();
            int tag = data.read();
            if (tag == -1) throw new BufferUnderflowException();
            // If the low five bits of the first byte are all ones, a second tag byte follows. For
            // example, 0x5F then 0x20 gives tag 0x5F20.
            if ((tag & 0x1F) == 31) {
                int second = data.read();
                if (second == -1) throw new BufferUnderflowException();
                tag = tag << 8 | second;
            }
            int len = data.read();
            if (len == -1) throw new BufferUnderflowException();
            // If the high bit of the length byte is set, its low seven bits give the number of
            // length bytes that follow, read big-endian. For example, 0x82 0x01 0x00 gives length
            // 256.
            if ((len & 0x80) == 128) {
                int octets = len & 0x7F;
                len = data.read();
                if (len == -1) throw new BufferUnderflowException();
                for (int i = 1; i < octets; i++) {
                    int byt = data.read();
                    if (byt == -1) throw new BufferUnderflowException();
                    len = len << 8 | byt;
                }
            }
            // A negative length can only come from a four-byte length that overflows int.
            if (len < 0) throw new BufferUnderflowException();
            byte[] byteValue = new byte[len];
            int n;
            try {
                n = data.read(byteValue);
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            // The read returns -1 at end of stream or fewer bytes than requested. Either case
            // means truncated input, so it throws. Math.max lets a zero-length value at the end
            // pass the check.
            if (Math.max(n, 0) != len) throw new BufferUnderflowException();
            field.setBytes(byteValue);
            fields.put(Integer.valueOf(tag), field);
        }
        return fields;
    }

    private static boolean isSensitiveTag(int tag) {
        // Tags are compared as their full integer value, which for two-byte tags includes the
        // first byte.
        return containsTag(new int[]{40711, 40707, 40706, 40718, 40752, 40809, 40792, 40791, 40704}, tag);
    }

    public static boolean containsTag(int[] tags, int val) {
        for (int item : tags) {
            if (item == val) {
                return true;
            }
        }
        return false;
    }

    public static HashMap<Integer, Field> parseFixedTlv(byte[] bytes) {
        ByteArrayInputStream data = new ByteArrayInputStream(bytes);
        // Logs the input length at error level under the log tag "data".
        Log.e("data", "" + bytes.length);
        HashMap<Integer, Field> fields = new HashMap<Integer, Field>();
        while (data.available() > 0) {
            Field field = new FieldImpl();
            int high = data.read();
            int low = data.read();
            if (high == -1 || low == -1) throw new BufferUnderflowException();
            int tag = high << 8 | low;
            int b = data.read();
            int c = data.read();
            if (b == -1 || c == -1) throw new BufferUnderflowException();
            // Length is big-endian across two bytes, so 0x01 0x00 gives 256.
            int len = b << 8 | c;
            if (len > 65535 || len < 0) throw new BufferUnderflowException();
            byte[] byteValue = new byte[len];
            int n;
            try {
                n = data.read(byteValue);
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            if (Math.max(n, 0) != len) throw new BufferUnderflowException();
            field.setBytes(byteValue);
            fields.put(new Integer(tag), field);
        }
        return fields;
    }


    /**
     * Entries are written in ascending tag order. Each record is a two-byte big-endian tag, a
     * two-byte length and then the value bytes. A null field is written with a zero length and no
     * value bytes.
     */
    public static byte[] encodeTlv(HashMap<Integer, Field> fields) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        List<Map.Entry<Integer, Field>> infoIds = new ArrayList<Map.Entry<Integer, Field>>(fields.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<Integer, Field>>() {
            public int compare(Map.Entry<Integer, Field> o1, Map.Entry<Integer, Field> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<Integer,Field> field : infoIds) {
            int tag = field.getKey();
            Field value = field.getValue();
            // Keeps only the low 16 bits of the tag. For example, 0x1234 is written as 0x12, 0x34.
            byte a = (byte) (tag / 256);
            byte b = (byte) (tag % 256);
            data.write(a);
            data.write(b);
            if (value != null) {
                // Lengths use the same two-byte split, so a value longer than 65535 bytes has its
                // length truncated while all of its bytes are still written.
                byte c = (byte) (value.getBytes().length / 256);
                byte d = (byte) (value.getBytes().length % 256);
                data.write(c);
                data.write(d);
                data.write(value.getBytes());
            } else {
                data.write(0);
                data.write(0);
            }
        }
        return data.toByteArray();
    }
}
