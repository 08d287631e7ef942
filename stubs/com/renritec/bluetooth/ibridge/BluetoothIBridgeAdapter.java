// Stand-in for the renritec Bluetooth bridge library (outside library, not served). It does the
// bridge's work over android.bluetooth: discovery reports the adapter's bonded devices, a connection
// is an RFCOMM (SPP) socket whose bytes go to the registered data receivers, and events go to the
// registered event receivers.
package com.renritec.bluetooth.ibridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothIBridgeAdapter {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface DataReceiver {
        void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int size);
    }

    public interface EventReceiver {
        void onDeviceFound(BluetoothIBridgeDevice device);

        void onDeviceConnected(BluetoothIBridgeDevice device);

        void onDeviceDisconnected(BluetoothIBridgeDevice device, String reason);

        void onDeviceBonded(BluetoothIBridgeDevice device);

        void onDeviceConnectFailed(BluetoothIBridgeDevice device, String reason);

        void onDeviceBonding(BluetoothIBridgeDevice device);

        void onDeviceBondNone(BluetoothIBridgeDevice device);

        void onLeServiceDiscovered(BluetoothIBridgeDevice device, String serviceUUID);

        void onDiscoveryFinished();

        void onWriteFailed(BluetoothIBridgeDevice device, String cause);

        void onBluetoothOff();

        void onBluetoothOn();
    }

    private static BluetoothIBridgeAdapter instance;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final List<DataReceiver> dataReceivers = new CopyOnWriteArrayList<DataReceiver>();
    private final List<EventReceiver> eventReceivers = new CopyOnWriteArrayList<EventReceiver>();
    private final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<String, BluetoothSocket>();

    public static synchronized BluetoothIBridgeAdapter sharedInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothIBridgeAdapter();
        }
        return instance;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        if (adapter != null && enabled) {
            adapter.enable();
        } else if (adapter != null) {
            adapter.disable();
        }
    }

    public void setLinkKeyNeedAuthenticated(boolean need) {
    }

    public void registerDataReceiver(DataReceiver r) {
        if (!dataReceivers.contains(r)) dataReceivers.add(r);
    }

    public void unregisterDataReceiver(DataReceiver r) {
        dataReceivers.remove(r);
    }

    public void registerEventReceiver(EventReceiver r) {
        if (!eventReceivers.contains(r)) eventReceivers.add(r);
    }

    public void unregisterEventReceiver(EventReceiver r) {
        eventReceivers.remove(r);
    }

    public void startDiscovery() {
        if (adapter == null) return;
        for (BluetoothDevice d : adapter.getBondedDevices()) {
            BluetoothIBridgeDevice device = new BluetoothIBridgeDevice(d, BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC);
            for (EventReceiver r : eventReceivers) r.onDeviceFound(device);
        }
        for (EventReceiver r : eventReceivers) r.onDiscoveryFinished();
    }

    public void stopDiscovery() {
        if (adapter != null) adapter.cancelDiscovery();
    }

    public void connectDevice(final BluetoothIBridgeDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket socket = device.mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    sockets.put(device.getDeviceAddress(), socket);
                    device.connected = true;
                    for (EventReceiver r : eventReceivers) r.onDeviceConnected(device);
                    read(device, socket.getInputStream());
                } catch (IOException e) {
                    for (EventReceiver r : eventReceivers) r.onDeviceConnectFailed(device, e.getMessage());
                }
            }
        }).start();
    }

    private void read(BluetoothIBridgeDevice device, InputStream in) {
        byte[] buf = new byte[1024];
        try {
            int n;
            while (device.connected && (n = in.read(buf)) > 0) {
                byte[] chunk = new byte[n];
                System.arraycopy(buf, 0, chunk, 0, n);
                for (DataReceiver r : dataReceivers) r.onDataReceived(device, chunk, n);
            }
        } catch (IOException ignored) {
        }
        if (device.connected) {
            device.connected = false;
            for (EventReceiver r : eventReceivers) r.onDeviceDisconnected(device, "link lost");
        }
    }

    public void send(BluetoothIBridgeDevice device, byte[] data, int length) {
        BluetoothSocket socket = device == null ? null : sockets.get(device.getDeviceAddress());
        if (socket == null || length == 0) return;
        try {
            socket.getOutputStream().write(data, 0, length);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            for (EventReceiver r : eventReceivers) r.onWriteFailed(device, e.getMessage());
        }
    }

    public void disconnectDevice(BluetoothIBridgeDevice device) {
        BluetoothSocket socket = device == null ? null : sockets.remove(device.getDeviceAddress());
        if (socket == null) return;
        device.connected = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (EventReceiver r : eventReceivers) r.onDeviceDisconnected(device, "closed");
    }

    public void destroy() {
        for (BluetoothSocket s : sockets.values()) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        sockets.clear();
        dataReceivers.clear();
        eventReceivers.clear();
        synchronized (BluetoothIBridgeAdapter.class) {
            instance = null;
        }
    }
}
