/*
 * Holds a Bluetooth device's name and address as plain strings. Both come from the constructor and
 * can be replaced later through the setters, with no validation or formatting.
 */
package com.dorvovan.oaf.device;

/**
 * 蓝牙设备信息
 *
 */
public class BlueToothDeviceInfo {

    private String name;
    private String address;

    public BlueToothDeviceInfo(String name, String address) {
        this.name = "";
        this.address = "";
        this.name = name;
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return this.name;
    }

    public String getAddress() {
        return this.address;
    }

}
