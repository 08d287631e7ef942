/*
 * Scans for Bluetooth devices, connects a CommandSession to one, and holds static helpers for the
 * byte format the session uses. The constructor turns the adapter on, registers DiscoveryReceiver
 * for adapter and device broadcasts, and creates the Handler that later runs DiscoveryTimeoutTask.
 * startDiscovery schedules that task, and stopDiscovery and connect cancel it; connect also gives
 * MessageHandler to the session. The receiver, the timeout task and MessageHandler all report
 * through the delegate field. The static helpers build framed, checksummed packets and split
 * length-prefixed GBK text fields out of byte arrays.
 */
package com.yh200.flm.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.core.session.CommandSession;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class BluetoothPosManager {
	/* 扫描过程中的接收器，接收扫描结果 */
	private final BroadcastReceiver receiver;

	/** 当前的命令会话 */
	public static CommandSession current;

	/**
	 * Bound to the Looper of the thread that runs the constructor; it posts the scan timeout task,
	 * and stopDiscovery removes the task through the same instance.
	 */
	private Handler discoveryHandler;
	/**
	 * Holds the task for the latest startDiscovery call; each call replaces it, and stopDiscovery
	 * sets it to null after removing it.
	 */
	private DiscoveryTimeoutTask discoveryTask;

	/**
	 * DiscoveryReceiver, DiscoveryTimeoutTask and MessageHandler read this without a null check,
	 * so setDelegate has to run before a scan or connection starts.
	 */
	IYHPosManagerDelegate delegate;
	/**
	 * Only the constructor sets this false, and the receiver sets it true for each found device.
	 * Once any scan finds a device, the timeout task stops calling the delegate's no-device
	 * callback for this manager.
	 */
	boolean deviceFound;

	BluetoothAdapter adapter;
	/**
	 * Static, so each new manager replaces the context for every instance.
	 */
	private static Context context;
	/**
	 * Passed to each CommandSession in connect; it turns the session's messages into delegate
	 * calls.
	 */
	private final Handler messageHandler;


	public BluetoothPosManager(Context context) {
		deviceFound = false;
		// The receiver and the message handler keep a reference back to this manager so they can
		// reach its fields.
		receiver = new DiscoveryReceiver(this);
		messageHandler = new MessageHandler(this);
		BluetoothPosManager.context = context; // 上下文，用于弹出对话框消息等。
		// The adapter is null on a device without Bluetooth. enable() only asks for power-on and
		// returns before the adapter is on, and the retry loop in startDiscovery allows for that.
		adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (!adapter.isEnabled()) {
				// 强制开启蓝牙适配器
				adapter.enable();
			}
		} else {
			// Without an adapter only this dialog is shown; construction still goes on to register
			// the receiver, and adapter stays null.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("No bluetooth devices");
			builder.setMessage("Your equipment does not support bluetooth, please change device");
			builder.setNegativeButton("cancel", new CancelClickListener(this));
			builder.show();
		}

		// Nine actions are registered, but DiscoveryReceiver acts only on ACTION_FOUND and
		// ACTION_ACL_DISCONNECTED.
		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothDevice.ACTION_FOUND);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
		intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		context.registerReceiver(receiver, intent);

		// 用于执行设备扫描超时任务
		this.discoveryHandler = new Handler();
	}

	// 16进制字符转2进制
	private static byte hexDigit(char digit) {
		// 指定字符串中指定字符第一个出现的索引
		return (byte) "0123456789ABCDEF".indexOf(digit);
	}
	
	/**
	 * Puts second before first, and a null array counts as empty: concat2({1}, {2,3}) gives
	 * {2,3,1}, and two nulls give an empty array.
	 */
	public static byte[] concat2(byte[] first, byte[] second) {
		byte[] result = new byte[(first == null ? 0 : first.length) + (second == null ? 0 : second.length)];
		if (second != null)
			System.arraycopy(second, 0, result, 0, second.length);
		if (first != null)
			System.arraycopy(first, 0, result, second == null ? 0 : second.length, first.length);
		return result;
	}

	/**
	 * 金额数据转字节数组 (分)
	 * 
	 * @param amount
	 *            元
	 * @return 字节数组
	 */
	public static byte[] amountToBytes(double amount) {
		// Rounds yuan to whole fen, then writes the result as ASCII decimal digits rather than
		// binary: 12.34 becomes 1234, then the bytes of "1234" in the platform default charset.
		long l = Math.round(amount * 100);
		return String.valueOf(l).getBytes();
	}

	/**
	 * 16进制字符串转字节数组
	 * 
	 * @param str
	 *            16进制字符串
	 * @return 字节数组
	 */
	public static byte[] hexToBytes(String str) {
		// Null or empty input gives null rather than an empty array.
		if (str == null || str.length() == 0) {
			return null;
		}
		// 移除空格
		str = str.replaceAll(" ", "").toUpperCase();
		// An odd number of digits gets a trailing zero, so "ABC" becomes "ABC0" and yields {0xAB,
		// 0xC0}.
		if (str.length() % 2 != 0) {
			str = str.concat("0");
		}
		char[] chars = str.toCharArray();
		// The length is even after padding, so this is exactly length / 2.
		byte[] bytes = new byte[(str.length() + 1) / 2];
		for (int i = 0; i < bytes.length; i++) {
			int pos = i << 1;
			// The even-indexed character gives the high nibble and the next one gives the low
			// nibble. hexDigit only finds 0-9 and A-F, which is why the string was uppercased; any
			// other character maps to -1.
			int left = hexDigit(chars[pos]) << 4;
			int right = hexDigit(chars[pos + 1]);
			bytes[i] = (byte) (left | right);
		}
		return bytes;
	}

	/**
	 * 检查校验和
	 * 
	 * @param bytes
	 *            数据，最后一个字节为校验和
	 * @return 校验是否通过
	 */

	public static boolean verifyChecksum(byte[] bytes) {
		// Null fails the check.
		if (bytes == null) {
			return false;
		}
		byte sum = 0;
		// Adds every byte except the last, wrapping modulo 256 through the byte cast. {0x01, 0x02,
		// 0x03} passes because 1 + 2 = 3, and buildPacket output passes too.
		for (int i = 0; i < bytes.length - 1; i++) {
			sum = (byte) (sum + bytes[i]);
		}
		return sum == bytes[bytes.length - 1];
	}

	/**
	 * Writes the low 16 bits of n, high byte first, and drops the rest: 300 gives {0x01, 0x2C},
	 * and 65537 gives {0x00, 0x01}.
	 */
	public static byte[] shortToBytes(int n) {
		byte[] b = new byte[2];
		b[0] = (byte) (n >> 8);
		b[1] = (byte) n;
		return b;
	}

	/**
	 * 封包数据
	 * 
	 * @param data
	 *            数据
	 * @param cmdType
	 *            命令头
	 * @return 封包后数据
	 */
	public static byte[] buildPacket(byte[] data, byte cmdType) {
		// Layout is 0x02, two length bytes, cmdType, 0x01, the data, 0x03, then the checksum. The
		// packet is data.length + 7 bytes, or 7 bytes when data is null.
		byte[] packet = new byte[data != null ? 5 + 2 + data.length : 7];
		// The length field counts the data plus 2: with 3 data bytes the packet is 10 bytes long
		// and the field is {0x00, 0x05}.
		byte[] _dataLength = shortToBytes(data == null ? 2 : data.length + 2);
		packet[0] = (byte) 0x02;
		packet[1] = _dataLength[0];
		packet[2] = _dataLength[1];
		packet[3] = cmdType;
		packet[4] = (byte) 0x01;
		if (data != null)
			System.arraycopy(data, 0, packet, 5, data.length);
		// The 0x03 trailer has to be written before the sum is taken because the sum includes it.
		packet[packet.length - 2] = (byte) 0x03;
		byte sum = 0;
		// Adds every byte before the last, including the 0x02 header and the 0x03 trailer.
		for (int i = 0; i < packet.length - 1; ++i) {
			sum = (byte) (sum + packet[i]);
		}
		packet[packet.length - 1] = sum;
		return packet;
	}

	/**
	 * 在数据前加上帧头字节和2字节长度
	 * 
	 * @param data
	 * @param readLength
	 * @return
	 */
	public static byte[] wrapFrame(byte[] data, int readLength, byte FrameByte) {
		// The result is sized from data.length, not readLength, so when readLength is smaller the
		// tail stays zero. readLength must not exceed data.length, or arraycopy throws
		// IndexOutOfBoundsException.
		byte[] returnByte = new byte[data.length + 3];
		// Only the low 16 bits of readLength go into the two length bytes.
		byte[] lengthByte = shortToBytes(readLength);
		returnByte[0] = FrameByte;
		returnByte[1] = lengthByte[0];
		returnByte[2] = lengthByte[1];
		System.arraycopy(data, 0, returnByte, 3, readLength);
		return returnByte;
	}

	/**
	 * 字节数组转16进制字符串
	 * 
	 * @param byteArray
	 *            字节数组
	 * @return 16进制字符串
	 */
	public static String bytesToHex(byte[] byteArray) {
		// Null gives the text "null" rather than a null reference.
		if (byteArray == null) {
			return "null";
		}
		int i;
		StringBuffer buf = new StringBuffer();
		String hex = null;
		for (i = 0; i < byteArray.length; i++) {
			// Masking with 0xFF stops sign extension, so -1 prints as FF; a single digit gets a
			// leading zero, so {0x0A, 0xFF} gives "0AFF".
			hex = Integer.toHexString((int) byteArray[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			buf.append(hex.toUpperCase(Locale.getDefault()));
		}
		return buf.toString();
	}

	/**
	 * 获取当前的命令会话
	 * 
	 * @return 当前的命令会话，没有时为null
	 */
	public static CommandSession getInstance() {
		// Returns the static session shared by all managers, which is null until current is
		// assigned.
		if (BluetoothPosManager.current == null) {
			return null;
		} else {
			return BluetoothPosManager.current;
		}
	}

	/**
	 * 解析终端信息
	 * 
	 * @param st
	 *            终端信息数据
	 * @return 剩余电量、电量百分比、终端号、PSAM号、UID、软件版本、硬件版本
	 */
	public static Map<String, String> parseTerminalInfo(byte[] st) {
		// Every code here makes parseFields read a field, so up to seven fields are read in stream
		// order.
		byte[] put = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07};
		System.out.println(bytesToHex(st));
		Map<String, String> map = new HashMap<String, String>();
		ArrayList<String> results = new ArrayList<String>();
		try {
			// The keys follow field position only, because parseFields never compares the tag
			// bytes in the stream. With fewer than seven fields, results.get throws
			// IndexOutOfBoundsException, which this catch does not handle.
			results = parseFields(st, put, results);
			map.put("batteryLevel", (results.get(0) == null) ? null : results.get(0));
			map.put("batteryPercentage", (results.get(1) == null) ? null : results.get(1));
			map.put("terminalId", (results.get(2) == null) ? null : results.get(2));
			map.put("psamNo", (results.get(3) == null) ? null : results.get(3));
			map.put("uid", (results.get(4) == null) ? null : results.get(4));
			map.put("softVersion", (results.get(5) == null) ? null : results.get(5));
			map.put("hardVersion", (results.get(6) == null) ? null : results.get(6));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return map;

	}

	/**
	 * 获取结果
	 * 
	 * @param st
	 *            返回的数据
	 * @return 获取结果
	 */
	public static String parseResult(byte[] st) {
		byte[] put = {0x01, 0x02, 0x03};
		System.out.println(bytesToHex(st));
		ArrayList<String> results = new ArrayList<String>();
		// Index 3 is the first value byte of the first field, because each field starts with a tag
		// byte and two length bytes. A zero there returns null without parsing.
		if (st[3] == 0) {
			return null;
		}
		try {
			results = parseFields(st, put, results);
			System.out.println(results.get(0));
			// If the first field is "0" the result is null; otherwise the third field's text is
			// returned and the second field is ignored.
			if (results.get(0).equals("0")) {
				return null;
			} else {
				return results.get(2);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when GBK decoding throws.
		return null;
	}

	/**
	 * 获取结果
	 * 
	 * @param st
	 *            返回的数据
	 * @return 解析结果
	 */
	public static Map<String, String> parseResponseData(byte[] st) {
		byte[] put = {0x01, 0x02, 0x03, 0x04};
		System.out.println(bytesToHex(st));
		Map<String, String> map = new HashMap<String, String>();
		ArrayList<String> results = new ArrayList<String>();
		try {
			results = parseFields(st, put, results);
			// Four fields are read; the first is not stored, and the second becomes the "data"
			// entry.
			map.put("data", (results.get(1) == null) ? null : results.get(1));
			map.put("", (results.get(2) == null) ? null : results.get(2));
			map.put("", (results.get(3) == null) ? null : results.get(3));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return map;

	}

	// 解析数据
	private static ArrayList<String> parseFields(byte[] stream,
			byte[] buf, ArrayList<String> list)
			throws UnsupportedEncodingException {
		// Read offset into stream; each field read moves it forward by 3 plus its value length.
		int i = 0;
		// Each entry of buf only decides whether one field is read. Codes 0x01-0x0A and 0x10-0x1F
		// read a field; any other code reads nothing and leaves i where it is.
		for (int j = 0; j < buf.length; j++) {
			switch (buf[j]) {
			case 0x01:
				if (i + 1 <= stream.length) {
					// The value length is the two bytes after the tag, high byte first. With
					// stream {0x01, 0x00, 0x02, '4', '1', 0x02, 0x00, 0x01, '9'} and buf {0x01,
					// 0x02}, the list gets "41" then "9", and i ends at 9.
					byte[] lb = new byte[(stream[1 + i] & 0xff) << 8 | stream[2 + i] & 0xff];
					System.arraycopy(stream, 3 + i, lb, 0, lb.length);
					// Values are decoded as GBK, and UnsupportedEncodingException passes up to the
					// caller.
					list.add(new String(lb, "GBK"));
					i += 3 + lb.length;
				}
				break;
			// Each case below reads its field the same way as case 0x01; only the guard differs,
			// comparing i + 2 instead of i + 1.
			default:
				switch (buf[j]) {
				case 0x02:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x03:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x04:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x05:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x06:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x07:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x08:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x09:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x0a:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x10:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x11:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x12:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x13:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x14:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x15:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x16:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x17:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x18:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x19:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x1a:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x1b:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x1c:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x1d:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x1e:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				case 0x1f:
					if (i + 2 <= stream.length) {
						byte[] lb = new byte[(stream[1 + i] & 0xff) << 8
								| stream[2 + i] & 0xff];
						System.arraycopy(stream, 3 + i, lb, 0, lb.length);
						list.add(new String(lb, "GBK"));
						i += 3 + lb.length;
					}
					break;
				}
				break;

			}

		}
		// Returns the list it was given, with the fields added to its end.
		return list;
	}

	/**
	 * 停止扫描
	 */
	public final void stopDiscovery() {
		// With no adapter, or when no scan is running, nothing is cancelled and any posted timeout
		// task stays queued.
		if (this.adapter != null) {
			if (this.adapter.isDiscovering()) {
				this.adapter.cancelDiscovery();

				// Removing the task stops it from running later and calling the delegate after
				// this cancellation.
				discoveryHandler.removeCallbacks(discoveryTask);
				this.discoveryTask = null;
			}
		}
	}

	/**
	 * 启动扫描，如果在给定时间内没有任何回应则停止扫描并报告扫描结果；
	 * 适配器在给定时间内未能开始扫描（如蓝牙未开启）时不再扫描
	 * 
	 * @param timeout
	 *            扫描超时时长，单位：毫秒
	 */
	public final void startDiscovery(int timeout) {
		// 创建新的超时任务
		discoveryTask = new DiscoveryTimeoutTask(this);
		// Blocks the calling thread and retries every 100 ms while the adapter refuses to start,
		// for example while it is still turning on. With timeout 1000 it tries at waited 0, 100,
		// ... 1000, which is eleven attempts, and then gives up.
		int waited = 0;
		while (true) {
			if (adapter.startDiscovery()) {
				break;
			}
			if (waited >= timeout) {
				// When it gives up nothing is posted, so no timeout callback comes from this call,
				// even though discoveryTask already holds the new task.
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			waited += 100;
		}
		// The same timeout also limits how long the scan runs before DiscoveryTimeoutTask cancels
		// it.
		discoveryHandler.postDelayed(discoveryTask, timeout);
	}

	/**
	 * 停止扫描，用指定的蓝牙设备连接命令会话
	 * 
	 * @param device
	 *            配对好的蓝牙设备
	 * @param session
	 *            命令会话
	 */
	public final void connect(BluetoothDevice device, CommandSession session) {
		// If a scan is running, stopping it also removes its pending timeout task, so no timeout
		// callback arrives during the connection.
		this.stopDiscovery();

		// The handler is set before connect, so any message the session sends while connecting
		// goes to MessageHandler.
		session.setHandler(this.messageHandler);
		session.connect(device);
		return;
	}

	public final void setDelegate(IYHPosManagerDelegate delegate) {
		this.delegate = delegate;
	}

}
