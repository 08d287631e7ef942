/*
 * Enumerates five connection failure kinds, from missing Bluetooth or BLE support to UNKNOWN.
 */
package com.dorvovan.oaf.api.communication;

public enum ConnectFailEnum {
    BluetoothNotSupport,
    BLENotSupport,
    ConnectInvokeFail,
    DeviceDisConnected,
    UNKNOWN
}
