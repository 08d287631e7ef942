package com.seltarix.mpos.sdk.api.device;

import com.seltarix.mpos.sdk.api.bean.TradeRecord;
import com.seltarix.mpos.sdk.api.bean.UserData;
import com.seltarix.mpos.sdk.api.exception.SdkException;
import com.seltarix.mpos.sdk.command.model.ApduResponse;
import com.seltarix.mpos.sdk.command.model.DeviceInfo2;
import com.seltarix.mpos.sdk.tag.TagInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * The reader operations of the Bluetooth manager.
 */
public interface BluetoothManager2 {
	TradeRecord startTrade(String tradeAmt, String terminalId, int tag5f2a) throws SdkException;

	DeviceInfo2 queryDeviceInfo(List tlvs, int... tags) throws SdkException;

	ApduResponse transceive(byte[] apdu) throws SdkException;

	String processApdu(byte ins, byte[] apduData) throws SdkException;

	String queryParam(int paramId, int length) throws SdkException;

	HashMap buildTradeMap(TradeRecord trade);

	List buildDeviceList(int... param) throws SdkException;

	void stopDiscovery();

	void loadKeys(byte pinKeyIndex, byte macKeyIndex, String pinKeys, byte mainCardPinKeyIndex, String pinKeys1, byte vicCardPinKeyIndex, String pinKeys2) throws SdkException;

	void sendCommands(byte flags, String pin, TagInfoBean... beans) throws SdkException;

	void connect(int timeout, String address) throws SdkException;

	void sendRequest(UserData userData) throws SdkException;

	void sendData(String data) throws SdkException;

	void sendTlvBeans(TagInfoBean... beans) throws SdkException;

	void startDiscovery(String[] filters, int timeoutSec);

	void connectByName(int timeout, String address) throws SdkException;

	void sendTlvPairs(TagInfoBean... beans) throws SdkException;

	String[] buildPbocAuthData(String aidResult);

	void disconnect();

	void sendCommand(int offset, String value) throws SdkException;

	boolean isConnected();

	UserData getUserData() throws SdkException;

	void cancelOperation() throws SdkException;

	void reset();
	com.seltarix.mpos.sdk.swiper.callback.ReaderCallback getCallback();
}
