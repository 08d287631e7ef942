package com.galsara.sdk.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * 本机蓝牙的状态与开关
 */
public class BluetoothManager {
    public static boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * @return 是否已打开或已开始打开蓝牙
     */
    public static boolean enable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && (adapter.isEnabled() || adapter.enable());
        } catch (SecurityException e) {
            return false;
        }
    }
}
