package com.seltarix.mpos.sdk.comm.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.seltarix.mpos.sdk.comm.common.MPOSException;
import com.seltarix.mpos.sdk.logging.Logger2;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;
import com.seltarix.mpos.sdk.transport.Transport;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The reader link over a Bluetooth SPP socket.
 */
public class DefaultTransport extends Transport {
	private static final String TAG = "DefaultTransport";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothSocket socket;
	private BluetoothDevice device;
	private volatile boolean cancelled;

	@Override
	public int connectDevice(String address, int timeoutSeconds) {
		getStatus();
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			adapter.cancelDiscovery();
			device = adapter.getRemoteDevice(address);
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			return 0;
		} catch (IOException e) {
			Logger2.error(TAG, "connect failed: " + e.getMessage());
			socket = null;
			return 32769;
		}
	}

	@Override
	public void disconnect() {
		cancelled = false;
		try {
			if (socket != null) {
				InputStream in = socket.getInputStream();
				while (in.available() > 0) in.skip(in.available());
			}
		} catch (IOException ignored) {
		}
	}

	@Override
	public void connect() {
		cancelled = true;
	}

	@Override
	public int sendHex(String commandHex, long timeOut) {
		try {
			byte[] b = ByteUtils2.hexToBytes(commandHex);
			return writeBytes(b, b.length) == b.length ? 0 : 33040;
		} catch (MPOSException e) {
			return e.getCode();
		}
	}

	/** Reads exactly size bytes; null when they did not all come within timeOut ms or on cancel. */
	@Override
	public byte[] readBytes(int size, long timeOut) throws MPOSException {
		if (socket == null) return null;
		byte[] out = new byte[size];
		int got = 0;
		long end = System.currentTimeMillis() + Math.max(1, timeOut);
		try {
			InputStream in = socket.getInputStream();
			while (got < size) {
				if (cancelled || System.currentTimeMillis() > end) return null;
				if (in.available() <= 0) {
					Thread.sleep(5);
					continue;
				}
				int n = in.read(out, got, size - got);
				if (n < 0) return null;
				got += n;
			}
			return out;
		} catch (IOException e) {
			throw new MPOSException(33047, e.getMessage());
		} catch (InterruptedException e) {
			return null;
		}
	}

	@Override
	public int writeBytes(byte[] buffer, int length) throws MPOSException {
		if (socket == null) throw new MPOSException(32769, "未连接");
		try {
			socket.getOutputStream().write(buffer, 0, length);
			socket.getOutputStream().flush();
			return length;
		} catch (IOException e) {
			throw new MPOSException(33040, e.getMessage());
		}
	}

	@Override
	public BluetoothDevice getDevice() {
		return socket == null ? null : device;
	}

	@Override
	public int getStatus() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			socket = null;
		}
		return 0;
	}

	@Override
	public boolean isConnected() {
		return socket != null && socket.isConnected();
	}
}
