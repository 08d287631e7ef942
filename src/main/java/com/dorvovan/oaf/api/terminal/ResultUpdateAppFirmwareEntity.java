/*
 * Parses a firmware-update reply into a status from byte 0, a version string from bytes 1 and 2,
 * and a fixed 20-byte block from offset 3. A null or empty buffer leaves every field unset.
 */
package com.dorvovan.oaf.api.terminal;

import com.dorvovan.common.ByteUtils;

public class ResultUpdateAppFirmwareEntity {
    private int status;
    private String version;
    private byte[] data;

    //解析数据
    private void parseResponse(byte[] buffer) {
        if (null != buffer && buffer.length > 0) {
            status = buffer[0];
            version = ByteUtils.bytesToString(new byte[]{buffer[1], buffer[2]});
            // Always copies 20 bytes, so a non-empty buffer needs at least 23 bytes.
            byte[] data = new byte[20];
            System.arraycopy(buffer, 3, data, 0, data.length);
            this.data = data;
        }
    }

    public ResultUpdateAppFirmwareEntity(byte[] buffer) {
        parseResponse(buffer);
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public byte[] getData() {
        return data;
    }
}
