/*
 * Handles Bluetooth broadcasts for a BlueManager2 and changes its shared fields directly. For a
 * discovered device whose address is not yet known, it can check the device's service UUIDs
 * against manager.nameFilters. It builds a name when the device reports none and checks that name
 * with BlueManager2.isNameAllowed. It then adds the device to scannedDevices and reports it
 * through listener.scanDeviceState(1, ...). An ACL disconnect clears manager.connected and reports
 * conDeviceState(2, ...) when a device is connected; bond, scan-mode, adapter-state and pairing
 * broadcasts are only logged.
 */
package com.zenrebex.anf01.lib.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.charutil.CharUtils;

import java.util.Iterator;

final class BluetoothReceiver extends BroadcastReceiver {
    /**
     * Holds the most recently found device and is overwritten on each ACTION_FOUND broadcast.
     */
    private BluetoothDevice device;
    private BlueManager2 manager;

    BluetoothReceiver(BlueManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context cont, Intent intent) {
        int firstIndex = 0;
        String action = intent.getAction();
        Log.e("actionOnReceive", action);
        if(android.bluetooth.BluetoothDevice.ACTION_FOUND.equals(action)) {
            this.device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // When isDeviceKnown returns true for this address, the broadcast is dropped with no
            // callback.
            if(!BlueManager2.isDeviceKnown(this.manager, this.device.getAddress())) {
                CharUtils.logDebugTagged("BlueManager", "\u641c\u5bfb\u5230>>>Name::" + this.device.getName() + ">>>Address::getAddress::" + this.device.getAddress());
                boolean filterMatch;
                // With no filters every device passes; with filters, a device whose getUuids()
                // returns null is dropped without a callback, since nothing can match.
                if(this.manager.nameFilters != null) {
                    ParcelUuid[] uuids = this.device.getUuids();
                    if(uuids == null) {
                        return;
                    }

                    int i;
                    for(i = 0; i < uuids.length; ++i) {
                        CharUtils.logDebugTagged("BlueManager", "i::" + i + ">>>Uuid::" + uuids[i]);
                    }

                    filterMatch = false;

                    // Each UUID's string form is compared case-insensitively with each filter
                    // entry; the inner break leaves the filter loop, and the check after it stops
                    // the UUID loop at the first match.
                    for(i = firstIndex; i < uuids.length; ++i) {
                        String uuid = uuids[i].toString();
                        Iterator filters = this.manager.nameFilters.iterator();

                        while(filters.hasNext()) {
                            String filter = (String)filters.next();
                            if(uuid.equalsIgnoreCase(filter)) {
                                filterMatch = true;
                                break;
                            }
                        }

                        if(filterMatch) {
                            break;
                        }
                    }
                } else {
                    filterMatch = true;
                }

                CharUtils.logDebugTagged("BlueManager", "fFilterMatch::" + filterMatch);
                // The known-address check is repeated before the device is recorded.
                if(filterMatch && !BlueManager2.isDeviceKnown(this.manager, this.device.getAddress())) {
                    CharUtils.logDebugTagged("BlueManager", "onDeviceDiscovered...");
                    String name = this.device.getName();
                    if(name == null) {
                        // a device without a name gets one built from its address
                        CharUtils.logError("BlueManager", "\u8bbe\u5907\u540d\u79f0\u4e3a\u7a7a...\u5730\u5740::" + this.device.getAddress());
                        name = this.device.getAddress().replace(":", "");
                        // Example: address 00:41:AA:BB:CC:DD becomes 0041AABBCCDD, which starts
                        // with 0041, so its last eight characters AABBCCDD get the prefix, giving
                        // AFAABBCCDD; other addresses keep the 12-character form without colons.
                        if(name.substring(0, 4).equals("0041")) {
                            String prefix = new String("AF");
                            int end = name.length();
                            int begin = name.length() - 8;
                            name = prefix + name.substring(begin, end);
                        }

                        CharUtils.logDebugTagged("BlueManager", "\u83b7\u5f97\u8bbe\u5907\u540d\u79f0::" + name);
                    }

                    AFBleDevice bleDevice = new AFBleDevice(name, this.device.getAddress(), "");
                    // Only a name accepted by isNameAllowed is stored in scannedDevices and
                    // reported with state 1; a rejected name ends the broadcast with no callback.
                    if(BlueManager2.isNameAllowed(this.manager, bleDevice.getDeviceName())) {
                        this.manager.scannedDevices.add(bleDevice);
                        this.manager.listener.scanDeviceState(1, bleDevice);
                        return;
                    }
                }

                return;
            }
        } else if("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
            CharUtils.logDebugTagged("BlueManager", "\u84dd\u7259\u8fde\u63a5\u65ad\u5f00");
            if(this.manager.connectedDevice != null) {
                this.manager.connected = false;
                this.manager.listener.conDeviceState(2, this.manager.connectedDevice);
            }
        } else {
            // The remaining actions are only logged and change no manager state.
            if(android.bluetooth.BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                CharUtils.logDebugTagged("BlueManager", "ACTION_BOND_STATE_CHANGED\u3002\u3002\u3002");
                return;
            }

            if(android.bluetooth.BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
                CharUtils.logDebugTagged("BlueManager", "ACTION_SCAN_MODE_CHANGED");
                return;
            }

            if(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                CharUtils.logDebugTagged("BlueManager",
                        "ACTION_STATE_CHANGED>>>bleState::" +
                                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0));
                return;
            }

            if("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
                CharUtils.logDebugTagged("BlueManager", "PAIRING_REQUEST...");
                return;
            }
        }

    }
}
