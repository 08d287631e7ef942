/*
 * Stand-in for the org.scf4a connection library's events (not served by Maven Central): the plain
 * messages that the card-reader drivers and the Bluetooth/USB link stand-ins exchange on EventBus.
 */
package org.scf4a;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.OutputStream;

public class Event {

    public enum ConnectType { BLE, SPP, USB }

    public enum ConnectMachine { K100, K100S, K100P, K200, K200S, N1C, OTHER }

    public enum ErrorCode { DeviceDisConnected, ConnectFail }

    public static class StartScanner {
    }

    public static class StopScanner {
    }

    public static class BackScanResult {
        private final BluetoothDevice device;

        public BackScanResult(BluetoothDevice device) {
            this.device = device;
        }

        public BluetoothDevice getDevice() {
            return device;
        }
    }

    public static class ScanFailed {
        private final int errorCode;

        public ScanFailed(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public static class Connect {
        public final String address;
        public final ConnectType type;
        public final boolean isBle;
        public final ConnectMachine machine;

        public Connect(String address, ConnectType type, boolean isBle, boolean autoConnect) {
            this(address, type, isBle, (ConnectMachine) null);
        }

        public Connect(String address, ConnectType type, boolean isBle, ConnectMachine machine) {
            this.address = address;
            this.type = type;
            this.isBle = isBle;
            this.machine = machine;
        }
    }

    public static class Connecting {
    }

    public static class DisConnect {
        public final ConnectType type;

        public DisConnect(ConnectType type) {
            this.type = type;
        }
    }

    public static class UsbConnect {
    }

    public static class UsbDisConnect {
    }

    public static class BTConnected {
        private final String name;
        private final String address;

        public BTConnected(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Disconnected {
        private final ErrorCode code;

        public Disconnected(ErrorCode code) {
            this.code = code;
        }

        public ErrorCode a() {
            return code;
        }
    }

    /** A BLE link is up: device, its GATT, the write characteristic and the machine id (1 K100, 2 K200). */
    public static class BLEInit {
        private final BluetoothDevice device;
        private final BluetoothGatt gatt;
        private final BluetoothGattCharacteristic characteristic;
        private final int machine;

        public BLEInit(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int machine) {
            this.device = device;
            this.gatt = gatt;
            this.characteristic = characteristic;
            this.machine = machine;
        }

        public BluetoothDevice a() {
            return device;
        }

        public BluetoothGatt b() {
            return gatt;
        }

        public BluetoothGattCharacteristic c() {
            return characteristic;
        }

        public int d() {
            return machine;
        }
    }

    /** An SPP link is up: the device and the socket's output stream. */
    public static class SPPInitOutStream {
        private final BluetoothDevice device;
        private final OutputStream stream;

        public SPPInitOutStream(BluetoothDevice device, OutputStream stream) {
            this.device = device;
            this.stream = stream;
        }

        public BluetoothDevice a() {
            return device;
        }

        public OutputStream b() {
            return stream;
        }
    }

    /** A USB link is up: the open connection and its bulk out endpoint. */
    public static class USBInit {
        private final UsbDeviceConnection connection;
        private final UsbEndpoint out;

        public USBInit(UsbDeviceConnection connection, UsbEndpoint out) {
            this.connection = connection;
            this.out = out;
        }

        public UsbDeviceConnection a() {
            return connection;
        }

        public UsbEndpoint c() {
            return out;
        }
    }
}
