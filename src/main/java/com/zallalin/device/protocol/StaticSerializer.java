/*
 * Handles untagged fields known only by position. Both parsers cut input into consecutive runs of
 * given lengths keyed 0, 1, 2 and so on, and serializeFields joins stored bytes back together.
 */
package com.zallalin.device.protocol;

import com.zallalin.sdk.Converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.HashMap;

public class StaticSerializer {
    public static HashMap<Integer, Field> parseFields(byte[] data, int[] lens) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        HashMap<Integer, Field> fields = new HashMap<Integer, Field>();
        int order = 0;
        for (int len : lens) {
            byte[] bytes = new byte[len];
            // A run the remaining data cannot fill throws BufferUnderflowException, and bytes
            // after the last length are ignored. For example, 5 bytes with lengths {2, 2} give
            // keys 0 and 1.
            if (in.read(bytes) != len) {
                throw new BufferUnderflowException();
            }
            Field field = new FieldImpl();
            field.setBytes(bytes);
            fields.put(order, field);
            order++;
        }
        return fields;
    }

    public static byte[] serializeFields(HashMap<Short, Field> fields) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes values in the map's iteration order; the keys themselves are not used.
        for (Field f : fields.values()) {
            out.write(f.getBytes());
        }
        return out.toByteArray();
    }

    public static HashMap<Integer, Field> parseHexFields(byte[] data, int[] lens) {
        String hex = Converter.bytesToHex(data).replace(" ", "").toString();
        HashMap<Integer, Field> fields = new HashMap<Integer, Field>();
        int order = 0;
        int pos = 0;
        for (int len : lens) {
            // Lengths count hex characters, two per byte, so with hex text "123456" and lengths
            // {2, 4} the fields hold "12" and "3456". A run past the end throws
            // StringIndexOutOfBoundsException.
            int cur = pos + len;
            String data2 = hex.substring(pos, cur);
            Field field = new FieldImpl();
            field.setString(data2);
            fields.put(order, field);
            order++;
            pos = cur;
        }
        return fields;
    }
}
