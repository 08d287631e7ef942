/*
 * Holds one Bluetooth device found by a scan as three strings: name, address and signal strength,
 * with the signal kept as text. It is Serializable, and the fixed serialVersionUID keeps saved
 * instances readable as long as the fields stay as they are.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import java.io.Serializable;

public class AFBleDevice implements Serializable {

    private static final long serialVersionUID = -8395384722813322207L;

	private String deviceName;
    private String address;
    private String mRssi;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public AFBleDevice(){

    }

    public AFBleDevice(String deviceName, String address, String mRssi) {
        this.deviceName = deviceName;
        this.address = address;
        this.mRssi = mRssi;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getmRssi() {
        return mRssi;
    }

    public void setmRssi(String mRssi) {
        this.mRssi = mRssi;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
