/*
 * Mutable holder for one card track read, passed to SwipeVerifyListener.onTrackDealData. Unlike
 * IcDealData it carries three track strings and has no serial number or contactless flag. Every
 * field is null until a caller sets it.
 */
package com.obmelio.libflm.model;

/**
 * track2dealdata
 */
public class TrackDealData {

    /**
     * Packet type tag; nothing in this class reads it, so callers compare incoming types against
     * it.
     */
    public static final String PACKET_TYPE_FB = "FB00";

    /**
     * Each track is set on its own, and any of them may be left null.
     */
    private String trackOne;

    private String trackTwo;
    private String trackThree;

    private String terminalId;

    private String psamNo;

    /**
     * Card number string, stored with no masking or checks.
     */
    private String cardNumber;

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
     * MAC as the caller set it; nothing here computes or checks it.
     */
    private String mac;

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

    public String getTrackOne() {
        return trackOne;
    }

    public void setTrackOne(String trackOne) {
        this.trackOne = trackOne;
    }

    public String getTrackTwo() {
        return trackTwo;
    }

    public void setTrackTwo(String trackTwo) {
        this.trackTwo = trackTwo;
    }

    public String getTrackThree() {
        return trackThree;
    }

    public void setTrackThree(String trackThree) {
        this.trackThree = trackThree;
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

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Prints all ten fields, including pin and mac, so logging an instance logs them as well.
     */
    @Override
    public String toString() {
        return "TrackDealData{" +
                "trackOne='" + trackOne + '\'' +
                ", trackTwo='" + trackTwo + '\'' +
                ", trackThree='" + trackThree + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", psamNo='" + psamNo + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", pin='" + pin + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", random='" + random + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
