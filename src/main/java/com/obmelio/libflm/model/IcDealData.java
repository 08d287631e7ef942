/*
 * Mutable holder for one IC card read, passed to SwipeVerifyListener.onIcDealData. It does no
 * parsing or checks: each field holds whatever string a caller sets and is null until set, and
 * isRf defaults to false.
 */
package com.obmelio.libflm.model;

/**
 * IC dealdata result
 */
public class IcDealData {

    /**
     * Four-character packet type tags; nothing in this class reads them, so callers compare
     * incoming packet types against these values.
     */
    public static final String PACKET_TYPE_FA = "FA00";
    public static final String PACKET_TYPE_DA = "DA00";

    private String data;

    private String terminalId;

    private String psamNo;

    /**
     * Card number string, stored with no masking or check applied here.
     */
    private String cardNumber;

    /**
     * 卡片序列号
     */
    private String serialNo;

    /**
     * pin密文[16进制]
     */
    private String pin;

    /**
     * Expiry date string with no format enforced here.
     */
    private String expiryDate;

    /**
     * 随机数
     */
    private String random;

    /**
     * MAC value as the caller set it; nothing here computes or verifies it.
     */
    private String mac;

    /**
     * 是否非接触式
     */
    private boolean isRf;

    public boolean isRf() {
        return isRf;
    }

    /**
     * Stores whether the read was contactless; the value stays false unless this is called.
     */
    public void setIsRf(boolean isRf) {
        this.isRf = isRf;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPsamNo() {
        return psamNo;
    }

    public void setPsamNo(String psamNo) {
        this.psamNo = psamNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Prints every field, pin and mac included, so logging an instance logs those values too.
     */
    @Override
    public String toString() {
        return "IcDealData{" +
                "data='" + data + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", psamNo='" + psamNo + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", pin='" + pin + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", random='" + random + '\'' +
                ", mac='" + mac + '\'' +
                ", isRf=" + isRf +
                '}';
    }
}
