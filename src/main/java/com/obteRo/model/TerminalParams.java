/*
 * Holds merchant and terminal settings, merchant number and name, terminal and serial numbers,
 * batch number and a free-form custom value, as strings that start null and are set and read
 * without validation.
 */
package com.obteRo.model;

public class TerminalParams {
	private String merchantNo;
	private String merchantName;
	private String terminalNo;
	private String serialNo;
	private String batchNo;
	private String customParam;

	public String getMerchantNo(){
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getCustomParam() {
		return customParam;
	}

	public void setCustomParam(String customParam) {
		this.customParam = customParam;
	}

	/**
	 * Prints all six fields in declaration order; the printed labels differ from the field names,
	 * so search log output by the labels.
	 */
	@Override
	public String toString() {
		return "TerminalParams [merchantNO=" + merchantNo 
				+ ", merchantName=" + merchantName  
				+ ", terminalNO=" + terminalNo 
				+ ", serialNO=" + serialNo 
				+ ", bathcNO=" + batchNo 
				+ ", customParam=" + customParam 
				+ "]";
	}
}
