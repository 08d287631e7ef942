package com.renritec.jhlemv;

import android.content.Context;

import com.renritec.bluetooth.ibridge.BluetoothIBridgeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the shared Bluetooth bridge adapter to its listeners when bound and takes it back when
 * unbound.
 */
public class ServiceBinder {

    public interface BluetoothAdapterListener {
        void onBluetoothAdapterCreated(BluetoothIBridgeAdapter adapter);

        void onBluetoothAdapterDestroyed();
    }

    private final Context context;
    private final List<BluetoothAdapterListener> listeners = new ArrayList<BluetoothAdapterListener>();
    private boolean bound;

    public ServiceBinder(Context context) {
        this.context = context;
    }

    public void registerBluetoothAdapterListener(BluetoothAdapterListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void unregisterBluetoothAdapterListener(BluetoothAdapterListener l) {
        listeners.remove(l);
    }

    public void doBindService() {
        if (bound) return;
        bound = true;
        BluetoothIBridgeAdapter adapter = BluetoothIBridgeAdapter.sharedInstance(context);
        for (BluetoothAdapterListener l : new ArrayList<BluetoothAdapterListener>(listeners)) {
            l.onBluetoothAdapterCreated(adapter);
        }
    }

    public void doUnbindService() {
        if (!bound) return;
        bound = false;
        for (BluetoothAdapterListener l : new ArrayList<BluetoothAdapterListener>(listeners)) {
            l.onBluetoothAdapterDestroyed();
        }
    }
}
