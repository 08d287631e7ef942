/*
 * Drives a card terminal over Bluetooth: it finds devices by name, connects by address or by a
 * discovered name, and passes card, key, parameter and APDU calls to a CardCommands built on a
 * PosCommander and a Transport. Construction gets the default adapter, turns it on if it is off,
 * wires transport to commander to protocol, and registers a broadcast receiver for discovery, bond
 * and link events. Discovery state lives in the static scanning flag and in foundDevices, and
 * package-level static helpers expose it to other classes in the package. startTrade reads a card
 * into a TradeRecord, and buildTradeMap flattens that record into string fields keyed "ReqDt",
 * "ReqTm" and "fieldNN".
 */
package com.seltarix.mpos.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.seltarix.mpos.sdk.api.bean.DeviceRequest;
import com.seltarix.mpos.sdk.api.bean.TradeRecord;
import com.seltarix.mpos.sdk.api.bean.UserData;
import com.seltarix.mpos.sdk.api.device.BluetoothManager2;
import com.seltarix.mpos.sdk.api.device.ProtocolCallback;
import com.seltarix.mpos.sdk.bluetooth.CardCommands;
import com.seltarix.mpos.sdk.api.exception.SdkException;
import com.seltarix.mpos.sdk.tag.TagInfoBean;
import com.seltarix.mpos.sdk.tag.TagTable;
import com.seltarix.mpos.sdk.command.PosCommander;
import com.seltarix.mpos.sdk.tlv.TlvCodec;
import com.seltarix.mpos.sdk.command.model.ApduResponse;
import com.seltarix.mpos.sdk.command.model.CardDetectResult;
import com.seltarix.mpos.sdk.command.model.CardResponse;
import com.seltarix.mpos.sdk.command.model.CardType;
import com.seltarix.mpos.sdk.command.model.DeviceInfo2;
import com.seltarix.mpos.sdk.command.model.MagCardData;
import com.seltarix.mpos.sdk.command.model.PinData;
import com.seltarix.mpos.sdk.logging.Logger2;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;
import com.seltarix.mpos.sdk.transport.Transport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every interface method is final; subclasses supply only onStart and onStop.
 */
public abstract class BaseBluetoothManager implements BluetoothManager2 {
	/**
	 * connectByName clears this before discovery and fails with 32769 if it is still null after
	 * the wait; targetName holds the name being searched for.
	 */
	BluetoothDevice targetDevice;
	String targetName;
	private boolean paused;
	private BluetoothAdapter adapter;
	private Transport transport;
	private PosCommander connector;
	private Context context;
	protected final String logTag = getClass().getSimpleName();
	/**
	 * Static, so one scan flag covers every instance. startDiscovery refuses to start while it is
	 * set, and stopDiscovery clears it.
	 */
	static boolean scanning;
	boolean searching = false;
	/**
	 * connectByName waits on this monitor for up to its timeout.
	 */
	Object lock = new Object();
	/**
	 * Cleared at the start of each startDiscovery.
	 */
	List foundDevices = new ArrayList<BluetoothDevice>();
	private Handler handler = new Handler();
	boolean cancelled = false;
	boolean finished = false;
	/**
	 * Null means no filter, so any device with a non-empty name matches.
	 */
	List nameFilters;
	ProtocolCallback callback;
	protected CardCommands protocol;

	private BroadcastReceiver receiver = new BluetoothDiscoveryReceiver(this);
	private Runnable stopScanTask = new DiscoveryTimeoutTask(this);

	public BaseBluetoothManager(Context context) {
		// The application context is kept, and initialize registers the receiver on it.
		this.context = context.getApplicationContext();
		initialize();
	}

