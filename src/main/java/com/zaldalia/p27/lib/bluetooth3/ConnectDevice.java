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
 * The reader's classic (SPP) link. One thread per connection reads what the reader sends; sendData
 * writes a command frame and waits for one whole answer frame (two header bytes, two length bytes,
 * the data, end byte and LRC); when none comes in time it gives "07".
 */
public class ConnectDevice {
	private static final String TAG = "ConnectDevice";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private volatile BluetoothSocket socket;
	private BluetoothDevice device;
	private volatile boolean connected;
	private final ByteArrayOutputStream got = new ByteArrayOutputStream();

	public void connectDevice(String address, Context context, long timeout) {
		disconnectDevice();
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			adapter.cancelDiscovery();
			device = adapter.getRemoteDevice(address);
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			connected = true;
			final BluetoothSocket s = socket;
			Thread reader = new Thread(new Runnable() {
				@Override
				public void run() {
					byte[] buf = new byte[512];
					try {
						InputStream in = s.getInputStream();
						for (int n; s == socket && (n = in.read(buf)) >= 0; ) got.write(buf, 0, n);
					} catch (IOException e) {
						DCCharUtils.showLogE(TAG, "read failed: " + e.getMessage());
					}
				}
			}, TAG);
			reader.setDaemon(true);
			reader.start();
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
			got.reset();
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
			long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
			while (System.currentTimeMillis() < end) {
				byte[] b = got.toByteArray();
				if (b.length >= 4 && b.length >= 6 + (((b[2] & 0xFF) << 8) | (b[3] & 0xFF))) return b;
				Thread.sleep(20);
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
