/*
 * Parses the device's reply to one firmware download step into a code, a version string and a
 * 20-byte data block.
 */
package com.dorvovan.oaf.device;

import com.dorvovan.common.ByteUtils;

/**
 * 每次下载的内容结果
 *
 */
public class ResultUpdateAppFirmware {

    private int code;
    private String version;

    private byte[] data;

    /**
     * Needs at least 23 bytes: byte 0 is the code, bytes 1–2 the version and bytes 3–22 the data.
     * The code is sign-extended, so 0xFF reads as −1. A null or empty buffer leaves code at 0 and
     * version and data null.
     */
    private void parse(byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return;
        }
        this.code =  buffer[0] ;
        this.version = ByteUtils.bytesToString(new byte[]{buffer[1], buffer[2]});
        byte[] data = new byte[20];
        System.arraycopy(buffer, 3, data, 0, 20);
        this.data = data;
    }

    public ResultUpdateAppFirmware(byte[] buffer) {
        parse(buffer);
    }

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public byte[] getData() {
        return data;
    }

}
