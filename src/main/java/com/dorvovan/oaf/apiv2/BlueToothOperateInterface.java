/*
 * Declares the Bluetooth operations that APIProxy hands out: starting and stopping a scan,
 * initialising and releasing a machine, connecting and disconnecting by connection type, and
 * querying the connected state.
 */
package com.dorvovan.oaf.apiv2;

import android.content.Context;

import org.scf4a.Event;

public interface BlueToothOperateInterface {
    void requestStartScannerBlueTooth();

    void requestUnInitDevice(Event.ConnectMachine machine);

    void requestInitDevice(Event.ConnectMachine machine, Context context);

    void requestDisConnectBlueTooth(Event.ConnectType bt);

    void requestConnectBlueTooth(Event.ConnectType bt, String address, Event.ConnectMachine m);

    void requestStopScannerBlueTooth();

    boolean requestBlueToothConnectedState();
}
