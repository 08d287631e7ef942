/*
 * Stand-in for the reader's Bluetooth SPP link library (com.dorvovan.libbluetooth, not served).
 * It answers the drivers' events: StartScanner/StopScanner run a classic discovery and report
 * BackScanResult, Connect opens an RFCOMM socket to the address and reports SPPInitOutStream with
 * its output stream, every read from the socket is posted as EventRead.L0ReadDone, and DisConnect
 * or a broken socket reports Disconnected.
 */
package com.dorvovan.libbluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.greenrobot.event.EventBus;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import org.scf4a.Event;
import org.scf4a.EventRead;

public class SppConnectMain {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static SppConnectMain instance;

    private Context context;
    private volatile BluetoothSocket socket;
    private boolean receiverRegistered;

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                EventBus.getDefault().post(new Event.BackScanResult(device));
            }
        }
    };

    public static synchronized SppConnectMain getInstance() {
        if (instance == null) {
            instance = new SppConnectMain();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initialize(Context context) {
        init(context);
    }

    public void release() {
        close();
        stopDiscovery();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void unInitialize() {
        release();
    }

    /** The socket of the current connection; the far side of it is the reader. */
    public BluetoothSocket getSocket() {
        return socket;
    }

    public void onEventMainThread(Event.StartScanner event) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            EventBus.getDefault().post(new Event.ScanFailed(4));
            return;
        }
        if (!receiverRegistered) {
            context.registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            receiverRegistered = true;
        }
        if (!adapter.startDiscovery()) {
            EventBus.getDefault().post(new Event.ScanFailed(3));
        }
    }

    public void onEventMainThread(Event.StopScanner event) {
        stopDiscovery();
    }

    private void stopDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        if (receiverRegistered) {
            context.unregisterReceiver(foundReceiver);
            receiverRegistered = false;
        }
    }

    public void onEventBackgroundThread(Event.Connect event) {
        if (event.type != Event.ConnectType.SPP) {
            return;
        }
        close();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            BluetoothDevice device = adapter.getRemoteDevice(event.address);
            EventBus.getDefault().post(new Event.Connecting());
            adapter.cancelDiscovery();
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP);
            s.connect();
            socket = s;
            EventBus.getDefault().post(new Event.SPPInitOutStream(device, sendAtOnce(s.getOutputStream())));
            startReading(s);
        } catch (IOException | IllegalArgumentException e) {
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.ConnectFail));
        }
    }

    public void onEventBackgroundThread(Event.DisConnect event) {
        if (event.type == Event.ConnectType.SPP) {
            close();
        }
    }

    /** Each write goes out at once rather than waiting in a buffer. */
    private static OutputStream sendAtOnce(final OutputStream out) {
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                out.flush();
            }
        };
    }

    private void startReading(final BluetoothSocket s) throws IOException {
        final InputStream in = s.getInputStream();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[2048];
                try {
                    int n;
                    while (socket == s && (n = in.read(buf)) >= 0) {
                        if (n > 0) {
                            EventBus.getDefault().post(new EventRead.L0ReadDone(Arrays.copyOf(buf, n)));
                        }
                    }
                } catch (IOException e) {
                    // the link broke
                }
                if (socket == s) {
                    close();
                }
            }
        }, "spp-read");
        reader.setDaemon(true);
        reader.start();
    }

    private synchronized void close() {
        BluetoothSocket s = socket;
        if (s == null) {
            return;
        }
        socket = null;
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
        EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.DeviceDisConnected));
    }
}
