package com.obteRo.swiperlibrary.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.obteRo.callback.Connection;
import com.obteRo.command.Channel;
import com.obteRo.exception.PosException;
import com.obteRo.swiperlibrary.SwiperControllerListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The reader's Bluetooth link: an SPP socket carrying link frames (55 AA ... CC 33). Outgoing
 * command frames are wrapped in a data frame; the payload of each valid incoming data frame is put
 * on the Channel's receive queue.
 */
public class BluetoothController implements Connection {
	private static final String TAG = "BluetoothController";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final byte[] LINK_ADDRESS = {0x00, 0x00};

	private static BluetoothController instance;
	private SwiperControllerListener listener;
	private BluetoothSocket socket;
	private volatile boolean connected;
	private int timeoutSeconds = 10;

	private BluetoothController(Context context) {
		Channel.getInstance().setListener(this);
	}

	public static synchronized BluetoothController getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothController(context);
		}
		return instance;
	}

	public void setListener(SwiperControllerListener listener) {
		this.listener = listener;
	}

	public void setTimeout(int seconds) {
		this.timeoutSeconds = seconds;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect(final String address) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
					socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
					socket.connect();
					connected = true;
					Channel.receiveQueue.clear();
					if (listener != null) listener.onDeviceConnected();
					readLoop(socket.getInputStream());
				} catch (IOException e) {
					Log.e(TAG, "connect failed", e);
					if (listener != null) listener.onDeviceConnectTimeout();
				}
			}
		}).start();
	}

	private void readLoop(InputStream in) {
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
		byte[] buf = new byte[512];
		while (connected) {
			int n;
			try {
				n = in.read(buf);
			} catch (IOException e) {
				break;
			}
			if (n < 0) break;
			pending.write(buf, 0, n);
			byte[] data = pending.toByteArray();
			int start = 0;
			while (data.length - start >= 6) {
				if ((data[start] & 0xFF) != 0x55 || (data[start + 1] & 0xFF) != 0xAA) {
					start++;
					continue;
				}
				int total = 9 + (((data[start + 5] & 0xFF) << 8) | (data[start + 4] & 0xFF));
				if (data.length - start < total) break;
				byte[] frame = new byte[total];
				System.arraycopy(data, start, frame, 0, total);
				if (Channel.frameCodec.parseResponse(frame, LINK_ADDRESS) == 0 && Channel.frameCodec.getPayload() != null) {
					Channel.receiveQueue.add(Channel.frameCodec.getPayload());
				}
				start += total;
			}
			pending.reset();
			pending.write(data, start, data.length - start);
		}
		if (connected) {
			connected = false;
			if (listener != null) listener.onDeviceDisconnected();
		}
	}

	@Override
	public void send(byte[] data) throws PosException {
		if (!connected) throw new PosException("99");
		byte[] frame = Channel.frameCodec.buildFrame((byte) Channel.sequence, LINK_ADDRESS, (byte) 0x41, (byte) 0, data);
		try {
			socket.getOutputStream().write(frame);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			throw new PosException("99");
		}
	}

	@Override
	public byte[] read() {
		return Channel.receiveQueue.isEmpty() ? null : Channel.receiveQueue.remove(0);
	}

	/** Drops pending answers and stops a command that is waiting for one. */
	public void reset() {
		Channel.getInstance().cancel();
		Channel.receiveQueue.clear();
	}

	public void disconnect() {
		if (!connected) return;
		connected = false;
		try {
			socket.close();
		} catch (IOException ignored) {
		}
		if (listener != null) listener.onDeviceDisconnected();
	}
}
