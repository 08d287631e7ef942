/*
 * Stand-in for org.scf4a's RSSI event (not served by Maven Central): the signal strength a BLE
 * link read from the reader.
 */
package org.scf4a;

public class EventRSSI {
    private final int rssi;

    public EventRSSI(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }
}
