package com.obteRo.command;

import com.obteRo.crypto.HexUtil;
import com.obteRo.crypto.MapCodec;
import com.obteRo.exception.PosException;
import com.obteRo.model.AuthResult;
import com.obteRo.model.CardData;
import com.obteRo.model.DeviceInfo2;
import com.obteRo.model.TrackInfo;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * The reader's command set. Each command is one request frame on the Channel, addressed by its
 * two-byte command code; the reader answers "00" with the result parameters or another code, which
 * is thrown as a PosException.
 */
public class PosCommands {
	public static final byte[] GET_DEVICE_INFO = {0x1A, 0x01};
	public static final byte[] GET_CARD_DEVICE_INFO = {0x1A, 0x02};
	public static final byte[] SET_DATE_TIME = {0x1A, 0x03};
	public static final byte[] GET_KEY_STATE = {0x1A, 0x04};
	public static final byte[] SET_KEY_STATE = {0x1A, 0x05};
	public static final byte[] LOAD_MASTER_KEY = {0x1B, 0x01};
	public static final byte[] LOAD_WORK_KEY = {0x1B, 0x02};
	public static final byte[] WRITE_KEY = {0x1B, 0x03};
	public static final byte[] DETECT_CARD = {0x1C, 0x01};
	public static final byte[] READ_CARD_TRACK = {0x1C, 0x02};
	public static final byte[] READ_ENCRYPTED_TRACK = {0x1C, 0x03};
	public static final byte[] IC_TRANSACTION = {0x1C, 0x04};
	public static final byte[] RF_TRANSACTION = {0x1C, 0x05};
	public static final byte[] CLOSE_CARD_READER = {0x1C, 0x06};
	public static final byte[] PUSH_ONLINE_RESULT = {0x1C, 0x07};
	public static final byte[] INPUT_PIN = {0x1D, 0x01};
	public static final byte[] CALCULATE_MAC = {0x1D, 0x02};
	public static final byte[] CLEAR_SCREEN = {0x1E, 0x01};
	public static final byte[] SET_CURSOR = {0x1E, 0x02};
	public static final byte[] SHOW_TEXT = {0x1E, 0x03};
	public static final byte[] SET_SERIAL_NUMBER = {0x1E, 0x04};

	private static PosCommands instance;
	private final Channel channel;

	private PosCommands(Channel channel) {
		this.channel = channel;
	}

	public static synchronized PosCommands getInstance(Channel channel) {
		if (instance == null) {
			instance = new PosCommands(channel);
		}
		return instance;
	}

	private Response2 exchange(byte[] cmd, byte[] data, Channel.FrameType type, int timeout) throws PosException {
		return channel.exchange(cmd, data, 0, type, timeout);
	}

	private byte[] call(byte[] cmd, byte[] data, Channel.FrameType type, int timeout) throws PosException {
		Response2 res = exchange(cmd, data, type, timeout);
		if (!"00".equals(res.getRespCode())) {
			throw new PosException(res.getRespCode());
		}
		return res.getParams() == null ? new byte[0] : res.getParams();
	}

	private byte[] call(byte[] cmd, byte[] data) throws PosException {
		return call(cmd, data, Channel.FrameType.SHORT, 0);
	}