	/**
	 * Builds the same magnetic-card fields as the MagneticCard branch of buildTradeMap. The
	 * datetime splits after 8 characters, so a 14-character value gives 8 date characters in ReqDt
	 * and 6 in ReqTm.
	 */
	private void fillTradeMap(TradeRecord record, HashMap map) {
		MagCardData mcd = record.getMagCardData();
		PinData pinData = record.getPinData();

		String datetime = mcd.getDateTime();
		map.put("ReqDt", datetime.substring(0, 8));
		map.put("ReqTm", datetime.substring(8));

		map.put("field2", mcd.getCardNo().replaceAll(" ", ""));
		map.put("field4", mcd.getCardNo());
		map.put("field25", "00");
		map.put("field26", "12");
		map.put("field49", "156");
		map.put("field53", "2600000000000000");

		String pinBlock = pinData.getPinBlock();
		// An empty or null PIN block gives field22 "0220" and an empty field52; otherwise "0210"
		// and the block.
		if (pinBlock == null || pinBlock.length() == 0) {
			map.put("field22", "0220");
			map.put("field52", "");
		} else {
			map.put("field22", "0210");
			map.put("field52", pinBlock);
		}
		map.put("field23", "0000");
		map.put("field55", "");
		map.put("field59", record.getCardDetect().getTerminalId());
	}

	/**
	 * 
	 * @param isTouch
	 *            true：IC_TOUCH 接触; false: IC_NO_TOUCH 非接触；
	 */
	private void fillTouchIcMap(TradeRecord record, HashMap map, boolean isTouch) {
		CardResponse cr = record.getCardResponse();
		// EMV values are looked up by lowercase hex tag keys such as "5a" and "9f02".
		HashMap tags = cr.getTags();

		String datetime = cr.getDateTime();
		map.put("ReqDt", datetime.substring(0, 8));
		map.put("ReqTm", datetime.substring(8));
		// 账号
		String pan = (String) tags.get("5a");
		if (pan != null) {
			pan = pan.replaceAll(" ", "");
		}

		// Drops a trailing lowercase 'f' pad, so "1234f" becomes "1234".
		if (pan != null && pan.endsWith("f")) {
			pan = pan.substring(0, pan.length() - 1);
		}
		map.put("field2", pan);
		// 授权的金额
		map.put("field4", (String) tags.get("9f02"));
		// 有效期
		String dateExp = (String) tags.get("5f24");
		if (!TextUtils.isEmpty(dateExp)) {
			// Keeps only the first 4 characters of the expiry value.
			dateExp = dateExp.substring(0, 4);
			map.put("field14", dateExp);
		}
		// 序列号
		map.put("field23", (String) tags.get("5f34"));
		map.put("field25", "00");
		map.put("field26", "12");

		// 磁道
		String f35 = (String) tags.get("57");
		Logger2.debug(logTag, "getTouchICcard---->field35 read");
		// Tag 57 loses one trailing 'f' or 'F' pad before it is stored as field35.
		if (f35.endsWith("f") || f35.endsWith("F")) {
			f35 = f35.substring(0, f35.length() - 1);
		}
		map.put("field35", f35);
		if (TextUtils.isEmpty(pan)) {
			// With no PAN from tag 5a, field2 takes the track data before the first lowercase 'd':
			// "1234d2512" gives "1234".
			String temp = f35.substring(0, f35.indexOf("d"));
			map.put("field2", temp);
		}

		map.put("field49", "156");
		map.put("field53", "2600000000000000");

		String block = cr.getOnlinePin();
		map.put("field52", block);

		String trtype = "";
		// field22 starts "05" for contact and "07" for contactless, and ends "20" without an
		// online PIN or "10" with one.
		if (block == null || block.length() == 0) {
			trtype = isTouch ? "0520" : "0720";
		} else {
			map.put("field26", "12");
			trtype = isTouch ? "0510" : "0710";
		}
		map.put("field22", trtype);

		map.put("field55", cr.getIccData());
		map.put("field59", record.getCardDetect().getTerminalId());
	}

	/**
	 * Package-level static bridges let other classes reach this instance's private members and
	 * fields.
	 */
	static boolean isDeviceFound(BaseBluetoothManager owner, String addr) {
		return owner.isDeviceFound(addr);
	}

	/**
	 * Linear scan of foundDevices with a case-insensitive address match.
	 */
	private boolean isDeviceFound(String addr) {
		Iterator it = foundDevices.iterator();
		while (it.hasNext()) {
			BluetoothDevice dev = (BluetoothDevice) it.next();
			if (addr.equalsIgnoreCase(dev.getAddress())) {
				return true;
			}
		}
		return false;
	}

