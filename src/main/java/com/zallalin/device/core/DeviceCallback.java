package com.zallalin.device.core;

import android.os.RemoteException;

/**
 * Messages and link loss reported by the reader connection.
 */
public interface DeviceCallback {
    void onMessage(String message) throws RemoteException;

    void onDisconnected();
}
