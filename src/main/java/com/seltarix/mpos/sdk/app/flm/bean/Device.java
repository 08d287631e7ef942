package com.seltarix.mpos.sdk.app.flm.bean;

/**
 * The reader's identity as the SDK hands it to the app.
 */
public class Device {
	private String serialNumber;
	private String firmwareVersion;
	private String model;
	private String hardwareVersion;
	private String manufacturer;
	private String deviceName;

	public String getSerialNumber() { return serialNumber; }
	public void setSerialNumber(String s) { serialNumber = s; }
	public String getFirmwareVersion() { return firmwareVersion; }
	public void setFirmwareVersion(String s) { firmwareVersion = s; }
	public String getModel() { return model; }
	public void setModel(String s) { model = s; }
	public String getHardwareVersion() { return hardwareVersion; }
	public void setHardwareVersion(String s) { hardwareVersion = s; }
	public String getManufacturer() { return manufacturer; }
	public void setManufacturer(String s) { manufacturer = s; }
	public String getDeviceName() { return deviceName; }
	public void setDeviceName(String s) { deviceName = s; }
}