	static boolean matchesFilter(BaseBluetoothManager owner, String name) {
		return owner.matchesFilter(name);
	}

	static void setScanning(boolean value) {
		scanning = value;
	}

	/** The link dropped: operations wait until the next connect. */
	static void handleDisconnect(BaseBluetoothManager owner, boolean value) {
		owner.paused = value;
	}

	/** Bluetooth was switched off: later state changes are not reported again. */
	static void handleBluetoothOff(BaseBluetoothManager owner, boolean value) {
		owner.cancelled = value;
	}

	/**
	 * A null or empty name is always rejected. Otherwise the name matches if any filter is a
	 * substring of it: "POS-01" passes the filter "POS".
	 */
	private boolean matchesFilter(String name) {
		if (name == null) {
			return false;
		}

		int len = name.length();
		if (len == 0) {
			return false;
		}

		if (nameFilters == null) {
			return true;
		}

		for (int i = 0; i < nameFilters.size(); i++) {
			String filter = (String) nameFilters.get(i);
			if (name.indexOf(filter) != -1) {
				return true;
			}
		}
		return false;
	}

	private void initialize() {
		adapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter, construction fails with a RuntimeException before transport or
		// protocol exist.
		if (adapter == null) {
			Logger2.error(logTag, "bluetoothAdapter is null");
			throw new RuntimeException("bluetoothAdapter is null");
		}

		if (!adapter.isEnabled()) {
			// enable() only asks Bluetooth to turn on and returns before the adapter is ready.
			adapter.enable();
		}

		// Order matters: the commander is initialised with the transport, and CardCommands is
		// built on that commander.
		transport = TagTable.createParser(0);
		connector = new PosCommander();
		connector.init(context, transport);
		protocol = new CardCommands(connector);

		registerReceiver();
	}

	private void registerReceiver() {
		Logger2.debug("BlueManager", "regisitBluetoothReceiver...");
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.registerReceiver(this.receiver, filter);
	}

	/**
	 * Reads 4 characters of parameter 1 and accepts "00000000" or "FFFFFFFF" in any case; any
	 * other value gives false.
	 */
	private boolean checkStatusWord() throws SdkException {
		boolean ok = true;
		String res = this.queryParam(1, 4);
		if (!res.equalsIgnoreCase("00000000")) {
			ok = false;
			if (res.equalsIgnoreCase("FFFFFFFF")) {
				ok = true;
			}
		}
		return ok;
	}

	@Override
	public final TradeRecord startTrade(String tradeAmt, String terminalId,
			int tag5f2a) throws SdkException {
		TradeRecord record = new TradeRecord();
		// The card-detect result decides the branch. A card type other than the three handled
		// leaves the record holding only the detect result.
		CardDetectResult cdr = this.protocol.sendCardCommand(tradeAmt, terminalId,
				tag5f2a);
		record.setCardDetect(cdr);

		switch (cdr.getCardType()) {
		case MagneticCard: {
			// For a magnetic card the PAN from getStatusInfo is passed with the amount into the
			// PIN read.
			MagCardData mcd = this.protocol.getStatusInfo();
			PinData pd = this.protocol.readData(60, 6, 8, mcd.getPan(),
					tradeAmt);
			record.setMagCardData(mcd);
			record.setPinData(pd);
			break;
		}
		case IC_TOUCH:
		case IC_NO_TOUCH:
			DeviceRequest dr = new DeviceRequest();
			// Chip cards get a DeviceRequest of type "31" with the amount as payload.
			dr.setType("31");
			dr.setPayload(tradeAmt);
			CardResponse result = this.protocol.readTransactionData(dr);
			record.setCardResponse(result);
			break;
		}

		return record;
	}

