/*
 * Holds a firmware-upgrade reply that is parsed from JSON when the object is built. toJson reads
 * the code first: any code other than 10000 fills only prompt and desc, decoded from Base64 into
 * UTF-8 text, while 10000 fills the firmware fields, passing each Base64 value through
 * HexStr.bcd2Str. digestSHA then checks the received digest against a SHA-1 of the firmware,
 * signature and version data.
 */
package com.zaldalia.p27.lib.model;

import com.zaldalia.p27.lib.util.BASE64Code;
import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zaldalia.p27.lib.util.Global;
import com.zaldalia.p27.lib.util.HexStr;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpGradeEntity {

	private String code = "";
	private String encFirmwareData = "";
	private String desc = "";
	private String prompt = "";
	private String digest = "";
	private String signData = "";
	private String version = "";
	private String fileSHA1 = "";
	private long dataLength;
	
	private String TAG = "UpGradeEntity";
	
	/**
	 * Parse failures are swallowed, so any field not yet reached keeps its empty default and
	 * dataLength stays 0.
	 */
	public UpGradeEntity(String json) {
		toJson(json);
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEncFirmwareData() {
		return encFirmwareData;
	}

	public void setEncFirmwareData(String encFirmwareData) {
		this.encFirmwareData = encFirmwareData;
	}

	public String getSignData() {
		return signData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public long getDataLength() {
		return dataLength;
	}

	public void setDataLength(long dataLength) {
		this.dataLength = dataLength;
	}

	public String getFileSHA1() {
		return fileSHA1;
	}

	public void setFileSHA1(String fileSHA1) {
		this.fileSHA1 = fileSHA1;
	}
	
	

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	/**
	 * Fills fields from the given JSON text. A missing key or bad Base64 throws, which stops the
	 * remaining steps but keeps the fields already assigned.
	 */
	public void toJson(String Json) {
		
		try {
			JSONObject jsonObject = new JSONObject(Json);
			
			code = jsonObject.getString("code");
			
			// For any code other than 10000 the method returns after reading prompt and desc, so
			// the firmware fields stay empty.
			if (!"10000".equals(code)) {
				prompt = jsonObject.getString("prompt");
				if (!Global.isEmpty(prompt))
				{
					// These two are turned into readable text, unlike the firmware fields below,
					// which go through bcd2Str.
					prompt = new String(BASE64Code.decodeBase64(prompt), "UTF-8");
					DCCharUtils.showLogW(TAG, "prompt" + prompt);
				}
				desc = jsonObject.getString("desc");
				if (!Global.isEmpty(desc))
				{
					desc = new String(BASE64Code.decodeBase64(desc), "UTF-8");
					DCCharUtils.showLogW(TAG, "desc" + desc);
				}
				
				return;
			}
			DCCharUtils.showLogW(TAG, code);
			
			// Success path: encFirmwareData, signData, version and fileSHA1 are Base64-decoded and
			// converted with bcd2Str. digest is kept as received, and digestSHA later compares it
			// without regard to case.
			encFirmwareData = jsonObject.getString("encFirmwareData");
			if (!Global.isEmpty(encFirmwareData))
				encFirmwareData = HexStr.bcd2Str(BASE64Code.decodeBase64(encFirmwareData));
			
			signData = jsonObject.getString("signData");
			if (!Global.isEmpty(signData))
				signData = HexStr.bcd2Str(BASE64Code.decodeBase64(signData));
			
			version = jsonObject.getString("version");
			if (!Global.isEmpty(version))
				version = HexStr.bcd2Str(BASE64Code.decodeBase64(version));
			
			digest = jsonObject.getString("digest");
			
			// getLong throws if dataLength is missing or not numeric, and fileSHA1 is then never
			// read.
			dataLength = jsonObject.getLong("dataLength");
			
			fileSHA1 = jsonObject.getString("fileSHA1");
			if (!Global.isEmpty(fileSHA1))
				fileSHA1 = HexStr.bcd2Str(BASE64Code.decodeBase64(fileSHA1));
			
			DCCharUtils.showLogW(TAG, code);
			DCCharUtils.showLogW(TAG, encFirmwareData);
			DCCharUtils.showLogW(TAG, signData);
			DCCharUtils.showLogW(TAG, version);
			DCCharUtils.showLogW(TAG, digest);
			DCCharUtils.showLogW(TAG, dataLength+"");
			DCCharUtils.showLogW(TAG, fileSHA1);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns false when digest is empty. Otherwise it joins the firmware, signature and version
	 * strings in that order, converts them back to bytes with str2Bcd, hashes them with SHA-1 and
	 * compares the result with digest without regard to case.
	 */
	public boolean digestSHA() {
		if (Global.isEmpty(digest))
			return false;
		String Json = "";
		try {
			String str = encFirmwareData + signData + version;
			byte[] b = HexStr.str2Bcd(str);
			// This local shadows the digest field only inside the try block; the later comparison
			// uses the field.
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			digest.update(b);
			Json = HexStr.bcd2Str(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Json.toUpperCase().equals(digest.toUpperCase()))
			return true;
		else
			return false;
	}

	@Override
	public String toString() {
		return super.toString();
	}
	
	
}
