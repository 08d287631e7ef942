/*
 * Handles Bluetooth system broadcasts for a BaseBluetoothManager, reading and writing that
 * manager's fields directly. Discovery results go one of two ways. While the manager is searching,
 * a device whose address matches is stored in targetDevice and the thread waiting on owner.lock is
 * woken. Otherwise, new devices that pass the manager's name filter are appended to foundDevices.
 * Link loss and adapter shutdown go to the manager's disconnect and Bluetooth-off handlers, then
 * to callback.onDisconnected(); onReceive is synchronized, so one instance handles broadcasts one
 * at a time.
 */
package com.seltarix.mpos.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.seltarix.mpos.sdk.api.device.ProtocolCallback;
import com.seltarix.mpos.sdk.logging.Logger2;

final class BluetoothDiscoveryReceiver extends BroadcastReceiver {
    /**
     * Holds the device from the latest FOUND or NAME_CHANGED broadcast; each such broadcast
     * overwrites it and nothing clears it.
     */
    private BluetoothDevice device;
    private BaseBluetoothManager owner;

    BluetoothDiscoveryReceiver(BaseBluetoothManager owner) {
        this.owner = owner;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.error(owner.logTag, "actionOnReceiv=== " + action);
        if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
            if (!owner.searching && owner.callback != null) {
                ProtocolCallback discoveryCallback = owner.callback;
            }
        } else if ("android.bluetooth.device.action.NAME_CHANGED".equals(action) || "android.bluetooth.device.action.FOUND".equals(action)) {
            // FOUND and NAME_CHANGED share this path, so a device renamed after discovery runs
            // through the target, duplicate and filter checks again.
            device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // The device type is only checked when the platform reports LE support.
            if (context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                Logger2.debug(owner.logTag, "=== device.getType()  =" + device.getType());
                // skip LE-only devices
                if (device.getType() == 2) {
                    return;
                }
            }
            if (owner.searching) {
                // a specific device is being waited for: wake the waiting thread once it shows up
                if (device.getAddress().equals(owner.targetName)) {
                    owner.targetDevice = device;
                    // notify() needs the monitor of owner.lock, so it is taken here.
                    synchronized (owner.lock) {
                        owner.lock.notify();
                    }
                }
            } else if (BaseBluetoothManager.isDeviceFound(owner, device.getAddress())) {
                Logger2.debug(owner.logTag, "Found Device>>>Name::" + device.getName() + ">>>Address::getAddress::" + device.getAddress());
            } else {
                Logger2.debug(owner.logTag, "onDeviceDiscovered...");
                if (device.getName() == null) {
                    Logger2.error(owner.logTag, "设备名称为空...地址::" + device.getAddress());
                    String string = device.getAddress().replace(":", "");
                    Logger2.debug(owner.logTag, "获得设备名称::" + string);
                }
                Message message = new Message();
                // The name passed to the filter can still be null, because the branch above only
                // logs and never assigns a name.
                if (BaseBluetoothManager.matchesFilter(owner, device.getName())) {
                    owner.foundDevices.add(device);
                    if (owner.callback != null) {
                        ProtocolCallback deviceCallback = owner.callback;
                        BluetoothDevice bluetoothDevice = device;
                    }
                }
            }
        } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
            Logger2.debug(owner.logTag, "蓝牙连接断开");
            // Manager-side disconnect handling runs before the callback, and the callback is
            // skipped once finished is set.
            BaseBluetoothManager.handleDisconnect(owner, true);
            if (!owner.finished && owner.callback != null) {
                owner.callback.onDisconnected();
            }
        } else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
            Logger2.debug(owner.logTag, "ACTION_BOND_STATE_CHANGED。。。");
        } else if ("android.bluetooth.adapter.action.SCAN_MODE_CHANGED".equals(action)) {
            Logger2.debug(owner.logTag, "ACTION_SCAN_MODE_CHANGED");
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // A broadcast without the state extra yields the default 0, which never equals 10, so
            // it is ignored below.
            int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
            Logger2.debug(owner.logTag, "ACTION_STATE_CHANGED>>>bleState::" + intExtra);
            // 10 = adapter turned off
            if (!owner.cancelled && intExtra == 10) {
                // When cancelled is set, the adapter turning off is only logged and neither
                // handler nor callback runs.
                BaseBluetoothManager.handleBluetoothOff(owner, true);
                if (owner.callback != null) {
                    owner.callback.onDisconnected();
                }
            }
        } else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
            Logger2.debug(owner.logTag, "PAIRING_REQUEST...");
        }
    }
}
