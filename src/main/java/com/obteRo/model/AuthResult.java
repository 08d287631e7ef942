/*
 * Holds a key ID and PIN length as bytes and encrypted data, KSN and random value as strings, set
 * and read through plain accessors with no checks. toString labels the output InputPinResponse.
 */
package com.obteRo.model;

public class AuthResult {
	private byte keyId;
	private byte pinLen;
	private String encryptedData;
	private String ksn;
	private String random;

	public String getRandom() {
		return random;
	}

	/**
	 * The setter is named setRandomValue while its getter is getRandom.
	 */
	public void setRandomValue(String random) {
		this.random = random;
	}

	public void setKeyId(byte keyId){
		this.keyId = keyId;
	}

	public byte getKeyId(){
		return keyId;
	}

	public void setEncryptedData(String encryptedData){
		this.encryptedData = encryptedData;
	}

	public void setPinLen(byte pinLen){
		this.pinLen = pinLen;
	}

	public byte getPinLen(){
		return pinLen;
	}

	public void setKsn(String ksn){
		this.ksn = ksn;
	}

	public String getEncryptedData(){
		return encryptedData;
	}

	public String getKsn(){
		return ksn;
	}

	@Override
	public String toString() {
		return "InputPinResponse{" + "keyID="+keyId
				+", pinLen="+pinLen
				+", encryptedData='"+encryptedData
				+'\''+", KSN='"+ksn
				+'\''+", Random='" + random + '\''+'}';
	}
	
}
