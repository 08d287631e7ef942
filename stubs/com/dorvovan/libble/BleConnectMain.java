/*
 * Stand-in for the reader's BLE link library (com.dorvovan.libble, not served). It answers the
 * drivers' events: StartScanner/StopScanner run a BLE scan and report BackScanResult or
 * ScanFailed, Connect opens a GATT connection, enables notifications on the reader's notify
 * characteristic and reports BLEInit with its write characteristic, notifications are posted as
 * EventRead.L0ReadDone, write completions as EventWrite.L0WriteDone/L0WriteFail, RSSI reads as
 * EventRSSI, and DisConnect or a lost link reports Disconnected.
 */
package com.dorvovan.libble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.scf4a.Event;
import org.scf4a.EventRSSI;
import org.scf4a.EventRead;
import org.scf4a.EventWrite;

public class BleConnectMain {
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleConnectMain instance;

    private Context context;
    private BluetoothGatt gatt;
    private int machine;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            EventBus.getDefault().post(new Event.BackScanResult(result.getDevice()));
        }

        @Override
        public void onScanFailed(int errorCode) {
            EventBus.getDefault().post(new Event.ScanFailed(errorCode));
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic write = null;
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    int p = ch.getProperties();
                    if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        g.setCharacteristicNotification(ch, true);
                        BluetoothGattDescriptor d = ch.getDescriptor(CCC);
                        if (d != null) {
                            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            g.writeDescriptor(d);
                        }
                    }
                    if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        write = ch;
                    }
                }
            }
            if (write == null) {
                close();
                return;
            }
            EventBus.getDefault().post(new Event.BLEInit(g.getDevice(), g, write, machine));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            EventBus.getDefault().post(new EventRead.L0ReadDone(ch.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            EventBus.getDefault().post(status == BluetoothGatt.GATT_SUCCESS
                    ? new EventWrite.L0WriteDone() : new EventWrite.L0WriteFail());
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            EventBus.getDefault().post(new EventRSSI(rssi));
        }
    };

    public static synchronized BleConnectMain getInstance() {
        if (instance == null) {
            instance = new BleConnectMain();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initialize(Context context) {
        init(context);
    }

    public void release() {
        close();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void unInitialize() {
        release();
    }

    private BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    public void onEventMainThread(Event.StartScanner event) {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            EventBus.getDefault().post(new Event.ScanFailed(4));
        } else {
            scanner.startScan(scanCallback);
        }
    }

    public void onEventMainThread(Event.StopScanner event) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public void onEventMainThread(Event.Connect event) {
        if (event.type != Event.ConnectType.BLE) {
            return;
        }
        close();
        machine = event.machine == Event.ConnectMachine.K100 ? 1 : 2;
        try {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(event.address);
            EventBus.getDefault().post(new Event.Connecting());
            gatt = device.connectGatt(context, false, gattCallback);
        } catch (IllegalArgumentException e) {
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.ConnectFail));
        }
    }

    public void onEventMainThread(Event.DisConnect event) {
        if (event.type == Event.ConnectType.BLE) {
            close();
        }
    }

    private synchronized void close() {
        BluetoothGatt g = gatt;
        if (g == null) {
            return;
        }
        gatt = null;
        g.disconnect();
        g.close();
        EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.DeviceDisConnected));
    }
}
