package com.zallalin.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.zallalin.device.core.DeviceCallback;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Finds the reader (by address, or by name through discovery) and bonds with it when auto pairing
 * is on. BluetoothEventReceiver signals the conditions as the system broadcasts arrive.
 */
public class BluetoothPairer {
    final ReentrantLock lock = new ReentrantLock();
    final Condition foundCondition = lock.newCondition();
    final Condition bondCondition = lock.newCondition();
    final Condition adapterOnCondition = lock.newCondition();
    BluetoothAdapter adapter;
    Context context;
    String address;
    String deviceName;
    boolean byAddress;
    boolean autoPair;
    volatile BluetoothDevice foundDevice;
    DeviceCallback callback;
    private BluetoothEventReceiver receiver;

    public void setAdapter(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAddress(String address) {
        this.address = address;
        this.byAddress = true;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        this.byAddress = false;
    }

    public void setAutoPair(boolean autoPair) {
        this.autoPair = autoPair;
    }

    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
    }

    /**
     * The reader's device, bonded when auto pairing is on; null when it was not found within the
     * timeout.
     */
    public BluetoothDevice findDevice(int timeoutMillis) {
        register();
        try {
            lock.lock();
            try {
                if (!adapter.isEnabled()) {
                    adapter.enable();
                    adapterOnCondition.await(timeoutMillis, TimeUnit.MILLISECONDS);
                }
                if (byAddress) {
                    foundDevice = adapter.getRemoteDevice(address);
                } else {
                    foundDevice = null;
                    adapter.startDiscovery();
                    foundCondition.await(timeoutMillis, TimeUnit.MILLISECONDS);
                }
                if (foundDevice != null && autoPair && foundDevice.getBondState() == BluetoothDevice.BOND_NONE
                        && foundDevice.createBond()) {
                    bondCondition.await(timeoutMillis, TimeUnit.MILLISECONDS);
                }
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            unregister();
        }
        return foundDevice;
    }

    void setPin(BluetoothDevice device, String pin) {
        device.setPin(pin.getBytes());
    }

    void confirmPairing(BluetoothDevice device) {
        try {
            device.setPairingConfirmation(true);
        } catch (SecurityException e) {
            Log.w(getClass().getSimpleName(), "pairing confirmation refused: " + e.getMessage());
        }
    }

    private void register() {
        if (context == null || receiver != null) return;
        receiver = new BluetoothEventReceiver(this);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        context.registerReceiver(receiver, filter);
    }

    private void unregister() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
    }
}
