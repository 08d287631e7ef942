package com.seltarix.mpos.sdk.command.model;

import java.util.HashMap;

/**
 * What one reader command returned; each command fills its part.
 */
public class TransactionResult {
	public CardDetectResult cardDetectResult = new CardDetectResult();
	public MacData macData = new MacData();
	public MagCardData magCardData = new MagCardData();
	/** The card read by the card number command; cardData is the same record. */
	public MagCardData cardNumData = new MagCardData();
	public MagCardData cardData = cardNumData;
	private final PinData pinData = new PinData();
	private DeviceInfo2 deviceInfo;
	private CardResponse cardResponse;
	private ApduResponse apduResponse;
	private AidResult aidResult;
	private PublicKeyResult publicKeyResult;
	private FirmwareResult firmwareResult;
	private OfflineTransDetail offlineTransDetail;
	private RecoveryInfo recoveryInfo;
	private HashMap<String, String> hwParams;
	private String paramData;
	private String paramDataFetched;
	private String cosVersion;
	private String time;
	private String energy;
	private String sessionKey;
	private String displayLine1;
	private String displayLine2;

	public PinData getPinData() { return pinData; }
	public MacData getMacData() { return macData; }
	public MagCardData getMagCardData() { return magCardData; }
	public MagCardData getCardInfo() { return cardNumData; }
	public DeviceInfo2 getDeviceInfo() { return deviceInfo; }
	public void setDeviceInfo(DeviceInfo2 deviceInfo) { this.deviceInfo = deviceInfo; }
	public CardResponse getCardResponse() { return cardResponse; }
	public void setCardResponse(CardResponse cardResponse) { this.cardResponse = cardResponse; }
	public ApduResponse getApduResponse() { return apduResponse; }
	public void setApduResponse(ApduResponse apduResponse) { this.apduResponse = apduResponse; }
	public AidResult getAidResult() { return aidResult; }
	public void setAidResult(AidResult aidResult) { this.aidResult = aidResult; }
	public PublicKeyResult getPublicKeyResult() { return publicKeyResult; }
	public void setPublicKeyResult(PublicKeyResult r) { this.publicKeyResult = r; }
	public FirmwareResult getFirmwareResult() { return firmwareResult; }
	public void setFirmwareResult(FirmwareResult r) { this.firmwareResult = r; }
	public OfflineTransDetail getOfflineTransDetail() { return offlineTransDetail; }
	public void setOfflineTransDetail(OfflineTransDetail d) { this.offlineTransDetail = d; }
	public RecoveryInfo getRecoveryInfo() { return recoveryInfo; }
	public void setRecoveryInfo(RecoveryInfo r) { this.recoveryInfo = r; }
	public HashMap<String, String> getHwParams() { return hwParams; }
	public void setHwParams(HashMap<String, String> hwParams) { this.hwParams = hwParams; }
	/** Terminal parameter bytes read by offset and length. */
	public void setParamData(String paramData) { this.paramData = paramData; }
	public String getData() { return paramData; }
	/** Parameters fetched by tag list. */
	public void setParamDataFetched(String s) { this.paramDataFetched = s; }
	public String getTrack() { return paramDataFetched; }
	public void setCosVersion(String cosVersion) { this.cosVersion = cosVersion; }
	public String getVersion() { return cosVersion; }
	/** The reader clock, as the bytes it answered. */
	public void setTime(String time) { this.time = time; }
	public byte[] getUid() { return com.seltarix.mpos.sdk.tlv.ByteUtils2.hexToBytes(time); }
	/** Battery level in percent. */
	public void setEnergy(String energy) { this.energy = energy; }
	public String getBalance() { return energy; }
	public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
	public String getSessionKey() { return sessionKey; }
	public void setDisplayLine1(String s) { displayLine1 = s; }
	public void setDisplayLine2(String s) { displayLine2 = s; }
	public String getDisplayLine1() { return displayLine1; }
	public String getDisplayLine2() { return displayLine2; }
}