	@Override
	public final DeviceInfo2 queryDeviceInfo(List tlvs, int... tags)
			throws SdkException {
		// With a null tlvs the tags are skipped entirely, but the card status is still fetched.
		// New beans are added only after every tag has been read, so a failure part-way leaves
		// tlvs unchanged.
		if (tlvs != null) {
			List beans = new ArrayList();
			for (int i = 0; i < tags.length; i++) {
				TagInfoBean bean = new TagInfoBean(tags[i]);
				// Two reads per tag: 4 characters at the tag's start position give its offset and
				// length, then the value is read from there.
				bean.parseOffsetAndLength(this.queryParam(bean.getStartPosition(), 4));
				bean.parseValue(this.queryParam(bean.getOffset(), bean.getLength()));
				beans.add(bean);
			}
			tlvs.addAll(beans);
		}
		return this.protocol.getCardStatus();
	}

	@Override
	public final ApduResponse transceive(byte[] apdu) throws SdkException {
		return this.protocol.sendCommand(apdu);
	}

	@Override
	public final String processApdu(byte ins, byte[] apduData)
			throws SdkException {
		return this.protocol.sendEncryptedCommand(ins, apduData).getData();
	}

	@Override
	public final String queryParam(int paramId, int length) throws SdkException {
		return this.protocol.readData(paramId, length);
	}

	@Override
	public final HashMap buildTradeMap(TradeRecord trade) {
		HashMap map = new HashMap();

		CardType cardType = trade.getCardDetect().getCardType();
		String datetime = null;
		String pin = "";

		// A card type other than the three handled returns an empty map.
		switch (cardType) {
		case MagneticCard: {
			MagCardData mcd = trade.getMagCardData();
			PinData pinData = trade.getPinData();

			datetime = mcd.getDateTime();
			map.put("ReqDt", datetime.substring(0, 8));
			map.put("ReqTm", datetime.substring(8));

			map.put("field2", mcd.getCardNo().replaceAll(" ", ""));
			map.put("field4", mcd.getCardNo());
			map.put("field25", "00");
			map.put("field26", "12");
			map.put("field49", "156");
			map.put("field53", "2600000000000000");

			pin = pinData.getPinBlock();
			if (pin == null || pin.length() == 0) {
				map.put("field22", "0220");
				map.put("field52", "");
			} else {
				map.put("field22", "0210");
				map.put("field52", pin);
			}
			map.put("field23", "0000");
			map.put("field55", "");
			map.put("field59", trade.getCardDetect().getTerminalId());
			break;
		}
		case IC_TOUCH:
			fillTouchIcMap(trade, map, true);
			break;
		case IC_NO_TOUCH:
			fillTouchIcMap(trade, map, false);
			break;
		}

		Logger2.debug(this.logTag, "tradeMap===" + map.keySet());
		return map;
	}

	@Override
	public final List buildDeviceList(int... param) throws SdkException {
		List beans = new ArrayList();
		for (int i = 0; i < param.length; i++) {
			TagInfoBean bean = new TagInfoBean(param[i]);
			bean.parseOffsetAndLength(this.queryParam(bean.getStartPosition(), 4));
			bean.parseValue(this.queryParam(bean.getOffset(), bean.getLength()));
			beans.add(bean);
		}
		return beans;
	}

	@Override
	public final void stopDiscovery() {
		Logger2.debug(this.logTag, "stopDiscovery...");

		// Acts only while scanning. Removing the pending timeout task stops it from firing into a
		// later scan.
		if (BaseBluetoothManager.scanning) {
			BaseBluetoothManager.scanning = false;
			this.handler.removeCallbacks(this.stopScanTask);
			this.adapter.cancelDiscovery();
		}
	}

