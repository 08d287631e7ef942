/*
 * Runs when a discovery scan times out: if the shared static scanning flag is still set, it stops
 * discovery, reports owner.foundDevices through onSearchComplete, then clears the flag; otherwise
 * it does nothing.
 */
package com.seltarix.mpos.sdk.bluetooth;

final class DiscoveryTimeoutTask implements Runnable {
    private BaseBluetoothManager owner;

    DiscoveryTimeoutTask(BaseBluetoothManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (BaseBluetoothManager.scanning) {
            owner.stopDiscovery();
            if (owner.callback != null) {
                owner.callback.onSearchComplete(owner.foundDevices);
            }
            BaseBluetoothManager.setScanning(false);
        }
    }
}
