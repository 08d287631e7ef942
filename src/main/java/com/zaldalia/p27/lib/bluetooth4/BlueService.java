package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

/**
 * The reader's BLE link: scans for devices, connects over GATT, writes commands to the first
 * writable characteristic and collects the answer from the notifying one. Events go to the
 * DcBleListener as DcBle actions.
 */
public class BlueService {
	private final Context context;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private DcBleListener listener;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic writeChar;
	private final ByteArrayOutputStream answer = new ByteArrayOutputStream();
	private boolean scanning;

	private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			DcBleDevice d = new DcBleDevice(device.getName(), device.getAddress(), String.valueOf(rssi));
			report(DcBle.AddOk, d, "found");
		}
	};

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				g.discoverServices();
				report(DcBle.ConnectOk, g.getDevice().getAddress(), "connected");
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				writeChar = null;
				report(DcBle.DisConnect, g.getDevice().getAddress(), "disconnected");
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			for (BluetoothGattService s : g.getServices()) {
				for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
					int p = c.getProperties();
					if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						g.setCharacteristicNotification(c, true);
						BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
						if (d != null) {
							d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							g.writeDescriptor(d);
						}
					}
					if (writeChar == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) writeChar = c;
				}
			}
			report(DcBle.BleServiceOk, null, "services");
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			byte[] v = c.getValue();
			synchronized (answer) {
				if (v != null) answer.write(v, 0, v.length);
				answer.notifyAll();
			}
		}
	};

	public BlueService(Context context) {
		this.context = context;
	}

	public void setDcBleListener(DcBleListener listener) {
		this.listener = listener;
	}

	private void report(int action, Object biz, String msg) {
		if (listener == null) return;
		DcBle ble = new DcBle();
		ble.setAction(action);
		ble.setStatus(0);
		ble.setBiz(biz);
		ble.setMsg(msg);
		listener.onComplete(ble);
	}

	public void StartScan(List<String> serialNo, long scanPeriod) {
		if (adapter == null) return;
		scanning = adapter.startLeScan(scanCallback);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				StopScan();
			}
		}, scanPeriod);
	}

	public void StopScan() {
		if (adapter == null || !scanning) return;
		scanning = false;
		adapter.stopLeScan(scanCallback);
		report(DcBle.StopScan, null, "stop scan");
	}

	public void Connect(String address) {
		if (gatt != null) gatt.close();
		gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
	}

	public void disConnect(String address) {
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
	}

	/**
	 * Writes the command and waits up to mode seconds for the answer; gives "07" when none came.
	 */
	public byte[] WriteCharacteristic(byte[] data, int mode) {
		if (gatt == null || writeChar == null) return null;
		synchronized (answer) {
			answer.reset();
			writeChar.setValue(data);
			if (!gatt.writeCharacteristic(writeChar)) return null;
			long end = System.currentTimeMillis() + Math.max(1, mode) * 1000L;
			while (!complete(answer.toByteArray()) && System.currentTimeMillis() < end) {
				try {
					answer.wait(100);
				} catch (InterruptedException e) {
					break;
				}
			}
			byte[] got = answer.toByteArray();
			return complete(got) ? got : new byte[]{'0', '7'};
		}
	}

	private static boolean complete(byte[] b) {
		return b.length >= 4 && b.length >= 6 + (((b[2] & 0xFF) << 8) | (b[3] & 0xFF));
	}
}
