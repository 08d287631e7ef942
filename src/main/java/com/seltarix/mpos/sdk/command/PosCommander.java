/*
 * Turns high-level card-terminal operations into hex command strings and sends them one at a time
 * through a single UpProtocol instance, then decodes the hex reply into a caller-supplied
 * TransactionResult. Most commands follow the same shape: build a string that starts with a
 * four-digit command code, pass it to executeCommand with a timeout, log the elapsed time, return
 * the protocol status unchanged if it is nonzero, and otherwise slice fixed or length-prefixed
 * fields out of the reply. Call init before any command so the protocol has its transport, and
 * close to cancel it. Results come back as int status codes, with 0 meaning success.
 */
package com.seltarix.mpos.sdk.command;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.seltarix.mpos.sdk.comm.common.ResponseBuffer;
import com.seltarix.mpos.sdk.transport.Transport;
import com.seltarix.mpos.sdk.protocol.UpProtocol;
import com.seltarix.mpos.sdk.command.model.ApduResponse;
import com.seltarix.mpos.sdk.command.model.AidResult;
import com.seltarix.mpos.sdk.command.model.CardResponse;
import com.seltarix.mpos.sdk.command.model.CardType;
import com.seltarix.mpos.sdk.command.model.DeviceInfo2;
import com.seltarix.mpos.sdk.command.model.FirmwareResult;
import com.seltarix.mpos.sdk.command.model.OfflineTransDetail;
import com.seltarix.mpos.sdk.command.model.PinData;
import com.seltarix.mpos.sdk.command.model.PosApi;
import com.seltarix.mpos.sdk.command.model.PublicKeyResult;
import com.seltarix.mpos.sdk.command.model.RecoveryInfo;
import com.seltarix.mpos.sdk.command.model.TransactionResult;
import com.seltarix.mpos.sdk.logging.Logger2;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;
import com.seltarix.mpos.sdk.tlv.HexUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements PosApi; each public method sends one command and blocks until the reply or its
 * timeout arrives, so calls on one instance run one after another through the shared protocol
 * object.
 */
public final class PosCommander implements PosApi {
	
	/**
	 * Reads the class name from the top stack frame of an exception created during static
	 * initialisation, which is this class's own initializer, so the value is the fully qualified
	 * name of PosCommander.
	 */
	private static String TAG_CLASS_NAME = new Exception().getStackTrace()[0]
			.getClassName();

	/**
	 * Wraps the class name in angle brackets and is used as the tag for every log line in this
	 * class.
	 */
	private static String LOG_TAG = "<" + TAG_CLASS_NAME + ">";

	// ////命令标签///

	private static final String CMD_GET_DEV_INFO = "0101";

	private static final String CMD_RESET = "0107";

	private static final String CMD_GET_TIME = "0108";

	private static final String CMD_SET_TIME = "0109";

	private static final String CMD_GET_HW_PARAM = "010A";

	private static final String CMD_DOWNLOAD_FIRMWARE = "010C";

	private static final String CMD_UPDATE_WORK_KEY = "0202";

	private static final String CMD_DISPLAY_CONFIRM = "0207";

	private static final String CMD_START_CARD_READER = "0304";

	private static final String CMD_READ_CARD_NUM = "0305";

	private static final String CMD_REQUEST_PIN = "0404";

	/**
	 * Seventeen card-data tags joined with no separator, each four hex characters long, giving a
	 * 68-character string.
	 */
	private static final String CARD_DATA_TAG_LIST = "DF60"
			+ "DF61" + "DF62"
			+ "DF64" + "DF65" + "DF66" + "DF67"
			+ "DF68" + "DF69"
			+ "DF70" + "DF72" + "DF73" + "DF74" + "DF75" + "DF76" + "DF77"
			+ "DF78";

	private static final String CMD_READ_TRACK_DATA = "0306";

	private static final String CMD_DISPLAY_ON_TERMINAL = "0701";

	private static final String CMD_UPDATE_PUBLIC_KEY = "0501";

	private static final String CMD_UPDATE_AID = "0502";

	private static final String CMD_CALCULATE_MAC = "0204";

	private static final String CMD_EXECUTE_PBOC = "0503";

	private static final String CMD_SECOND_AUTHORIZE = "0506";

	private static final String CMD_READ_PBOC_OFFLINE_DETAIL = "0507";

	private static final String CMD_DELETE_PBOC_OFFLINE_DETAIL = "0508";

	private static final String CMD_READ_OFFLINE_SUMMARY = "0509";

	private static final String CMD_END = "0510";

	private static final String CMD_UPDATE_CONTACTLESS_PARAM = "050C";

	private static final String CMD_GET_AUTH_RANDOM = "050A";

	/**
	 * Default timeout for most commands; executeCommand also falls back to it when a caller passes
	 * 0.
	 */
	private static final int longTimeoutMs = 60000;

	/**
	 * Timeout for quick queries such as reset, device info, time and track data.
	 */
	private static int shortTimeoutMs = 30000;

	private static int extraLongTimeoutMs = 120000;

	private Context context;

	private BluetoothAdapter bluetoothAdapter;
	
	private Transport callback;
	
	/**
	 * Protocol layer shared by every command; init gives it the transport, releaseTransport resets
	 * its sequence, and close cancels it.
	 */
	private UpProtocol transport = new UpProtocol();

