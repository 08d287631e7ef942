/*
 * Callback pair passed to connect or connectByAddress, told when the device link comes up or
 * drops.
 */
package com.dorvovan.oaf.api.communication;

public interface OnDeviceConnectListener {
    void onConnected();

    void onDisconnected();
}
