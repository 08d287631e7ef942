/*
 * Builds an outgoing frame whose first byte is a command and whose remaining bytes are the data.
 */
package com.dorvovan.oaf.api.terminal;

public class TerminalByteUtil {
    private int command;
    private byte[] data;

    public TerminalByteUtil(int command, byte[] data) {
        this.data = data;
        this.command = command;
    }

    /**
     * Only the low 8 bits of command survive, so 0x1A5 becomes 0xA5. The data array must not be
     * null.
     */
    public byte[] toBytes() {
        byte[] result = new byte[data.length + 1];
        final byte[] cmd = {(byte) command};

        result[0] = cmd[0];
        System.arraycopy(data, 0, result, 1, data.length);

        return result;

    }
}
