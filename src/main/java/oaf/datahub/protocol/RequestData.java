/*
 * Pairs a two-byte command code with its payload; CmdMgr posts it and MposSession queues it,
 * storing both arrays as given.
 */
package oaf.datahub.protocol;

/**
 * Mpos cmd setting
 */
public class RequestData {

    private byte[] instruction;

    private byte[] data;

    public RequestData(byte[] instruction, byte[] data) {
        this.instruction = instruction;
        this.data = data;
    }

    public byte[] getInstruction() {
        return instruction;
    }

    public byte[] getData() {
        return data;
    }
}
