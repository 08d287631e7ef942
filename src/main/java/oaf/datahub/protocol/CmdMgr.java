/*
 * Turns each high-level request into a two-byte command code from PackageUtils plus a payload, and
 * posts the pair as a RequestData on the default EventBus. It returns nothing to the caller.
 * MposSession has a handler that queues these events and sends them. sendToPrinter is the
 * exception: it passes a file path straight to OtaController.
 */
package oaf.datahub.protocol;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import oaf.datahub.ble.OtaController;

public class CmdMgr {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	static private CmdMgr INSTANCE = new CmdMgr();

	static public CmdMgr getInstance() {
		return INSTANCE;
	}

	private CmdMgr() {
	}

	/**
	 * Posting only hands the request over, so no reply or error comes back here.
	 */
	private void send(byte[] command, byte[] data) {
		EventBus.getDefault().post(new RequestData(command, data));
	}

	public void sendInitCommand() {
		send(PackageUtils.CMD_M31_4, new byte[] {(byte) 0x00});
	}

	public void sendHeartbeat() {
		send(PackageUtils.CMD_M15_M47, new byte[] {});
	}

	public void sendDisconnect() {
		send(PackageUtils.CMD_42_10, new byte[] {});
	}

	public void sendReadStatus() {
		send(PackageUtils.CMD_42_5, new byte[] {});
	}

	public void sendText(String msg) {
		// getBytes uses the platform default charset.
		send(PackageUtils.CMD_42_1, msg.getBytes());
	}

	public void sendPayload(byte[] payload) {
		send(PackageUtils.CMD_42_11, payload);
	}

	public void sendAckFrame() {
		send(PackageUtils.CMD_29_5, new byte[] {});
	}

	public void sendBindDevice(boolean isBind, String mac) {
		byte[] command = PackageUtils.CMD_42_12;
		// Seven bytes: the bind flag (1 or 0) followed by six MAC bytes. For example
		// "AA:BB:CC:DD:EE:FF" loses its colons and becomes six bytes, copied to indexes 1 to 6.
		byte[] data = new byte[7];
		data[0] = (byte) (isBind ? 1:0);
		System.arraycopy(ByteUtils.hexToBytes(mac.replace(":", "")), 0, data, 1, 6);
		send(command, data);
	}

	public void sendAuth(String msg) {
		byte[] command = PackageUtils.CMD_42_13;
		byte[] data = ByteUtils.asciiToBytes("XGDPOS-K100");
		LogUtils.error("Auth:{}", ByteUtils.toHexDump(data));
		send(command, data);
	}

	public void sendToPrinter(String file) {
		OtaController.getInstance().startUpdate(file);
	}

	public void sendStatusRequest() {
		send(PackageUtils.CMD_42_17, new byte[] {});
	}

	public void sendFramedData(byte[] data) {

		if (data == null) {
			return;
		}
		LogUtils.debug("data length {}", data.length);
		byte[] command = PackageUtils.CMD_42_18;

		// Two length bytes followed by the data
		byte[] buffer = new byte[2 + data.length];
		byte[] lengthBytes = ByteUtils.intToBytes(data.length);
		buffer[0] = lengthBytes[0];
		buffer[1] = lengthBytes[1];
		LogUtils.debug("buffer[0] , buffer[1] {},{}", buffer[0], buffer[1]);
		System.arraycopy(data,0,buffer, 2, data.length);
		LogUtils.debug("buffer length {}", buffer.length);

		send(command, buffer);
	}


}
