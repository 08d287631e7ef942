/*
 * Transport writer contract: load a payload, then send it; send returns success.
 */
package oaf.datahub.ble;

public interface PacketWriter {
    void setPayload(byte[] payload);

    boolean send();
}
