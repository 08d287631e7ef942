package com.seltarix.mpos.sdk.command.model;

import com.seltarix.mpos.sdk.tlv.ByteUtils2;

/**
 * The reader's identity: from the device info answer (model at byte 11, hardware version at 19,
 * firmware version at 39, manufacturer code at 59, device name at 61, serial number at 67, all
 * ASCII) and what the transaction layer adds (device id, radio number, DUKPT level, tags 04-06).
 */
public class DeviceInfo2 {
	private String model;
	private String hardwareVersion;
	private String firmwareVersion;
	private String manufacturer;
	private String deviceName;
	private String serialNumber;
	private String deviceId;
	private String radioNum;
	private String dukptLevel;
	private String tag04;
	private String tag05;
	private String tag06;

	public void parse(String hex) {
		model = field(hex, 11, 8);
		hardwareVersion = field(hex, 19, 20);
		firmwareVersion = field(hex, 39, 20);
		manufacturer = field(hex, 59, 2);
		deviceName = field(hex, 61, 6);
		serialNumber = field(hex, 67, 24);
	}

	private static String field(String hex, int offset, int length) {
		if (hex.length() < (offset + length) * 2) return "";
		return ByteUtils2.hexToAscii(hex.substring(offset * 2, (offset + length) * 2)).replace("\u0000", "").trim();
	}

	/** The model, or the merchant parameter (tag 04) the transaction layer read. */
	public String getModel() { return model != null ? model : tag04; }
	public String getHardwareVersion() { return hardwareVersion; }
	public String getFirmwareVersion() { return firmwareVersion; }
	public String getManufacturer() { return manufacturer; }
	public String getDeviceName() { return deviceName; }
	/** The serial number, or the device id the transaction layer read. */
	public String getSerialNumber() { return serialNumber != null ? serialNumber : deviceId; }
	public String getDeviceId() { return deviceId; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
	public String getRadioNum() { return radioNum; }
	public void setRadioNum(String radioNum) { this.radioNum = radioNum; }
	public String getDukptLevel() { return dukptLevel; }
	public void setDukptLevel(String dukptLevel) { this.dukptLevel = dukptLevel; }
	public String getTag04() { return tag04; }
	public void setTag04(String tag04) { this.tag04 = tag04; }
	public String getTag05() { return tag05; }
	public void setTag05(String tag05) { this.tag05 = tag05; }
	public String getTag06() { return tag06; }
	public void setTag06(String tag06) { this.tag06 = tag06; }
}