	private static byte[] join(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object p : parts) {
			if (p instanceof Byte) {
				out.write((Byte) p);
			} else if (p instanceof byte[]) {
				byte[] b = (byte[]) p;
				out.write(b, 0, b.length);
			} else if (p == null) {
				out.write(0);
			}
		}
		return out.toByteArray();
	}

	private static byte[] lv(byte[] b) {
		return b == null ? new byte[]{0} : join((byte) b.length, b);
	}

	public DeviceInfo2 getDeviceInfo() throws PosException {
		Map<String, String> tlv = MapCodec.decodeTlv(call(GET_DEVICE_INFO, null));
		DeviceInfo2 info = new DeviceInfo2();
		info.setTerminalId(tlv.containsKey("DF01") ? tlv.get("DF01") : "");
		info.setPsamNo(tlv.containsKey("DF02") ? tlv.get("DF02") : "");
		info.setSoftVersion(HexUtil.bytesToAscii(HexUtil.hexToBytes(tlv.get("DF03"))));
		info.setHardVersion(HexUtil.bytesToAscii(HexUtil.hexToBytes(tlv.get("DF04"))));
		info.setBatteryPercentage(tlv.get("DF05") == null ? null : String.valueOf(Integer.parseInt(tlv.get("DF05"), 16)));
		return info;
	}

	public String getCardDeviceInfo(String cardNumber) throws PosException {
		return HexUtil.bytesToAscii(call(GET_CARD_DEVICE_INFO, cardNumber == null ? null : cardNumber.getBytes()));
	}

	public boolean setDateTime(byte[] bcdTime) throws PosException {
		call(SET_DATE_TIME, bcdTime);
		return true;
	}

	/** Byte 0: master keys loaded, byte 1: work keys loaded. */
	public byte[] getKeyState() throws PosException {
		return call(GET_KEY_STATE, null);
	}

	public void setKeyState(byte[] state) throws PosException {
		call(SET_KEY_STATE, state);
	}

	public boolean loadMasterKey(byte index, byte[] key) throws PosException {
		return exchange(LOAD_MASTER_KEY, join(index, key), Channel.FrameType.SHORT, 0).getRespCode().equals("00");
	}

	public boolean loadWorkKey(byte index, byte[] key) throws PosException {
		return exchange(LOAD_WORK_KEY, join(index, key), Channel.FrameType.SHORT, 0).getRespCode().equals("00");
	}

	public void writeKey(byte keyType, byte index, byte[] key, byte mode) throws PosException {
		call(WRITE_KEY, join(keyType, index, mode, key));
	}

	/** Waits for a card; the answer's first data byte tells 1 swiped, 2 inserted, 4 tapped. */
	public Response2 detectCard(byte modes, byte timeout, byte[] prompt, byte beep) throws PosException {
		return exchange(DETECT_CARD, join(modes, timeout, beep, prompt), Channel.FrameType.CUSTOM, timeout & 0xFF);
	}

	public TrackInfo readCardTrack(byte tracks) throws PosException {
		Map<String, String> tlv = MapCodec.decodeTlv(call(READ_CARD_TRACK, new byte[]{tracks}));
		TrackInfo info = new TrackInfo();
		info.setCardNumber(tlv.get("5A") == null ? null : tlv.get("5A").replace("F", ""));
		info.setExpiryDate(tlv.get("5F24"));
		return info;
	}

	/**
	 * Reads the swiped tracks enciphered with the track key; the reader says whether the card was a
	 * chip card (DF7A 02), which must then be read as IC.
	 */
	public TrackInfo readEncryptedTrack(int timeout, byte keyIndex, byte tracks, byte[] random, byte mode, byte padding,
										byte[] extra, byte[] iv, byte[] head, byte flag, byte[] prompt) throws PosException {
		byte[] out = call(READ_ENCRYPTED_TRACK, join(keyIndex, tracks, mode, padding, flag, lv(head), lv(prompt)),
				Channel.FrameType.CUSTOM, timeout);
		Map<String, String> tlv = MapCodec.decodeTlv(out);
		TrackInfo info = new TrackInfo();
		info.setSource("02".equals(tlv.get("DF7A")) ? TrackInfo.TrackSource.IC : TrackInfo.TrackSource.MAG);
		info.setTrack2(tlv.get("DF02"));
		info.setTrack3(tlv.get("DF03"));
		info.setTrackRandom(tlv.get("DF78"));
		info.setExpiryDate(tlv.get("5F24"));
		return info;
	}

	public byte[] icTransaction(int timeout, byte[] tlv) throws PosException {
		return call(IC_TRANSACTION, join((byte) timeout, tlv), Channel.FrameType.CUSTOM, timeout);
	}

	public byte[] rfTransaction(int timeout, byte[] tlv) throws PosException {
		return call(RF_TRANSACTION, join((byte) timeout, tlv), Channel.FrameType.CUSTOM, timeout);
	}

	public void closeCardReader() throws PosException {
		call(CLOSE_CARD_READER, null);
	}

	public void pushOnlineResult(String onlineResult, String remainData, String currentData) throws PosException {
		String all = onlineResult + "\n" + remainData + "\n" + currentData;
		call(PUSH_ONLINE_RESULT, all.getBytes());
	}

	/**
	 * Asks for the PIN on the reader's keypad. Answer: key id, PIN length, then the 8-byte PIN
	 * block and the PIN random when a PIN was entered.
	 */
	public AuthResult inputPin(byte keyIndex, byte mode, byte panMode, byte[] cardNo, byte[] extra, byte maxLength,
							   byte[] pinBlock, byte beep, byte timeout, byte[] prompt) throws PosException {
		byte[] out = call(INPUT_PIN, join(keyIndex, mode, panMode, maxLength, timeout, cardNo, lv(prompt)),
				Channel.FrameType.CUSTOM, timeout & 0xFF);
		AuthResult result = new AuthResult();
		result.setKeyId(out[0]);
		result.setPinLen(out[1]);
		if (out[1] != 0) {
			result.setEncryptedData(HexUtil.bytesToHex(copy(out, 2, 8)));
			result.setRandomValue(HexUtil.bytesToHex(copy(out, 10, out.length - 10)));
		}
		return result;
	}

	/** Answer: the 8-byte MAC followed by the random the reader used. */
	public CardData calculateMac(byte keyIndex, byte algorithm, byte padding, byte mode, byte[] data, byte[] random) throws PosException {
		byte[] out = call(CALCULATE_MAC, join(keyIndex, algorithm, padding, mode, lv(random), data));
		CardData result = new CardData();
		result.setMac(HexUtil.bytesToHex(copy(out, 0, 8)));
		result.setRandom(HexUtil.bytesToHex(copy(out, 8, out.length - 8)));
		return result;
	}

	public void clearScreen() throws PosException {
		call(CLEAR_SCREEN, null);
	}

	public void setCursor(int row, int col) throws PosException {
		call(SET_CURSOR, new byte[]{(byte) row, (byte) col});
	}

	public void showText(int timeout, String text) throws PosException {
		try {
			call(SHOW_TEXT, join((byte) timeout, text.getBytes("GBK")));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new PosException("02");
		}
	}

	public void setSerialNumber(byte[] serial) throws PosException {
		call(SET_SERIAL_NUMBER, serial);
	}

	private static byte[] copy(byte[] src, int from, int len) {
		byte[] out = new byte[Math.max(0, len)];
		System.arraycopy(src, from, out, 0, out.length);
		return out;
	}
}
