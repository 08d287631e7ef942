/*
 * Carries device readings, battery, identifiers, versions, screen setting and a UID, all held as
 * strings with plain getters and setters and no validation or conversion.
 */
package com.obteRo.model;

public class DeviceInfo2 {
	private String batteryLevel;
	private String batteryPercentage;
	/**
	 * terminalId and psamNo start as empty strings while the other fields start null, so these two
	 * read as "" until set.
	 */
	private String terminalId = "";
	private String psamNo = "";
	private String softVersion;
	private String hardVersion;
	private String screenLight;
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(String batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public String getBatteryPercentage() {
		return batteryPercentage;
	}

	public void setBatteryPercentage(String batteryPercentage) {
		this.batteryPercentage = batteryPercentage;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getPsamNo() {
		return psamNo;
	}

	public void setPsamNo(String psamNo) {
		this.psamNo = psamNo;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public String getHardVersion() {
		return hardVersion;
	}

	public void setHardVersion(String hardVersion) {
		this.hardVersion = hardVersion;
	}

	public String getScreenLight() {
		return screenLight;
	}

	public void setScreenLight(String screenLight) {
		this.screenLight = screenLight;
	}

	/**
	 * Wraps each value in single quotes, so an unset field prints as 'null' and an unset
	 * terminalId as ''.
	 */
	@Override
	public String toString() {
		return "Device{" +
				"batteryLevel='" + batteryLevel + '\'' +
				", batteryPercentage='" + batteryPercentage + '\'' +
				", terminalId='" + terminalId + '\'' +
				", psamNo='" + psamNo + '\'' +
				", softVersion='" + softVersion + '\'' +
				", hardVersion='" + hardVersion + '\'' +
				", screenLight='" + screenLight + '\'' +
				", uid='" + uid + '\'' +
				'}';
	}
}
