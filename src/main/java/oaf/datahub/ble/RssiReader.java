/*
 * Contract for starting a read of the peer's signal strength.
 */
package oaf.datahub.ble;

public interface RssiReader {
    void readRssi();
}
