/*
 * Holds device identity and version values as strings plus a one-byte status, each set and read on
 * its own with no checks or derivation. String fields stay null until set. Two names have a pair
 * of getters reaching the same field, and toString prints every field under a DeviceInfo label.
 */
package com.obteRo.model;

public class CardDetails {

	private String termSN;
	private String privatize;
	private String appVersion;
	private String retain;
	/**
	 * The only primitive field, so it reads 0 rather than null before setDeviceStatus runs.
	 */
	private byte deviceStatus;
	private String firmwareVersion;
	private String CSN;
	private String KSN;
	private String productID;
	private String manufacturerID;
	private String produceSN;
	private String bootVersion;
	private String deviceBlueName;
	private String deviceBlueAddress;

	/**
	 * Returns the same KSN field as getKsnValue; setKsnValue is the only setter for it.
	 */
	public String getKsn() {
		return KSN;
	}

	public void setTermSN(String termSN){
		this.termSN = termSN;
	}

	public void setDeviceStatus(byte deviceStatus){
		this.deviceStatus = deviceStatus;
	}

	/**
	 * Returns the same CSN field as getCsnValue; setCsn is the only setter for it.
	 */
	public String getCsn() {
		return CSN;
	}

	public void setPrivatize(String privatize){
		this.privatize = privatize;
	}

	public String getTermSN(){
		return termSN;
	}

	public void setAppVersion(String appVersion){
		this.appVersion = appVersion;
	}

	public String getPrivatize(){
		return privatize;
	}

	public void setRetain(String retain){
		this.retain = retain;
	}

	public String getAppVersion(){
		return appVersion;
	}

	public void setFirmwareVersion(String firmwareVersion){
		this.firmwareVersion = firmwareVersion;
	}

	public String getRetain(){
		return retain;
	}

	public void setCsn(String CSN){
		this.CSN = CSN;
	}

	public byte getDeviceStatus(){
		return deviceStatus;
	}

	public void setKsnValue(String KSN){
		this.KSN = KSN;
	}

	public String getFirmwareVersion(){
		return firmwareVersion;
	}

	public void setProductId(String productID){
		this.productID = productID;
	}

	/**
	 * Same result as getCsn.
	 */
	public String getCsnValue(){
		return CSN;
	}

	public void setManufacturerId(String manufacturerID){
		this.manufacturerID = manufacturerID;
	}

	/**
	 * Same result as getKsn.
	 */
	public String getKsnValue(){
		return KSN;
	}

	public void setProduceSn(String produceSN){
		this.produceSN = produceSN;
	}

	public String getProductId(){
		return productID;
	}

	public void setBootVersion(String bootVersion){
		this.bootVersion = bootVersion;
	}

	public String getManufacturerId(){
		return manufacturerID;
	}

	public void setDeviceBlueName(String deviceBlueName) {
		this.deviceBlueName = deviceBlueName;
	}

	public String getProduceSn() {
		return produceSN;
	}

	public void setDeviceBlueAddress(String deviceBlueAddress){
		this.deviceBlueAddress = deviceBlueAddress;
	}

	public String getBootVersion(){
		return bootVersion;
	}

	public String getDeviceBlueName() {
		return deviceBlueName;
	}

	public String getDeviceBlueAddress(){
		return deviceBlueAddress;
	}

	/**
	 * Prints every field in declaration order, so unset strings appear as null and an unset status
	 * as 0.
	 */
	@Override
	public String toString() {
		return "DeviceInfo [termSN="+termSN
				+", privatize="+privatize
				+", appVersion="+appVersion
				+", retain="+retain
				+", deviceStatus="+deviceStatus
				+", firmwareVersion="+firmwareVersion
				+", CSN="+CSN+", KSN="+KSN
				+", productID="+productID
				+", manufacturerID="+manufacturerID
				+", produceSN="+produceSN
				+", bootVersion="+bootVersion
				+", DeviceBlueName="+deviceBlueName
				+", DeviceBlueAddress="+deviceBlueAddress+"]";
	}	
}
