package com.seltarix.mpos.sdk.command.model;

import android.content.Context;

import com.seltarix.mpos.sdk.transport.Transport;

/**
 * The reader command set; each command answers 0 or an SDK error code and fills its result.
 */
public interface PosApi {
	int reset();

	int endTransaction(int modeFlag);

	int startCardReader(int btCardType, int flag, int btTimeoutIntv, int connectTimeout, int btResetMode, int requestMode, String disLine, String amount, String transactionType, int customType, String amtAuth, String amtOther, int featureFlag, TransactionResult result);

	int requestInputPin(int showDispConfirm, int pinCipherTypeExt, int pinLengthMod, String notAllowPinLength, String t5WorkKeyIndex, TransactionResult result);

	int setTerminalParam(int offset, int length, TransactionResult result);

	int updateWorkKey(int keyIndex, int pinKeyTag, String pinKey, String pinKeyCheckValue, int macKeyTag, String macKey, String macKeyCheckValue, int trackKeyTag, String trackKey, String trackKeyCheckValue);

	int calculateMac(int keyType, int keyIndex, String workKeyGroup, byte[] data, TransactionResult result);

	int readCardNum(int timeout, TransactionResult result);

	int setPosMasterKey(int offset, String indexKey);

	int setParamAndFetch(String paramName, TransactionResult result);

	int displayOnTerminal(int distypeNo, String disLine1, int disDispIntv, String disLine2, int btBringBackCurrentCard, String disLine3, int bTimeSecond);

	int updatePublicKey(int updatePublicKeyType, byte[] data, TransactionResult result);

	int getDevInfo(TransactionResult result);

	int setTime(String time);

	int executePboc(byte[] sendData, TransactionResult result);

	void init(Context context, Transport callback);

	int writeParam(int offset, String data);

	int updateAid(int updateAidType, byte[] data, TransactionResult result);

	int getTime(TransactionResult result);

	int setParamRaw(String paramName);

	int secondAuthorize(byte[] sendData, TransactionResult result);

	void close();

	int readTrackData(TransactionResult result);

	int getDevEnergy(TransactionResult result);

	int getCosVersion(TransactionResult result);
}
