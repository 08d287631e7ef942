/*
 * Connects BlueManager2's bleClient to a named device within a timeout, unless the manager is
 * stopped. It records the outcome in the manager's connected and connectedDevice fields and
 * reports it through listener.conDeviceState, with 1 for success and 0 for failure. Any exception
 * is printed and swallowed, so no callback fires in that case.
 */
package com.zenrebex.anf01.lib.model;

import com.zenrebex.anf01.lib.charutil.CharUtils;

final class ConnectDeviceTask implements Runnable {
    private String deviceName;
    private long timeout;
    private BlueManager2 blueManager;

    ConnectDeviceTask(BlueManager2 bm, String name, long to) {
        this.blueManager = bm;
        this.deviceName = name;
        this.timeout = to;
    }

    @Override
    public final void run() {
        try {
            if(!BlueManager2.isStopped(this.blueManager)) {
                CharUtils.logDebugTagged("BlueManager", "20160201-1838");
                this.blueManager.bleClient.connect(this.deviceName, BlueManager2.appContext, this.timeout);
                // Success is judged by calling isConnected() after connect returns, not by any
                // result from connect itself.
                if(this.blueManager.bleClient.isConnected()) {
                    CharUtils.logDebugTagged("BlueManager", "\u8fde\u63a5" + this.deviceName + "\u6210\u529f1");
                    this.blueManager.connected = true;
                    this.blueManager.connectedDevice = this.blueManager.bleClient.getDevice();
                    CharUtils.logDebugTagged("BlueManager", "conDeviceState(1, conDevice)\u56de\u8c03\u524d");
                    this.blueManager.listener.conDeviceState(1, this.blueManager.connectedDevice);
                    CharUtils.logDebugTagged("BlueManager", "conDeviceState(1, conDevice)\u56de\u8c03\u540e");
                } else {
                    this.blueManager.connected = false;
                    CharUtils.logDebugTagged("BlueManager", "\u8fde\u63a5" + this.deviceName + "\u5931\u8d25");
                    // On failure connectedDevice is not updated, so the callback receives whatever
                    // device the manager held before, possibly null.
                    this.blueManager.listener.conDeviceState(0, this.blueManager.connectedDevice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
