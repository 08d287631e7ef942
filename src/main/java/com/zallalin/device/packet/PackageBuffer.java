/*
 * Collects byte chunks in one shared 4096-byte buffer reached through a lazily created singleton.
 * append writes at the position that hasData and length report, and clear2 moves that position
 * back to 0.
 */
package com.zallalin.device.packet;

import android.util.Log;

import com.zallalin.sdk.Converter;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PackageBuffer {

    private static PackageBuffer instance;

    public static PackageBuffer getInstance() {
        if (instance == null) {
            instance = new PackageBuffer();
        }
        return instance;
    }

    private ByteBuffer buffer = ByteBuffer.allocate(4096);

    public void append(byte[] bytes) {
        buffer.put(bytes);
        Log.e("PackageHelper", " setByteBuffernow byteffer = " + Converter.bytesToHex(buffer.array()));
    }

    public byte[] getBytes() {
        Log.e("PackageHelper", " getByteBuffer now byteffer = " + Converter.bytesToHex(buffer.array()));
        // This is always the full 4096-byte array. Only the first length() bytes were appended
        // since the last clear2; the rest are zeros or older data.
        return buffer.array();
    }

    public void clear2() {
        ((Buffer) buffer).clear();
    }

    public boolean hasData() {
        return buffer.position() != 0;
    }

    public int length() {
        return buffer.position();
    }

}