	@Override
	public final void loadKeys(byte pinKeyIndex, byte macKeyIndex,
			String pinKeys, byte mainCardPinKeyIndex, String pinKeys1,
			byte vicCardPinKeyIndex, String pinKeys2) throws SdkException {
		// Each key string must be exactly 48 characters, otherwise SdkException 33280 is thrown
		// before anything is sent.
		if (pinKeys.length() != 48 || pinKeys1.length() != 48
				|| pinKeys2.length() != 48) {
			throw new SdkException(33280);
		}

		String t1 = null;
		String t2 = null;
		String t3 = null;
		String t4 = null;
		String t5 = null;
		String t6 = null;

		// Each 48-character key splits into its first 32 characters and its last 16.
		t1 = pinKeys.substring(0, 32);
		t2 = pinKeys.substring(32, 48);

		t3 = pinKeys1.substring(0, 32);
		t4 = pinKeys1.substring(32, 48);

		t5 = pinKeys2.substring(0, 32);
		t6 = pinKeys2.substring(32, 48);

		this.protocol.sendSecureCommand(pinKeyIndex, macKeyIndex, t1, t2,
				mainCardPinKeyIndex, t3, t4, vicCardPinKeyIndex, t5, t6);
	}

	@Override
	public final void sendCommands(byte flags, String pin, TagInfoBean... beans)
			throws SdkException {
		// Each bean value is written at its offset before writeBlock sends the flags and PIN. A
		// null bean array skips straight to writeBlock.
		if (beans != null) {
			for (TagInfoBean tagInfoBean : beans) {
				Logger2.debug(logTag, "bean:" + tagInfoBean);
				this.sendCommand(tagInfoBean.getOffset(),
						tagInfoBean.encodeValue());
			}
		}
		this.protocol.writeBlock(flags, pin);
	}

	@Override
	public final void connect(int timeout, String address) throws SdkException {
		// Clears both flags for the new link, and stops any scan before the transport connects.
		cancelled = false;
		finished = false;

		stopDiscovery();

		int retval = transport.connectDevice(address, timeout);
		// A nonzero transport result becomes the SdkException code.
		if (retval != 0)
			throw new SdkException(retval);
	}

	@Override
	public final void sendRequest(UserData userData) throws SdkException {
		protocol.selectApplication(userData.getData());
	}