	/**
	 * Each int argument becomes one hex field via intToHex, appended after the command code in the
	 * order type, record count, index, count. On success the whole reply is parsed by
	 * OfflineTransDetail and stored on the result.
	 */
	private int readPbocOfflineTransDetail(int type, int btRecordCount,
			int idx, int btCount, TransactionResult result) {
		String typeStr = ByteUtils2.intToHex(type);
		String btRecordCountStr = ByteUtils2.intToHex(btRecordCount);
		String idxStr = ByteUtils2.intToHex(idx);
		String btCountStr = ByteUtils2.intToHex(btCount);
		ResponseBuffer response = new ResponseBuffer();
		String sendDataStr = CMD_READ_PBOC_OFFLINE_DETAIL + typeStr
				+ btRecordCountStr + idxStr + btCountStr;
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "readPBOCOfflineTransDetail cost[" + (end - start)
				+ "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error readPBOCOfflineTransDetail cmd"
					+ String.format("%x", r));
			return r;
		}
		String responseStr = ByteUtils2.bytesToHexN(response.data, response.length);
		OfflineTransDetail offlineTransDetail = new OfflineTransDetail();
		offlineTransDetail.parse(responseStr);
		result.setOfflineTransDetail(offlineTransDetail);
		return 0;
	}

	/**
	 * The header is type (width 2), version (width 8), total length (width 8) and chunk length
	 * (width 4) from intToHexPadded, followed by the chunk bytes as hex. With null data the chunk
	 * length is written as 0 and no payload follows.
	 */
	private int downloadFirmwareOrApp(int type, int version, int length,
			byte[] data, TransactionResult result) {
		String sendDataStr;
		long start = System.currentTimeMillis();
		ResponseBuffer response = new ResponseBuffer();
		if (null != data) {
			sendDataStr = CMD_DOWNLOAD_FIRMWARE
					+ ByteUtils2.intToHexPadded(type, 2) + ByteUtils2.intToHexPadded(version, 8)
					+ ByteUtils2.intToHexPadded(length, 8) + ByteUtils2.intToHexPadded(data.length, 4)
					+ ByteUtils2.bytesToHexString(data);
		} else {
			sendDataStr = CMD_DOWNLOAD_FIRMWARE
					+ ByteUtils2.intToHexPadded(type, 2) + ByteUtils2.intToHexPadded(version, 8)
					+ ByteUtils2.intToHexPadded(length, 8) + ByteUtils2.intToHexPadded(0, 4);
		}
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "DownloadFirmwareorAPP cost[" + (end - start)
				+ "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error DownloadFirmwareorAPP cmd"
					+ String.format("%x", r));
			return r;
		}
		FirmwareResult firmwareResult = new FirmwareResult();
		String responseStr = ByteUtils2.bytesToHexN(response.data, response.length);
		// A reply that FirmwareResult cannot parse yields 33294 and leaves the result untouched.
		if (!firmwareResult.parse(responseStr)) {
			return 33294;
		}
		result.setFirmwareResult(firmwareResult);
		return 0;
	}

	/**
	 * The date and amount strings are appended exactly as given, so the caller must supply them
	 * already hex-formatted at the width the terminal expects.
	 */
	private int deletePbocOfflineTransDetail(int type, int idx, String date,
			String amount) {
		ResponseBuffer response = new ResponseBuffer();
		String typeStr = ByteUtils2.intToHex(type);
		String idxStr = ByteUtils2.intToHex(idx);
		String sendDataStr = CMD_DELETE_PBOC_OFFLINE_DETAIL + typeStr + idxStr
				+ date + amount;
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "deletePBOCOfflineTransDetail cost["
				+ (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error deletePBOCOfflineTransDetail cmd"
					+ String.format("%x", r));
			return r;
		}
		// Only the first reply byte is checked: 0 returns success and any other value returns
		// 33293.
		if (response.data[0] == 0) {
			return 0;
		} else {
			return 33293;
		}
	}

	/**
	 * Both text lines are sent GBK-encoded with a one-byte length prefix. The wait is the
	 * on-screen interval plus one second, so an interval of 30 gives 31000 ms.
	 */
	private int displayAndConfirm(int byDispNo, int btTimeIntv, String disLine1,
			String disLine2, TransactionResult result) {
		String dispNoStr = ByteUtils2.intToHex(byDispNo);
		String intvStr = ByteUtils2.intToHex(btTimeIntv);
		String dispLine1Str = encodeGbkLengthPrefixed(disLine1);
		String dispLine2Str = encodeGbkLengthPrefixed(disLine2);
		String sendDataStr = CMD_DISPLAY_CONFIRM + dispNoStr + intvStr
				+ dispLine1Str + dispLine2Str;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response,
				(btTimeIntv + 1) * 1000);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "displayAndConfirm cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error displayAndConfirm cmd"
					+ String.format("%x", r));
			return r;
		}
		// The reply is split into the first 16 hex characters (8 bytes) and everything from
		// character 18 on; characters 16 and 17 are skipped. A reply too short for substring
		// throws and maps to 33294.
		try {
			String responseStr = ByteUtils2.bytesToHexN(response.data, response.length);
			result.setDisplayLine1(responseStr.substring(0, 16));
			result.setDisplayLine2(responseStr.substring(18));
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	/**
	 * The last parameter carries the hex data to be MACed; it is overwritten with the full
	 * command: code, key type, key index, key group and MAC value, then the data length in bytes
	 * (hex length / 2) and the data itself.
	 */
	private int verifyMac(int workKeyType, int workKeyIdx,
			String f64WorkKeyGroup, String macValue, String sendDataStr) {
		String intvStr = ByteUtils2.intToHex(workKeyType);
		String dispLine1Str = ByteUtils2.intToHex(workKeyIdx);
		String dispLine2Str = f64WorkKeyGroup + macValue;
		sendDataStr = CMD_CALCULATE_MAC + intvStr + dispLine1Str + dispLine2Str
				+ ByteUtils2.intToHexPadded(sendDataStr.length() / 2, 4)
				+ sendDataStr;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "verifyMAC cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error verifyMAC cmd"
					+ String.format("%x", r));
			return r;
		}
		String responseStr = ByteUtils2.bytesToHexN(response.data, response.length);
		// The reply hex is turned back into text, and only text equal to "00" (case ignored)
		// counts as success; anything else returns 33282.
		String autherRet = ByteUtils2.hexToString(responseStr);
		if (autherRet.equalsIgnoreCase("00")) {
			return 0;
		} else {
			return 33282;
		}
	}

	/**
	 * 命令发送
	 * 
	 * @param sendStr
	 *            命令数据
	 * @param response
	 *            返回数据
	 * @param timeout
	 *            等待响应超时
	 * @return 命令返回值
	 */
	private int executeCommand(String sendStr, ResponseBuffer response,
			long timeout) {
		// 只记录命令码和返回长度，不记录密钥等数据
		Logger2.error(LOG_TAG, "------excuteCmd 指令"
				+ sendStr.substring(0, Math.min(4, sendStr.length())));
		int r = 0;

		// A zero timeout means "use the default", for example when displayOnTerminal is called
		// with bTimeSecond 0.
		if (timeout == 0) {
			timeout = longTimeoutMs;
		}
		// The protocol fills response.data and response.length; its status is returned unchanged
		// so callers can tell protocol errors from their own parse codes.
		r = transport.sendCommand(sendStr, response, timeout);
		if (r != 0) {
			String errorCode = String.format("%x", r);
			Logger2.error(LOG_TAG, "------excuteCmd 错误" + errorCode);
		}
		if (response.length > 0) {
			Logger2.error(LOG_TAG, "------excuteCmd 返回长度" + response.length);
		}
		return r;
	}

	/**
	 * Sends command 0213 with two TLV-style items: FFD1 holding the key group and FFD2 holding the
	 * MAC value, each preceded by a one-byte length from %02x of hex length / 2. A 32-character
	 * group gives "10".
	 */
	private int genSessionKey(String f64WorkKeyGroup, String macValue,
			TransactionResult result) {
		int r;
		String sendStr;
		ResponseBuffer response = new ResponseBuffer();
		sendStr = "0213" + "FFD1"
				+ String.format("%02x", f64WorkKeyGroup.length() / 2)
				+ f64WorkKeyGroup + "FFD2"
				+ String.format("%02x", macValue.length() / 2) + macValue;
		long start = System.currentTimeMillis();
		r = executeCommand(sendStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "genSessionKey cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error genSessionKey cmd"
					+ String.format("%x", r));
			return r;
		}
		String ret = ByteUtils2.bytesToHexN(response.data, response.length);
		Logger2.error(LOG_TAG, "0213收到的数据长度=" + ret.length());
		try {
			// The reply must begin with FFD3; its length byte sits at characters 4-6 and the value
			// starts at character 8, skipping characters 6-8. With a length of 0x10 the key is
			// characters 8 to 40.
			if (!ret.substring(0, 4).equalsIgnoreCase("FFD3")) {
				return 33294;
			}
			int skLen = ByteUtils2.hexToInt(ret.substring(4, 6));
			// The macValue parameter is reused to hold the extracted session key before it is
			// stored on the result.
			macValue = ret.substring(8, 8 + (skLen << 1));
		} catch (Exception e) {
			return 33294;
		}
		result.setSessionKey(macValue);
		return 0;
	}

	// 获取随机数（8字节）
	private int getAuthRandom(byte[] result) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand("050A", response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "getAuthRandom cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error getAuthRandom cmd"
					+ String.format("%x", r));
			return r;
		}
		try {
			// The caller's array must hold at least 8 bytes; a shorter array makes arraycopy
			// throw, which maps to 33294.
			System.arraycopy(response.data, 0, result, 0, 8);
		} catch (Exception e) {
			return 33294;
		}

		return 0;
	}

	/**
	 * Builds tag, byte length (hex length / 2) and value, then appends the check value v. An empty
	 * value produces only the tag and "00", and the check value is dropped. Example: tag 1 with a
	 * 32-character key gives the tag, a length of 16 from intToHex, the key, and then v.
	 */
	private static String encodeFieldWithLength(int tag, String value, String v) {
		String tagStr = ByteUtils2.intToHex(tag);
		String lenstr = "";
		if (value.length() == 0 || value == null) {
			lenstr = "00";
			value = "";
			v = "";
		} else {
			lenstr = ByteUtils2.intToHex(value.length() / 2);
		}
		return tagStr + lenstr + value + v;
	}

	private int getDevHardwareParam(String amount, TransactionResult result) {
		ResponseBuffer response = new ResponseBuffer();
		String responseStr;
		int r = 0;
		// The amount string is appended directly after command 010A as the request body.
		String sendDataStr = CMD_GET_HW_PARAM + amount;
		long start = System.currentTimeMillis();
		r = executeCommand(sendDataStr, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "GetDevHardwareParam cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error GetDevHardwareParam cmd"
					+ String.format("%x", r));
			return r;
		}
		responseStr = ByteUtils2.bytesToHexN(response.data, response.length);
		Logger2.info(LOG_TAG, "接收到pos返回的数据==" + responseStr);
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			// unpackTag splits the reply into tag/value pairs; each pair is copied into a HashMap
			// owned by the result and logged. Any exception during unpacking returns 33294.
			Map<String, String> tagMap = ByteUtils2.unpackTag(new String[] { responseStr });
			Iterator<Map.Entry<String, String>> entries = tagMap.entrySet()
					.iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				String key = entry.getKey();
				String value = entry.getValue();
				tagMap.put(key, value);
				map.put(key, value);
				Logger2.info(LOG_TAG, key + "=" + value);
			}
		} catch (Exception e) {
			return 33294;
		}
		result.setHwParams(map);
		return 0;
	}

	/**
	 * 更新复苏参数
	 * 
	 * @param type
	 *            复苏参数类型，01时附带复苏参数值
	 * @param value
	 *            复苏参数值
	 */
	private int updateRecoveryInfo(String type, String value,
			TransactionResult result) {
		ResponseBuffer response = new ResponseBuffer();
		String responseStr;
		String v;
		String sendDataStr = "A00A" + type;
		if ("01".equals(type)) {
			value = ByteUtils2.stringToHex(value);
			v = ByteUtils2.intToHexPadded(value.length() / 2, 4) + value;
			sendDataStr = sendDataStr + v;
		}
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "updateRecoveryInfo cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error updateRecoveryInfo cmd"
					+ String.format("%x", r));
			return r;
		}
		responseStr = HexUtil.bytesToHex(response.data, 0, response.length);
		// The first two reply bytes are read as text, so bytes 0x30 0x30 ("3030") become "00" and
		// mean success. On success the whole reply is parsed into a RecoveryInfo for the given
		// type; otherwise 33300 is returned.
		String responseCode = ByteUtils2.hexToString(responseStr.substring(0, 4));
		if ("00".equals(responseCode)) {
			RecoveryInfo recoveryInfo = new RecoveryInfo(type);
			recoveryInfo.parse(responseStr);
			result.setRecoveryInfo(recoveryInfo);
			return 0;
		} else {
			return 33300;
		}
	}

	/**
	 * Sends the raw bytes as hex after command 050C; only the protocol status matters and the
	 * reply body is ignored.
	 */
	private int updateContactlessParam(byte[] data) {
		ResponseBuffer response = new ResponseBuffer();
		String sendDataStr = CMD_UPDATE_CONTACTLESS_PARAM
				+ ByteUtils2.bytesToHex(data);
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "updateContactlessParam cost[" + (end - start)
				+ "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error updateContactlessParam cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	/**
	 * The length prefix counts characters of the input before it is hex-encoded. For example "12"
	 * gives intToHex(2) followed by the hex of the two characters. A null or empty string becomes
	 * the single byte "00".
	 */
	private static String encodeLvString(String data) {
		if (TextUtils.isEmpty(data)) {
			return "00";
		}
		String lenStr = ByteUtils2.intToHex(data.length());
		String hexStr = ByteUtils2.stringToHex(data);
		StringBuilder result = new StringBuilder();
		result.append(lenStr);
		result.append(hexStr);
		return result.toString();
	}

	/**
	 * Resets the protocol's sequence state through resetSeq.
	 */
	private void releaseTransport() {
		transport.resetSeq();
	}

	/**
	 * Sends only command 0509; reply data is not parsed or returned, so success means only that
	 * the exchange completed.
	 */
	private int readOfflineTransDetailSummary() {
		ResponseBuffer response = new ResponseBuffer();
		String sendDataStr = CMD_READ_OFFLINE_SUMMARY;
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "readOfflineTransDetailSummary cost["
				+ (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error readOfflineTransDetailSummary cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	/**
	 * Encodes the text as GBK and writes a one-byte length from intToHex followed by the bytes as
	 * hex. "OK", for example, is two bytes. Returns null if the platform lacks GBK.
	 */
	private static String encodeGbkLengthPrefixed(String data) {
		try {
			byte[] bytes = data.getBytes("GBK");
			String lenStr = ByteUtils2.intToHex(bytes.length);
			String valueStr = ByteUtils2.bytesToHexString(bytes);
			String result = lenStr + valueStr;
			return result;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final int reset() {
		ResponseBuffer response = new ResponseBuffer();
		String sendDataStr = CMD_RESET;
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "reset cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error reset cmd" + String.format("%x", r));
			return r;
		}
		return 0;
	}

	@Override
	public final int endTransaction(int modeFlag) {
		// The mode field is always built from the constant 1.
		String modeStr = ByteUtils2.intToHex(1);
		String sendDataStr = CMD_END + modeStr;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "End cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error End cmd" + String.format("%x", r));
			return r;
		}
		return 0;
	}
	

	/**
	 * Sends command 0304 with fixed type and flag fields, the timeout, a fixed 10-byte display
	 * field, the amount as given, and length-prefixed transaction type, authorised amount and
	 * other amount. The wait is the card timeout plus one second.
	 */
	@Override
	public final int startCardReader(int btCardType, int flag,
			int btTimeoutIntv, int connectTimeout, int btResetMode,
			int requestMode, String disLine, String amount,
			String transactionType, int customType, String amtAuth,
			String amtOther, int featureFlag, TransactionResult result) {
		ResponseBuffer response = new ResponseBuffer();
		String cardTypeStr = ByteUtils2.intToHex(0);
		String btFlagtypeStr = ByteUtils2.intToHex(224);
		String btResStr = ByteUtils2.intToHex(0);
		String btReqResStr = ByteUtils2.intToHex(0);
		String keyTypeOfPinStr = ByteUtils2.intToHex(0);
		String keyIndexStr = ByteUtils2.intToHex(0);
		String macKeyStr = ByteUtils2.intToHex(0);
		String btTimeoutIntvStr = ByteUtils2.intToHex(btTimeoutIntv);
		// The display field always occupies 10 bytes: up to the first 10 GBK bytes of disLine are
		// copied in, and the rest stay zero.
		byte[] sshow = new byte[10];
		try {
			byte[] dd = disLine.getBytes("GBK");
			System.arraycopy(dd, 0, sshow, 0, dd.length <= 10 ? dd.length : 10);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 33299;
		}
		String disLineStr = ByteUtils2.bytesToHex(sshow);
		StringBuilder sb = new StringBuilder();
		sb.append(disLineStr);
		int disLen = disLineStr.length() / 2;
		for (int j = 0; j < 10 - disLen; j++) {
			sb.append("20");
		}
		String amountStr = amount;
		String transactionTypeStr = transactionType;
		String sendDataStr = CMD_START_CARD_READER + cardTypeStr
				+ btFlagtypeStr + btTimeoutIntvStr + btResStr + btReqResStr
				+ keyTypeOfPinStr + disLineStr + amountStr
				+ encodeLvString(transactionTypeStr) + macKeyStr
				+ encodeLvString(amtAuth)
				+ encodeLvString(amtOther) + keyIndexStr;

		Logger2.info(LOG_TAG, "startCardReader inStruct" + sendDataStr);
		long start = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "startCardReader timeout=[" + btTimeoutIntv
				+ "]");

		int r = executeCommand(sendDataStr, response,
				(btTimeoutIntv + 1) * 1000);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "startCardReader cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error startCardReader cmd"
					+ String.format("%x", r));
			// Status 33074 from the protocol is passed through unchanged; every other nonzero
			// status is reported as 33285.
			if (r == 33074) {
				return r;
			}
			return 33285;
		}
		
		String ret = ByteUtils2.bytesToHexN(response.data, response.length);
		int accountLen = 0;
		try {
			// The first reply byte selects the outcome. Values 0, 5 and 7 set the card type to
			// magnetic, contact IC and contactless. Value 6 continues without setting a type.
			// Values 1 through 4 return their own error codes, and unknown values return 33285.
			switch (response.data[0]) {
			case 0:
				Logger2.debug(LOG_TAG, "刷卡成功");
				result.cardDetectResult.setCardType(CardType.MagneticCard);
				break;
			case 1:
				Logger2.debug(LOG_TAG, "刷卡失败");
				return 33298;
			case 2:
				Logger2.debug(LOG_TAG, "刷卡成功，加密处理失败");
				return 33302;
			case 3:
				Logger2.debug(LOG_TAG, "刷卡超时");
				return 33296;
			case 4:
				Logger2.debug(LOG_TAG, "取消刷卡");
				return 33297;
			case 5:
				Logger2.debug(LOG_TAG, "IC卡已插入");
				result.cardDetectResult.setCardType(CardType.IC_TOUCH);
				break;
			case 6:
				Logger2.debug(LOG_TAG, "手输成功");
				break;
			case 7:
				Logger2.debug(LOG_TAG, "检测到非接IC卡");
				result.cardDetectResult.setCardType(CardType.IC_NO_TOUCH);
				break;
			default:
				Logger2.error(LOG_TAG, "未识别的返回码"
						+ (int) response.data[2]);
				return 33285;
			}
			result.cardDetectResult.setCardNo(ret.substring(3));
			// The account length is read as decimal digits from hex characters 10-14, and the
			// account data runs twice that many characters from character 14. For example "0016"
			// selects characters 14 to 46.
			accountLen = Integer.parseInt(ret.substring(10, 14));
			result.cardDetectResult.setCardInfo(ret.substring(14,
					14 + (accountLen << 1)));
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int requestInputPin(int showDispConfirm, int pinCipherTypeExt,
			int pinLengthMod, String notAllowPinLength, String t5WorkKeyIndex,
			TransactionResult result) {
		String showDispConfirmStr = ByteUtils2.intToHex(showDispConfirm);
		String pinCipherTypeStr = ByteUtils2.intToHex(pinCipherTypeExt);
		String pinLengthModStr = ByteUtils2.intToHex(pinLengthMod);
		ResponseBuffer response = new ResponseBuffer();
		// The PIN key index and the disallowed-length field are appended exactly as given after
		// the three single-byte options. The first option also sets the wait: a value of 30 gives
		// 31000 ms.
		String sendDataStr = CMD_REQUEST_PIN + showDispConfirmStr
				+ pinCipherTypeStr + pinLengthModStr + notAllowPinLength
				+ t5WorkKeyIndex;
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response,
				(showDispConfirm + 1) * 1000);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "requestInputPIN cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error requestInputPIN cmd"
					+ String.format("%x", r));
			return r;
		}
		try {
			String responseStr;
			responseStr = ByteUtils2.bytesToHexN(response.data, response.length);
			String is36Str = responseStr.substring(0, 2);
			PinData pinData = result.getPinData();
			// The two-character type is stored before branching. Type "00" fills four 16-character
			// blocks at characters 2-66, type "01" fills only blocks 3 and 4 from characters 2-34,
			// "02" and "03" return 33291 and 33292, and any other type returns 0 with only the
			// type set.
			pinData.setPinType(is36Str);
			if (is36Str.equals("00")) {
				pinData.setPinBlock1(responseStr.substring(2, 18));
				pinData.setPinBlock2(responseStr.substring(18, 34));
				pinData.setPinBlock3(responseStr.substring(34, 50));
				pinData.setPinBlock4(responseStr.substring(50, 66));
			} else if (is36Str.equals("01")) {
				pinData.setPinBlock3(responseStr.substring(2, 18));
				pinData.setPinBlock4(responseStr.substring(18, 34));
			} else {
				if (is36Str.equals("02")) {
					return 33291;
				}
				if (is36Str.equals("03")) {
					return 33292;
				}
			}
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int setTerminalParam(int offset, int length,
			TransactionResult result) {
		int r;
		String sendCode;
		ResponseBuffer response = new ResponseBuffer();
		String ret;
		// Negative offset or length is rejected with 33280 before anything is sent.
		if (offset < 0 || length < 0) {
			return 33280;
		}
		String tmpOffset = String.format("%04x", offset);
		String tmpLen = String.format("%04x", length);
		// Subcommand 00 of 0110 reads parameters; offset and length are four hex digits each.
		// Offset 0 and length 32 send "01100000000020", and the raw hex reply is stored on the
		// result.
		sendCode = "011000" + tmpOffset + tmpLen;
		long start = System.currentTimeMillis();
		r = executeCommand(sendCode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "setParam cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error setParam cmd"
					+ String.format("%x", r));
			return r;
		}
		ret = ByteUtils2.bytesToHexN(response.data, response.length);
		Logger2.error(LOG_TAG, "0110收到的数据Str=" + ret);
		result.setParamData(ret);
		return 0;
	}

	@Override
	public final int updateWorkKey(int keyIndex, int pinKeyTag, String pinKey,
			String pinKeyCheckValue, int macKeyTag, String macKey,
			String macKeyCheckValue, int trackKeyTag, String trackKey,
			String trackKeyCheckValue) {
		// All six key and check-value strings must be non-null, otherwise 33280 is returned and
		// nothing is sent.
		if (pinKey == null || pinKeyCheckValue == null || macKey == null
				|| macKeyCheckValue == null || trackKey == null
				|| trackKeyCheckValue == null) {
			return 33280;
		}
		long start = System.currentTimeMillis();
		ResponseBuffer response = new ResponseBuffer();
		// The key index is followed by three tag/length/key/check groups for the PIN, MAC and
		// track keys, in that order; an empty key collapses its group to the tag and "00".
		String sendDataStr = CMD_UPDATE_WORK_KEY + ByteUtils2.intToHex(keyIndex)
				+ encodeFieldWithLength(pinKeyTag, pinKey, pinKeyCheckValue)
				+ encodeFieldWithLength(macKeyTag, macKey, macKeyCheckValue)
				+ encodeFieldWithLength(trackKeyTag, trackKey, trackKeyCheckValue);
		int r = executeCommand(sendDataStr, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "updateWorkKey cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error updateWorkKey cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	@Override
	public final int calculateMac(int keyType, int keyIndex, String workKeyGroup,
			byte[] data, TransactionResult result) {
		String dataStr = ByteUtils2.bytesToHex(data);
		// The key type field is fixed at 240 and the keyType argument is not sent. The key group
		// is followed by a fixed 16-character block, then the data length in bytes (width 4) and
		// the data.
		String sendDataStr = CMD_CALCULATE_MAC + ByteUtils2.intToHexPadded(240, 2)
				+ ByteUtils2.intToHexPadded(keyIndex, 2) + workKeyGroup
				+ "FFFFFFFFFFFFFFFF"
				+ ByteUtils2.intToHexPadded(dataStr.length() / 2, 4) + dataStr;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		int r = executeCommand(sendDataStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "calculateMac cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error calculateMac cmd"
					+ String.format("%x", r));
			return r;
		}
		String ret = ByteUtils2.bytesToHexN(response.data, response.length);
		try {
			// The first byte is always the result code. A reply longer than 18 hex characters
			// carries 8 extra bytes before the MAC, so it needs 34 characters. A shorter reply has
			// the MAC right after the code.
			result.macData.setResultCode(ret.substring(0, 2));
			// 较长的返回在MAC前多带8字节数据
			if (ret.length() > 18) {
				result.macData.setExtraValue(ret.substring(2, 18));
				result.macData.setMac(ret.substring(18, 34));
			} else {
				result.macData.setMac(ret.substring(2, 18));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 33294;
		}
		return 0;
	}

	@Override
	public final int readCardNum(int timeout, TransactionResult result) {
		String sendDataStr = CMD_READ_CARD_NUM + ByteUtils2.intToHex(timeout);
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		// The terminal gets the timeout in seconds as one byte, and the host waits one second
		// longer; 20 gives 21000 ms.
		int r = executeCommand(sendDataStr, response, (timeout + 1) * 1000);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "readCardNum cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error readCardNum cmd"
					+ String.format("%x", r));
			return r;
		}
		try {
			String str = ByteUtils2.bytesToHexN(response.data, response.length);
			int m = 0;
			// Fixed layout: 14 hex characters (7 bytes) of PAN, then 16 (8 bytes) of card
			// sequence. The next three fields each have a one-byte length, so a length of 0x05
			// takes 10 characters and a length of 0 skips the field. A final 16-character field
			// follows.
			result.cardNumData.setPan(str.substring(m, m + 14));
			m += 14;
			result.cardNumData.setCardSeq(str.substring(m, m + 16));
			m += 16;
			// 三段以1字节长度开头的可选数据
			int extra1len = Integer.parseInt(str.substring(m, m + 2), 16);
			m += 2;
			if (extra1len != 0) {
				result.cardData.setExtra1(str.substring(m, m + (extra1len << 1)));
				m += extra1len << 1;
			}
			int extra2len = Integer.parseInt(str.substring(m, m + 2), 16);
			m += 2;
			if (extra2len != 0) {
				result.cardData.setExtra2(str.substring(m, m + (extra2len << 1)));
				m += extra2len << 1;
			}
			int extra3len = Integer.parseInt(str.substring(m, m + 2), 16);
			m += 2;
			if (extra3len != 0) {
				result.cardData.setExtra3(str.substring(m, m + (extra3len << 1)));
				m += extra3len << 1;
			}
			result.cardData.setExtra4(str.substring(m, m + 16));
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int setPosMasterKey(int offset, String indexKey) {
		int r;
		if (indexKey == null) {
			return 33280;
		}
		String keyStr = ByteUtils2.intToHexPadded(offset, 2);
		String keyLenStr = ByteUtils2.intToHexPadded(indexKey.length() / 2, 2);
		// The key slot from offset (width 2) is followed by a fixed "21" field, the key length in
		// bytes (hex length / 2, width 2) and the key hex. A null key returns 33280.
		String sendStr = "0210" + keyStr + "21" + keyLenStr + indexKey;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand(sendStr, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "updateContactlessParam cost[" + (end - start)
				+ "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error setPosMKey cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	@Override
	public final int setParamAndFetch(String paramName,
			TransactionResult result) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		// Subcommand 00 of 0111 with the parameter name appended; the raw hex reply is stored on
		// the result, unlike setParamRaw, which sends subcommand 01 and keeps nothing.
		String sendCode = "011100" + paramName;
		long start = System.currentTimeMillis();
		r = executeCommand(sendCode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "setParam cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error setParam cmd"
					+ String.format("%x", r));
			return r;
		}
		String ret = ByteUtils2.bytesToHexN(response.data, response.length);
		Logger2.error(LOG_TAG, "0111收到的数据Str=" + ret);
		result.setParamDataFetched(ret);
		return 0;
	}

	@Override
	public final int displayOnTerminal(int distypeNo, String disLine1,
			int disDispIntv, String disLine2, int btBringBackCurrentCard,
			String disLine3, int bTimeSecond) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		// Three GBK text lines, each with a one-byte length, are interleaved with their
		// single-byte display options, ending with the timeout in seconds.
		String dispTypeNoStr = ByteUtils2.intToHex(distypeNo);
		String dispLine1Str = encodeGbkLengthPrefixed(disLine1);
		String dispDispIntvStr = ByteUtils2.intToHex(disDispIntv);
		String dispLine2Str = encodeGbkLengthPrefixed(disLine2);
		String btBringBackCurrentCardStr = ByteUtils2
				.intToHex(btBringBackCurrentCard);
		String dispLine3Str = encodeGbkLengthPrefixed(disLine3);
		String timeSecondStr = ByteUtils2.intToHex(bTimeSecond);
		String sendDataStr = CMD_DISPLAY_ON_TERMINAL + dispTypeNoStr
				+ dispLine1Str + dispDispIntvStr + dispLine2Str
				+ btBringBackCurrentCardStr + dispLine3Str + timeSecondStr;

		long start = System.currentTimeMillis();
		// Uses exactly bTimeSecond seconds with no extra margin; 0 makes executeCommand fall back
		// to 60000 ms.
		r = executeCommand(sendDataStr, response, bTimeSecond * 1000);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "displayOnTerminal cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error displayOnTerminal cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	@Override
	public final int updatePublicKey(int updatePublicKeyType, byte[] data,
			TransactionResult result) {
		int r;
		String updatePublicKeyTypeStr = ByteUtils2.intToHexPadded(updatePublicKeyType,
				2);
		String sendcode = CMD_UPDATE_PUBLIC_KEY + updatePublicKeyTypeStr;
		// Only types 2 and 3 append the key data; for other types the data array is not sent.
		if (updatePublicKeyType == 2 || updatePublicKeyType == 3) {
			sendcode = sendcode + ByteUtils2.bytesToHex(data);
		}
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand(sendcode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "updatePublicKey cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error updatePublicKey cmd"
					+ String.format("%x", r));
			return r;
		}
		// Only type 4 returns data to parse; any other type succeeds as soon as the exchange
		// succeeds. A type 4 reply that PublicKeyResult rejects returns 33288.
		if (updatePublicKeyType != 4) {
			return 0;
		}
		String ret;
		try {
			ret = ByteUtils2.bytesToHexN(response.data, response.length);
			PublicKeyResult keyResult = new PublicKeyResult(
					updatePublicKeyType);
			if (!keyResult.parse(ret)) {
				return 33288;
			}
			result.setPublicKeyResult(keyResult);
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int getDevInfo(TransactionResult result) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand(CMD_GET_DEV_INFO, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "getDevInfo cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error getDevInfo cmd"
					+ String.format("%x", r));
			return r;
		}
		// Replies shorter than 99 bytes return 33294 before DeviceInfo2 parses anything.
		if (response.length < 99) {
			return 33294;
		}
		String ret = ByteUtils2.bytesToHexN(response.data, response.length);
		Logger2.debug(LOG_TAG, "Str:[" + ret + "]");
		DeviceInfo2 deviceInfo = new DeviceInfo2();
		deviceInfo.parse(ret);
		result.setDeviceInfo(deviceInfo);
		try {
			// The log lines below read fixed-width fields at byte offsets 0-91. Bytes 92-99 are
			// status flags, where 0 and 1 get their own labels and any other value gets the third
			// label.
			Logger2.debug(LOG_TAG, "安全认证编号:[" + new String(response.data, 0, 6) + "]");
			Logger2.debug(LOG_TAG, "入网编号：[" + new String(response.data, 6, 5) + "]");
			Logger2.debug(LOG_TAG, "设备型号：[" + new String(response.data, 11, 8) + "]");
			Logger2.debug(LOG_TAG, "硬件版本号：[" + new String(response.data, 19, 20)
					+ "]");
			Logger2.debug(LOG_TAG, "固件版本号：[" + new String(response.data, 39, 20)
					+ "]");
			Logger2.debug(LOG_TAG, "终端应用版本来源码：["
					+ new String(response.data, 59, 2) + "]");
			Logger2.debug(LOG_TAG, "终端应用版本号：["
					+ new String(response.data, 61, 6) + "]");
			Logger2.debug(LOG_TAG, "设备序列号：["
					+ new String(response.data, 67, 24) + "]");
			Logger2.debug(LOG_TAG, "批上送指示：[" + (int) response.data[91] + "]");

			Logger2.debug(LOG_TAG, "状态_磁条卡读卡器\t：["
					+ ((response.data[92] == 0) ? "正常" : (response.data[92] == 1) ? "异常"
							: "不存在") + "]");
			Logger2.debug(LOG_TAG, "状态_非接IC卡\t：["
					+ ((response.data[93] == 0) ? "正常" : (response.data[93] == 1) ? "异常"
							: "不存在") + "]");
			Logger2.debug(LOG_TAG, "状态_接触IC卡\t：["
					+ ((response.data[94] == 0) ? "正常" : (response.data[94] == 1) ? "异常"
							: "不存在") + "]");
			Logger2.debug(LOG_TAG, "状态_打印机\t\t：["
					+ ((response.data[95] == 0) ? "正常" : (response.data[95] == 1) ? "异常"
							: "不存在") + "]");
			Logger2.debug(LOG_TAG, "状态_显示器\t\t：["
					+ ((response.data[96] == 0) ? "正常" : (response.data[96] == 1) ? "异常"
							: "不存在") + "]");
			Logger2.debug(LOG_TAG, "状态_按键\t\t：["
					+ ((response.data[97] == 0) ? "正常" : (response.data[97] == 1) ? "异常"
							: "不存在") + "]");
			Logger2.debug(LOG_TAG, "状态_通信\t\t：["
					+ ((response.data[98] == 0) ? "正常" : (response.data[98] == 1) ? "异常"
							: "不存在") + "]");
			Logger2.debug(LOG_TAG, "状态_安全模块\t：["
					+ ((response.data[99] == 0) ? "正常" : (response.data[99] == 1) ? "异常"
							: "不存在") + "]");

			// From byte 100 come four version strings, each led by a one-byte length. A boot
			// length of 5 uses bytes 101-105 and puts the next length at byte 106. Overruns throw
			// and return 33294, although DeviceInfo2 has already been stored on the result by
			// then.
			int jj = 100;
			int bootVerLen = response.data[jj];
			jj++;
			String bootVer = new String(response.data, jj, bootVerLen);
			jj += bootVerLen;

			Logger2.debug(LOG_TAG, "BOOT版本号\t：[" + bootVer + "]");

			int kernelVerLen = response.data[jj];
			jj++;
			String kernelVer = new String(response.data, jj, kernelVerLen);
			jj += kernelVerLen;
			Logger2.debug(LOG_TAG, "内核版本号\t：[" + kernelVer + "]");

			int driverVerLen = response.data[jj];
			jj++;
			String driverVer = new String(response.data, jj, driverVerLen);
			jj += driverVerLen;

			Logger2.debug(LOG_TAG, "驱动版本号\t：[" + driverVer + "]");

			int desVerLen = response.data[jj];
			jj++;
			String desVer = new String(response.data, jj, desVerLen);
			Logger2.debug(LOG_TAG, "其他版本号\t：[" + desVer + "]");
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int setTime(String time) {
		int r;
		String dateTag;
		ResponseBuffer response = new ResponseBuffer();
		if (time == null) {
			// With no time given, the current local time is sent as 14 digits in the form
			// yyyyMMddHHmmss. A supplied string is sent unchanged.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			dateTag = df.format(new Date());
			Logger2.debug(LOG_TAG, "当前时间" + dateTag);
		} else {
			dateTag = time;
		}
		long start = System.currentTimeMillis();
		r = executeCommand(CMD_SET_TIME + dateTag, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "SetTime cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error SetTime cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	@Override
	public final int executePboc(byte[] sendData, TransactionResult result) {
		ResponseBuffer response = new ResponseBuffer();
		CardResponse cardResponse = new CardResponse();
		int r;
		String sendCode = CMD_EXECUTE_PBOC + ByteUtils2.bytesToHex(sendData);
		ByteUtils2.bytesToHexString(sendData);
		long start = System.currentTimeMillis();
		r = executeCommand(sendCode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "execuPBOC cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error execuPBOC cmd"
					+ String.format("%x", r));
			// Protocol status 33074 is passed through; any other transport failure becomes 33295.
			if (r == 33074) {
				return r;
			}
			return 33295;
		}
		String ret = ByteUtils2.bytesToHexN(response.data, response.length);
		boolean parsed = cardResponse.parse(ret);

		// Status "02" and "03" are checked before the code and the parse flag, so those statuses
		// win even when parsing reported failure. A code other than "03" returns 33301, and only
		// after that does a failed parse return 33294.
		if (cardResponse.getStatus().equals("02")) {
			return 33291;
		}
		if (cardResponse.getStatus().equals("03")) {
			return 33292;
		}
		if (!cardResponse.getCode().equals("03")) {
			return 33301;
		}
		if (!parsed) {
			return 33294;
		}
		result.setCardResponse(cardResponse);
		return 0;
	}

	@Override
	public final void init(Context context, Transport callback) {
		// Takes the device's default Bluetooth adapter and asks it to turn on if it is off. The
		// callback is then handed to the protocol, which must happen before any command is sent.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}
		transport.setTransport(callback);

	}

	@Override
	public final int writeParam(int offset, String data) {
		int r;
		int paramLen;
		String tmpLen;
		String tmpOffset;
		String sendCode;
		if (data == null) {
			return 33280;
		}
		if (offset < 0) {
			return 33280;
		}
		// Length is data's hex length halved, so an odd-length string loses its last digit
		// from the count; subcommand 01 writes at the given offset.
		paramLen = data.length() / 2;
		if (paramLen == 0) {
			return 33280;
		}
		tmpLen = String.format("%04x", paramLen);
		tmpOffset = String.format("%04x", offset);
		// Example: offset 16 and data "A1B2C3" give length 3, so the command is "011001" + "0010"
		// + "0003" + "A1B2C3". Null data, a negative offset or fewer than two hex characters
		// return 33280.
		sendCode = "0110" + "01" + tmpOffset + tmpLen + data;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand(sendCode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "setParam cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error setParam cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	
	
	@Override
	public final int updateAid(int updateAidType, byte[] data, TransactionResult result) {
		int r;
		String updateAidTypeStr = ByteUtils2.intToHex(updateAidType);
		ResponseBuffer response = new ResponseBuffer();
		String sendCode = CMD_UPDATE_AID + updateAidTypeStr;
		// As with public keys, only types 2 and 3 carry data, and only type 4 parses a reply.
		if (updateAidType == 2 || updateAidType == 3) {
			sendCode = sendCode + ByteUtils2.bytesToHex(data);
		}
		long start = System.currentTimeMillis();
		r = executeCommand(sendCode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "updateAID cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error updateAID cmd"
					+ String.format("%x", r));
			return r;
		}
		if (updateAidType != 4) {
			return 0;
		}
		String ret;
		AidResult aidResult;
		try {
			ret = ByteUtils2.bytesToHexN(response.data, response.length);
			aidResult = new AidResult(updateAidType);
			// The first four hex characters (2 bytes) of the reply are skipped before AidResult
			// parses it. A rejected reply returns 33289, and a reply shorter than 4 characters
			// throws and returns 33294.
			if (!aidResult.parse(ret.substring(4))) {
				return 33289;
			}
			result.setAidResult(aidResult);
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int getTime(TransactionResult result) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand(CMD_GET_TIME, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "GetTime cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error GetTime cmd"
					+ String.format("%x", r));
			return r;
		}
		try {
			// The whole reply is stored as hex with no format check.
			result.setTime(HexUtil.bytesToHex(response.data, 0, response.length));
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int setParamRaw(String paramName) {
		int r;
		// Subcommand 01 of 0111; only the protocol status is returned.
		String sendCode = "011101" + paramName;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand(sendCode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "setParam cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error setParam cmd"
					+ String.format("%x", r));
			return r;
		}
		return 0;
	}

	@Override
	public final int secondAuthorize(byte[] sendData, TransactionResult result) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		String sendCode = CMD_SECOND_AUTHORIZE + ByteUtils2.bytesToHex(sendData);
		long start = System.currentTimeMillis();
		r = executeCommand(sendCode, response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "secondAuthorize cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error secondAuthorize cmd"
					+ String.format("%x", r));
			return r;
		}
		String ret = ByteUtils2.bytesToHexN(response.data, response.length);
		ApduResponse apduResponse = new ApduResponse();
		// A reply that ApduResponse cannot parse returns 33294 and nothing is stored on the
		// result.
		if (!apduResponse.parse(ret)) {
			Logger2.error(LOG_TAG, "error secondAuthorize SecondAuth.resolve");
			return 33294;
		}
		result.setApduResponse(apduResponse);
		return 0;

	}

	@Override
	public final void close() {
		// Cancels the protocol's transport; init has to run again before further commands.
		transport.cancel();
	}

	@Override
	public final int readTrackData(TransactionResult result) {
		int r;
		int m = 0;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand(CMD_READ_TRACK_DATA, response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "readTrackData cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error readTrackData cmd"
					+ String.format("%x", r));
			return r;
		}
		try {
			String str = ByteUtils2.bytesToHexN(response.data, response.length);
			String track1Str;
			String panStr;
			String cardSeq;
			String track2Str;
			// Fixed layout in hex characters: track 1 takes 38 (19 bytes, decoded to text), PAN
			// 14, card sequence 16, track 2 52 (kept as hex). That puts the first optional length
			// byte at character 120.
			int track1Len = 38;
			int panLen = 14;
			int cardSeqLen = 16;
			int track2Len = 52;
			track1Str = str.substring(m, m + track1Len);
			track1Str = ByteUtils2.hexToString(track1Str);
			result.magCardData.setTrack1(track1Str);
			m += track1Len;
			panStr = str.substring(m, m + panLen);
			result.magCardData.setPan(panStr);
			m += panLen;
			cardSeq = str.substring(m, m + cardSeqLen);
			result.magCardData.setCardSeq(cardSeq);
			m += cardSeqLen;
			track2Str = str.substring(m, m + track2Len);
			result.magCardData.setTrack2(track2Str);
			m += track2Len;
			// Three optional fields follow, each led by a one-byte length; a length of 0 skips the
			// field. A 16-character field closes the reply, and any shortfall throws and returns
			// 33294.
			int extra1len = Integer.parseInt(
					str.substring(m, m + 2), 16);
			m += 2;
			if (extra1len != 0) {
				result.magCardData.setExtra1(str.substring(m, m + (extra1len << 1)));
				m += extra1len << 1;
			}
			int extra2len = Integer.parseInt(
					str.substring(m, m + 2), 16);
			m += 2;
			if (extra2len != 0) {
				result.magCardData.setExtra2(str.substring(m, m + (extra2len << 1)));
				m += extra2len << 1;
			}
			int extra3len = Integer.parseInt(
					str.substring(m, m + 2), 16);
			m += 2;
			if (extra3len != 0) {
				result.magCardData.setExtra3(str.substring(m, m + (extra3len << 1)));
				m += extra3len << 1;
			}
			result.magCardData.setExtra4(str.substring(m, m + 16));
		} catch (Exception e) {
			return 33294;
		}
		return 0;
	}

	@Override
	public final int getDevEnergy(TransactionResult result) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand("011261", response, longTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "getDevEnergy cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error getDevEnergy cmd"
					+ String.format("%x", r));
			return r;
		}
		// The reply needs at least 3 bytes, and its first byte must be the character 'a' or the
		// value 1. The level is byte 2 printed as a decimal Java byte, so 0x64 becomes "100".
		if (response.length < 3) {
			return 33294;
		}
		if (response.data[0] != 'a' && response.data[0] != 1) {
			return 33294;
		}
		result.setEnergy(String.format("%d", response.data[2]));
		return 0;
	}

	@Override
	public final int getCosVersion(TransactionResult result) {
		int r;
		ResponseBuffer response = new ResponseBuffer();
		long start = System.currentTimeMillis();
		r = executeCommand("130B", response, shortTimeoutMs);
		long end = System.currentTimeMillis();
		Logger2.info(LOG_TAG, "getCOSVersion cost[" + (end - start) + "]");
		if (r != 0) {
			Logger2.error(LOG_TAG, "error getCOSVersion cmd"
					+ String.format("%x", r));
			return r;
		}
		// The COS version is stored as the raw hex of the entire reply.
		String versionStr = HexUtil.bytesToHex(response.data, 0, response.length);
		result.setCosVersion(versionStr);
		return 0;
	}

}
