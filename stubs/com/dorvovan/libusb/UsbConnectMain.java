/*
 * Stand-in for the reader's USB link library (com.dorvovan.libusb, not served). On UsbConnect it
 * opens the first attached USB device that the app may use, claims the interface with a bulk
 * in/out endpoint pair and reports USBInit, then BTConnected (USB needs no pairing step); bulk
 * reads are posted as EventRead.L0ReadDone, and UsbDisConnect reports
 * Disconnected.
 */
package com.dorvovan.libusb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.scf4a.Event;
import org.scf4a.EventRead;

public class UsbConnectMain {
    private static UsbConnectMain instance;

    private Context context;
    private volatile UsbDeviceConnection connection;

    public static synchronized UsbConnectMain getInstance() {
        if (instance == null) {
            instance = new UsbConnectMain();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void release() {
        close();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventBackgroundThread(Event.UsbConnect event) {
        close();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (!manager.hasPermission(device)) {
                continue;
            }
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface intf = device.getInterface(i);
                UsbEndpoint in = null;
                UsbEndpoint out = null;
                for (int e = 0; e < intf.getEndpointCount(); e++) {
                    UsbEndpoint ep = intf.getEndpoint(e);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                            in = ep;
                        } else {
                            out = ep;
                        }
                    }
                }
                UsbDeviceConnection conn = in != null && out != null ? manager.openDevice(device) : null;
                if (conn != null && conn.claimInterface(intf, true)) {
                    connection = conn;
                    EventBus.getDefault().post(new Event.USBInit(conn, out));
                    EventBus.getDefault().post(new Event.BTConnected(device.getProductName(), device.getDeviceName()));
                    startReading(conn, in);
                    return;
                }
            }
        }
        EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.ConnectFail));
    }

    public void onEventBackgroundThread(Event.UsbDisConnect event) {
        close();
    }

    private void startReading(final UsbDeviceConnection conn, final UsbEndpoint in) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[in.getMaxPacketSize() > 0 ? in.getMaxPacketSize() : 64];
                while (connection == conn) {
                    int n = conn.bulkTransfer(in, buf, buf.length, 200);
                    if (n > 0) {
                        EventBus.getDefault().post(new EventRead.L0ReadDone(Arrays.copyOf(buf, n)));
                    }
                }
            }
        }, "usb-read");
        reader.setDaemon(true);
        reader.start();
    }

    private synchronized void close() {
        UsbDeviceConnection conn = connection;
        if (conn == null) {
            return;
        }
        connection = null;
        conn.close();
        EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.DeviceDisConnected));
    }
}
