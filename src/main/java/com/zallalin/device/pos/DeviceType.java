/*
 * Lists the transport kinds a device can use.
 */
package com.zallalin.device.pos;

public enum DeviceType {

    Hid,

    SerialPort,

    AdbPortForwarding,

    Infrared,

    Bluetooth,

    Usb;

    /**
     * Lookup uses the exact, case-sensitive constant name; an unknown name throws
     * IllegalArgumentException.
     */
    public static DeviceType fromName(String typeName) {
        return Enum.valueOf(DeviceType.class, typeName);
    }

    public static DeviceType[] getAll() {
        return DeviceType.values().clone();
    }


}
