package com.zallalin.device.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.zallalin.common.cancel.CancelException;
import com.zallalin.common.cancel.CancelSource;
import com.zallalin.device.bluetooth.BluetoothPairer;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

/**
 * The SPP link to the reader: found (and bonded) through the pairer, then read and written as raw
 * bytes for the packet layer.
 */
public class BluetoothConnector implements PosStatus {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothPairer pairer;
    private Context context;
    private int timeout = 60_000;
    private boolean keepAlive = true;
    private DeviceCallback callback;
    private BluetoothSocket socket;
    private volatile boolean paused;
    private volatile boolean cancelled;

    public void setPairer(BluetoothPairer pairer) {
        this.pairer = pairer;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
        if (pairer != null) pairer.setCallback(callback);
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /** Connects when not connected yet; a failure leaves the connector unconnected. */
    @Override
    public void open() {
        if (isConnected()) return;
        try {
            BluetoothDevice device = pairer.findDevice(timeout);
            if (device == null) {
                Log.w(getClass().getSimpleName(), "reader not found");
                return;
            }
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            cancelled = false;
        } catch (IOException e) {
            Log.w(getClass().getSimpleName(), "connect failed: " + e.getMessage());
            socket = null;
        }
    }

    @Override
    public void close() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        if (callback != null) callback.onDisconnected();
    }

    @Override
    public byte[] read(int timeoutSeconds) throws CancelException, DeviceException, TimeoutException {
        if (!isConnected()) throw new DeviceException(ErrorCode.Connect, "POS未连接");
        long end = System.currentTimeMillis() + Math.max(1, timeoutSeconds) * 1000L;
        try {
            InputStream in = socket.getInputStream();
            while (in.available() <= 0) {
                if (cancelled) throw new CancelException(CancelSource.Pad, "用户已从PAD取消");
                if (System.currentTimeMillis() > end) throw new TimeoutException("read timeout " + timeoutSeconds + "s");
                Thread.sleep(10);
            }
            byte[] buf = new byte[in.available()];
            int n = in.read(buf);
            if (n < buf.length) {
                byte[] got = new byte[Math.max(0, n)];
                System.arraycopy(buf, 0, got, 0, got.length);
                return got;
            }
            return buf;
        } catch (IOException e) {
            throw new DeviceException(ErrorCode.Read, e.getMessage(), e);
        } catch (InterruptedException e) {
            throw new CancelException(CancelSource.Pad, "interrupted");
        }
    }

    @Override
    public void write(byte[] data) throws DeviceException {
        if (!isConnected()) throw new DeviceException(ErrorCode.Connect, "POS未连接");
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new DeviceException(ErrorCode.Write, e.getMessage(), e);
        }
    }

    @Override
    public void reset() {
        cancelled = false;
        try {
            if (isConnected()) {
                InputStream in = socket.getInputStream();
                while (in.available() > 0) in.skip(in.available());
            }
        } catch (IOException ignored) {
        }
    }

    /** Makes a read that is waiting give up with a CancelException. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public int getDefaultTimeout() {
        return Math.max(1, timeout / 1000);
    }
}
