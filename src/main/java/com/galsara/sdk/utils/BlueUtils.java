/*
 * Starts a Bluetooth LE scan that collects devices whose advertised names begin with one of a
 * fixed set of prefixes, and later stops that scan. The adapter and scan callback are kept in
 * static fields so stopScangetDeviceList can hand the same callback back to the adapter. That
 * method must be called after startScangetDeviceList to end the scan. The returned list is filled
 * in the background by the callback, not by the start call itself.
 */
package com.galsara.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.KeepClass;

import java.util.ArrayList;
import java.util.List;

@KeepClass
public class BlueUtils {
    /**
     * Shared across calls; each start call replaces these, so the stop call acts on the callback
     * of the most recent start.
     */
    private static BluetoothAdapter mBluetoothAdapter;
    private static BluetoothManager mBluetoothManager;
    private static BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * Returns right after the scan starts, usually while the list is still empty. Devices appear
     * in this same list object as the callback reports them, so callers must read it later rather
     * than treat the return value as a finished result.
     */
    @Keep
    public static List<BlueDevice> startScangetDeviceList(Context mContext) {
        /*初始化列表将搜索到的设备保存到List中*/
        final List<BlueDevice> deviceList = new ArrayList<BlueDevice>();
        // Tracks devices already accepted, so the repeated advertisements an LE scan delivers for
        // one device add only one entry.
        final List<BluetoothDevice> additemlist = new ArrayList<BluetoothDevice>();
        mBluetoothManager = (BluetoothManager) mContext.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
         /* 获取蓝牙设备的适配器。 */
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                if (device != null) {
                    String blutootnam = device.getName();
                    // Devices that advertise no name are ignored, since filtering is by name
                    // prefix.
                    if (!TextUtils.isEmpty(blutootnam)) {
                        /* 按设备名前缀筛选支持的蓝牙设备 */
                        if (blutootnam.startsWith("AF") || blutootnam.startsWith("G30")) {
                            // Skips a device already in additemlist, which keeps deviceList free
                            // of duplicates.
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                // Stores the name, the hardware address and the device itself.
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("ANF")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("JHLM")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("JHLA")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("P27")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if ((blutootnam.startsWith("P84")) || (blutootnam.startsWith("WM31"))) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("K205")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("N58")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("imPOS")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        } else if (blutootnam.startsWith("WP30")) {
                            if (!additemlist.contains(device)) {
                                additemlist.add(device);
                                BlueDevice mBlueDevice = new BlueDevice(device.getName(), device.getAddress(), device);
                                deviceList.add(mBlueDevice);
                            }
                        }
                    }
                    // Runs for every non-null device reported, including those rejected by the
                    // name filter, so the logged count can repeat unchanged.
                    Logger.e("集合的长度" + deviceList.size());
                }
            }
        };
        // Starting with the stored callback is what lets the stop method later end this exact
        // scan.
        mBluetoothAdapter.startLeScan(mLeScanCallback);
        return deviceList;
    }

    @Keep
    public static void stopScangetDeviceList() {
        // Does nothing when no scan has been started, since both fields are still null.
        if (mBluetoothAdapter != null && mLeScanCallback != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }
}
