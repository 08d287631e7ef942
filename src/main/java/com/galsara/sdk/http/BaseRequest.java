/*
 * Builds the JSON request body: a data map of string parameters plus an appInfo block. The
 * constructor fills appInfo from stored preferences, device utilities, the PaySDK singleton's
 * location and phone, and CryptoUtils' sequence and date and time stamps. It then stores the tag's
 * value under the application key, and callers add further parameters with put before sending.
 */
package com.galsara.sdk.http;

import com.google.gson.annotations.SerializedName;
import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.utils.CryptoUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequest {
	/**
	 * LinkedHashMap keeps insertion order, so application is serialized first, then entries in the
	 * order put was called.
	 */
	@SerializedName("data")
	public Map<String,String> data = new LinkedHashMap<>();
	@SerializedName("appInfo")
	public AppInfo appInfo = new AppInfo();
	
	public BaseRequest(TAG tag){
	    // A missing APPKEY or BUNDLEID preference gives an empty string rather than null.
	    appInfo.setAppKey(AppService.getPreferenceManager().getPreferences().getString("APPKEY",""));
	    appInfo.setBundleId(AppService.getPreferenceManager().getPreferences().getString("BUNDLEID",""));
	    appInfo.setMobileSerialNum(Utils.getSerialNumber());
	    appInfo.setOsType(Utils.getSystemInfo());
	    // The client type is the same fixed value for every request.
	    appInfo.setClientType("02");
	    appInfo.setVersion(Utils.getVersion());
	    appInfo.setLatitude(PaySDK.getInstance().getLatitude());
	    appInfo.setLongitude(PaySDK.getInstance().getLongitude());
	    appInfo.setDetailAddress(PaySDK.getInstance().getAddress());
	    appInfo.setBriefAddress(PaySDK.getInstance().getAddressBrief());
	    // The sequence number and the date and time stamps are taken at construction, so they
	    // reflect when the request object was created, not when it is sent.
	    appInfo.setTransLogNo(CryptoUtils.getInstance().nextSequence());
	    appInfo.setTransDate(CryptoUtils.getInstance().updateDateStamp());
	    appInfo.setTransTime(CryptoUtils.getInstance().updateTimestamp());
		appInfo.setIP(Utils.getLocalIp());
		appInfo.setPhone(PaySDK.getInstance().getUserPhone());
		// Stored as the application entry; a later put with the key application overwrites it.
		putApplicationTag(tag);
	}
	
	/**
	 * Returns the live AppInfo, so changes made through its setters reach the serialized body.
	 */
	public AppInfo getHeader() {
		return appInfo;
	}

	public Map<String, String> getData(){
		return data;
	}
	
	/**
	 * Returns null for a key that was never put.
	 */
	public String get(String key){
		String value = data.get(key);
		return value;
	}
	
	public void put(String key,String value){
		data.put(key, value);
	}
	
	public void putApplicationTag(TAG tag){
		data.put("application", tag.value());
	}
	
	/**
	 * Inner non-static class, so each AppInfo belongs to its enclosing BaseRequest; Gson
	 * serializes its private fields by their field names.
	 */
	@KeepClass
	public class AppInfo{
		 private String appKey;
		 private String bundleId;
		 private String osType;
		 private String clientType;
		 private String mobileSerialNum;
		 private String latitude;
		 private String longitude;
		 private String detailAddress;
		 private String briefAddress;
		 private String transLogNo;
		 private String transDate;
		 private String transTime;
		 private String  version;
		 private String  ip;
		 private String phone;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getUserIP() {
			return ip;
		}

		/**
		 * The setter and getter names differ (setIP, getUserIP), but both use the ip field, which
		 * is serialized as ip.
		 */
		public void setIP(String ip) {
			this.ip = ip;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}


		public String getAppKey() {
			return appKey;
		}

		public void setAppKey(String appKey) {
			this.appKey = appKey;
		}

		public String getBundleId() {
			return bundleId;
		}

		public void setBundleId(String bundleId) {
			this.bundleId = bundleId;
		}

		public String getOsType() {
			return osType;
		}

		public void setOsType(String osType) {
			this.osType = osType;
		}

		public String getClientType() {
			return clientType;
		}

		public void setClientType(String clientType) {
			this.clientType = clientType;
		}

		public String getMobileSerialNum() {
			return mobileSerialNum;
		}

		public void setMobileSerialNum(String mobileSerialNum) {
			this.mobileSerialNum = mobileSerialNum;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getDetailAddress() {
			return detailAddress;
		}

		public void setDetailAddress(String detailAddress) {
			this.detailAddress = detailAddress;
		}

		public String getBriefAddress() {
			return briefAddress;
		}

		public void setBriefAddress(String briefAddress) {
			this.briefAddress = briefAddress;
		}

		public String getTransLogNo() {
			return transLogNo;
		}

		public void setTransLogNo(String transLogNo) {
			this.transLogNo = transLogNo;
		}

		public String getTransDate() {
			return transDate;
		}

		public void setTransDate(String transDate) {
			this.transDate = transDate;
		}

		public String getTransTime() {
			return transTime;
		}

		public void setTransTime(String transTime) {
			this.transTime = transTime;
		}
		
	}

}
