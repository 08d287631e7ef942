package com.dorvovan.oaf.apiv2;

import android.content.Context;

import org.scf4a.Event;

/**
 * Bluetooth connection control. Connection events arrive on the BlueToothOperateListener given to
 * APIProxy.getBlueToothInterface.
 */
public interface BlueToothOperateInterface {
    void open();

    void connect(Event.ConnectMachine machine);

    void connectWithContext(Event.ConnectMachine machine, Context context);

    void setConnectType(Event.ConnectType bt);

    void connectTo(Event.ConnectType bt, String hex, Event.ConnectMachine m);

    void close();

    /**
     * Returns synchronously, unlike the other operations here.
     */
    boolean isConnected();
}
