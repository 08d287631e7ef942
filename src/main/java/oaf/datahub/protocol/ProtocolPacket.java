/*
 * Pairs an instruction array with its payload; the constructor stores both references and the
 * getters return them unchanged.
 */
package oaf.datahub.protocol;

public class ProtocolPacket {
    private byte[] instruction;
    private byte[] data;

    public ProtocolPacket(byte[] instruction, byte[] data) {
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