	public final void setCallback(ProtocolCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void sendData(String data) throws SdkException {
		this.protocol.selectApplication(data);
	}

	@Override
	public final void sendTlvBeans(TagInfoBean... beans) throws SdkException {
		for (TagInfoBean tagInfoBean : beans) {
			Logger2.debug(logTag, "bean:" + tagInfoBean);
			this.sendCommand(tagInfoBean.getOffset(), tagInfoBean.encodeValue());
		}
	}

	@Override
	public final void startDiscovery(String[] filters, int timeoutSec) {
		// A second call while a scan runs is ignored, not queued.
		if (BaseBluetoothManager.scanning) {
			Logger2.error(logTag, "last scanning is not finished");
			return;
		}

		adapter = BluetoothAdapter.getDefaultAdapter();

		if (!adapter.isEnabled()) {
			adapter.enable();
		}

		// Filters passed in are stored for matchesFilter. With none given, every named device
		// passes matchesFilter.
		nameFilters = (filters == null || filters.length == 0) ? null : Arrays.asList(filters);

		BaseBluetoothManager.scanning = true;

		if (timeoutSec > 0) {
			handler.postDelayed(stopScanTask, timeoutSec * 1000);
		}

		// Previous results are dropped so isDeviceFound reflects only this scan.
		this.foundDevices.clear();

		adapter.startDiscovery();
	}

	public abstract void onStart();

	@Override
	public final synchronized void connectByName(int timeout, String address)
			throws SdkException {
		BluetoothDevice device = this.transport.getDevice();
		if (device != null) {
			// If the current device already has the requested name, it returns without scanning.
			// Otherwise getStatus is called and there is a 50 ms pause before the new search.
			if (device.getName().equals(address)) {
				return;
			}

			this.transport.getStatus();
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		stopDiscovery();

		long startTime = System.currentTimeMillis();
		// This check runs after stopDiscovery, so even a rejected timeout stops any running scan.
		if (timeout <= 0) {
			throw (new SdkException(33073));
		}

		searching = true;
		targetDevice = null;
		targetName = address;

		adapter.startDiscovery();

		synchronized (lock) {
			try {
				// The timeout is in seconds; the wait ends early only if the lock is notified.
				lock.wait(timeout * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		adapter.cancelDiscovery();
		searching = false;

		long elapsed = System.currentTimeMillis() - startTime;
		long remaining = timeout * 1000L - elapsed;
		// Running out of budget wins over a found device: with a 5 s timeout and 5000 ms or more
		// elapsed, 33073 is thrown even if targetDevice is set.
		if (remaining <= 0) {
			throw (new SdkException(33073));
		}

		if (targetDevice == null) {
			throw (new SdkException(32769));
		}

		// The remaining milliseconds of the budget are rounded up to whole seconds for connect:
		// 2500 ms gives 3.
		connect((int) ((remaining + 999) / 1000), targetDevice.getAddress());
	}

	@Override
	public final void sendTlvPairs(TagInfoBean... beans) throws SdkException {
		for (TagInfoBean tagInfoBean : beans) {
			Logger2.debug(logTag, "bean:" + tagInfoBean);
			// Writes the offset-and-length header at the start position first, then the value at
			// that offset.
			this.sendCommand(tagInfoBean.getStartPosition(),
					tagInfoBean.encodeOffsetAndLength());
			this.sendCommand(tagInfoBean.getOffset(), tagInfoBean.encodeValue());
		}
	}

	@Override
	public final String[] buildPbocAuthData(String aidResult) {
		String[] results = null;
		if (TextUtils.isEmpty(aidResult))
			return null;
		// Input is uppercased, so tags are looked up with uppercase keys such as "8A".
		aidResult = aidResult.toUpperCase();
		HashMap mapTemp = null;
		mapTemp = ByteUtils2.parseTlv(new String[] { aidResult });
		if (TextUtils.isEmpty((String) mapTemp.get("91"))
				&& TextUtils.isEmpty((String) mapTemp.get("8A"))) {
			// 没有91也没有8A则不需要继续往下走
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("91", (String) mapTemp.get("91"));
		if ((String) mapTemp.get("8A") != null
				&& !TextUtils.isEmpty((String) mapTemp.get("8A"))) {
			map.put("8A", (String) mapTemp.get("8A"));
		} else {
			// A missing 8A is filled with "3030".
			map.put("8A", "3030");
		}
		String f71 = "0";
		if ((String) mapTemp.get("71") != null
				&& !TextUtils.isEmpty((String) mapTemp.get("71"))) {
			map.put("71", (String) mapTemp.get("71"));
			// results[1] becomes "1" when script tag 71 or 72 is present, else "0". An encode
			// failure returns null rather than a partial array.
			f71 = "1";
		}
		if ((String) mapTemp.get("72") != null
				&& !TextUtils.isEmpty((String) mapTemp.get("72"))) {
			map.put("72", (String) mapTemp.get("72"));
			f71 = "1";
		}
		if ((String) mapTemp.get("89") != null
				&& !TextUtils.isEmpty((String) mapTemp.get("89"))) {
			map.put("89", (String) mapTemp.get("89"));
		}

		Logger2.debug("checkPBOCAuth", "=== map temp= " + map);
		try {
			results = new String[2];
			results[0] = TlvCodec.encodeMap(map);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		results[1] = f71;

		return results;
	}

	@Override
	public final void disconnect() {
		// When connected, calls transport.getStatus, the same call connectByName makes before
		// changing devices.
		if (this.transport.isConnected()) {
			this.transport.getStatus();
		}
	}

	@Override
	public final void sendCommand(int offset, String value) throws SdkException {
		this.protocol.writeData(offset, value);
	}

	@Override
	public final boolean isConnected() {
		return this.transport.isConnected();
	}

	@Override
	public final UserData getUserData() throws SdkException {
		// The request string is "010205070809", six two-digit codes.
		String param = "0102" + "0507" + "0809";
		String data = this.protocol.getTrack(param);
		UserData userData = new UserData();
		userData.setData(data);
		Logger2.debug(logTag, "userData==========" + userData);
		return userData;
	}

	public abstract void onStop();

	@Override
	public final void cancelOperation() throws SdkException {
		this.protocol.closeSession();
	}

	@Override
	public final void reset() {
		this.protocol.resetBuffer();
	}

}
