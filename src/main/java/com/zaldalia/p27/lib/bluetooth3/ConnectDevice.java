package com.zaldalia.p27.lib.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.util.DCCharUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The reader's classic (SPP) link. sendData writes a command frame and reads back one whole answer
 * frame (two header bytes, two length bytes, the data, end byte and LRC); when none comes in time
 * it gives "07".
 */
public class ConnectDevice {
	private static final String TAG = "ConnectDevice";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothSocket socket;
	private BluetoothDevice device;
	private volatile boolean connected;

	public void connectDevice(String address, Context context, long timeout) {
		disconnectDevice();
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			adapter.cancelDiscovery();
			device = adapter.getRemoteDevice(address);
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			connected = true;
		} catch (IOException e) {
			DCCharUtils.showLogE(TAG, "connect failed: " + e.getMessage());
			connected = false;
		}
	}

	public boolean isDeviceConnected() {
		return connected;
	}

	public DcBleDevice getConnDevice() {
		return device == null ? null : new DcBleDevice(device.getName(), device.getAddress(), "");
	}

	public boolean disconnectDevice() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			socket = null;
		}
		connected = false;
		return true;
	}

	public byte[] sendData(byte[] data, int timeoutSeconds) {
		if (!connected || data == null) return null;
		try {
			InputStream in = socket.getInputStream();
			while (in.available() > 0) in.skip(in.available());
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
			byte[] buf = new byte[512];
			while (System.currentTimeMillis() < end) {
				if (in.available() <= 0) {
					Thread.sleep(20);
					continue;
				}
				int n = in.read(buf);
				if (n < 0) break;
				got.write(buf, 0, n);
				byte[] b = got.toByteArray();
				if (b.length >= 4 && b.length >= 6 + (((b[2] & 0xFF) << 8) | (b[3] & 0xFF))) return b;
			}
			return new byte[]{'0', '7'};
		} catch (IOException e) {
			DCCharUtils.showLogE(TAG, "send failed: " + e.getMessage());
			disconnectDevice();
			return null;
		} catch (InterruptedException e) {
			return null;
		}
	}
}
