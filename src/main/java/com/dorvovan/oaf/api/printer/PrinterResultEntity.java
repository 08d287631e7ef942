/*
 * Wraps a printer response buffer and extracts its payload after a length header whose width
 * depends on the protocol version. Version 1 uses one length byte at offset 1, and any other
 * version uses two length bytes at offsets 1 and 2. Both constructors store the version, and
 * optionally the instruction, before calling parseData, which branches on that version.
 */
package com.dorvovan.oaf.api.printer;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.api.common.ResultEntity;

public class PrinterResultEntity extends ResultEntity {

    public enum INSTRUCTION {
        CMD_PRINT_INIT,
        CMD_PRINT_INFO,
        CMD_PRINT_GET_STATE,
        CMD_PRINT_WRITE_CONTENT,
        CMD_PRINT_SET_SPACE_LINE,
        CMD_PRINT_SET_CONCENTRATION,
    }

    private int dataLength;
    private byte[] data;
    private int protocolVersion = 2;
    /**
     * Left null when the two-argument constructor is used.
     */
    private INSTRUCTION instruction;


    public PrinterResultEntity(byte[] buffer, int protocolVersion) {
        super(buffer);
        this.protocolVersion = protocolVersion;
        parseData(buffer);
    }

    public PrinterResultEntity(byte[] buffer, int protocolVersion, INSTRUCTION instruction) {
        super(buffer);
        this.protocolVersion = protocolVersion;
        this.instruction = instruction;
        parseData(buffer);
    }

    /**
     * When the buffer is shorter than its header or the declared length is not positive,
     * dataLength stays 0 and data stays null.
     */
    protected void parseData(byte[] buffer) {
        if (protocolVersion == 1) {
            if (buffer.length >= 2) {
                // Passing 0 as the high byte makes the single byte at offset 1 the whole length.
                dataLength = ByteUtils.bytesToInt((byte) 0, buffer[1]);
                if (dataLength > 0) {
                    dataLength = Math.min(dataLength, buffer.length - 2);
                    data = new byte[dataLength];
                    System.arraycopy(buffer, 2, data, 0, dataLength);
                }
            }
        } else {
            if (buffer.length >= 3) {
                dataLength = ByteUtils.bytesToInt(buffer[1], buffer[2]);
                if (dataLength > 0) {
                    // The length is clamped to the bytes actually present. For example, a 10-byte
                    // buffer that declares length 20 gives min(20, 10 - 3) = 7 bytes, copied from
                    // offset 3.
                    dataLength = Math.min(dataLength, buffer.length - 3);
                    data = new byte[dataLength];
                    System.arraycopy(buffer, 3, data, 0, dataLength);
                }
            }
        }
    }

    public int getDataLength() {
        return dataLength;
    }

    public byte[] getData() {
        return data;
    }

    public INSTRUCTION getInstruction() {
        return instruction;
    }
}
