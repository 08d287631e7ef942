/*
 * Parses the raw byte reply of an EMV card read into hex-string fields. The constructor walks the
 * buffer with a running index: fixed fields of 4, 2 and 8 bytes, then two blocks each led by a
 * two-byte length, then a block led by a one-byte length. It stops early, keeping whatever was
 * already filled, when a length prefix or its data would run past the end. Fields it never reaches
 * keep their defaults: empty strings, and null for plainCardNo.
 */
package com.obmelio.libflm.model;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

/**
 * EMV卡片数据
 *
 */
public class FlmICCardInfo  {

    /**
     * 变长, 2字节长度 + 数据
     */
    private String cardNumber = "";

    /**
     * 2字节
     */
    private String serials = "";

    /**
     * 8字节
     */
    private String pinString = "";

    /**
     * 4字节, 位于数据起始处
     */
    private String expiryDate = "";

    /**
     * 变长, 2字节长度 + 数据
     */
    private String icData = "";
    //数据不足15字节时为1, 否则为0
    private int terminalDealResult = 0x00;

    /**
     * 卡号
     */
    private String plainCardNo;

    /**
     * Null input returns at once, so every field keeps its default and terminalDealResult stays 0.
     */
    public FlmICCardInfo(byte[] data) {
        if ( data == null ) {
            return;
        }
        int dataLen = data.length;
        LogUtils.info("PbocStartOption result: {}", ByteUtils.toHexDump(data));
        // The three fixed fields take 4 + 2 + 8 = 14 bytes, so only a reply of 15 bytes or more is
        // parsed; a 14-byte reply takes the else branch instead.
        if (dataLen > 14) {
            int pIndex = 0;
            byte[] expiryDate = new byte[4];
            System.arraycopy(data, pIndex, expiryDate, 0, expiryDate.length);
            this.expiryDate = ByteUtils.bytesToHexString(expiryDate);
            pIndex += expiryDate.length;
            byte[] serials = new byte[2];
            System.arraycopy(data, pIndex, serials, 0, serials.length);
            this.serials = ByteUtils.bytesToHexString(serials);
            pIndex += serials.length;
            byte[] pinString = new byte[8];
            System.arraycopy(data, pIndex, pinString, 0, pinString.length);
            this.pinString = ByteUtils.bytesToHexString(pinString);
            pIndex += pinString.length;
            // Each length prefix is read only after checking that its bytes exist, and each block
            // only after checking that its length fits in what remains; e.g. with 20 bytes and
            // pIndex at 16, a card length of 5 exceeds the 4 bytes left and parsing stops with
            // cardNumber still empty.
            if (pIndex + 2 > dataLen) {
                return;
            }
            int cardLen = ByteUtils.bytesToInt(data[pIndex], data[pIndex + 1]);
            pIndex += 2;
            if (cardLen < 0 || cardLen > dataLen - pIndex) {
                return;
            }
            byte[] cardNo = new byte[cardLen];
            System.arraycopy(data, pIndex, cardNo, 0, cardNo.length);
            this.cardNumber = ByteUtils.bytesToHexString(cardNo);
            pIndex += cardNo.length;
            if (pIndex + 2 > dataLen) {
                return;
            }
            int icLen = ByteUtils.bytesToInt(data[pIndex], data[pIndex + 1]);
            pIndex += 2;
            if (icLen < 0 || icLen > dataLen - pIndex) {
                return;
            }
            byte[] ic = new byte[icLen];
            System.arraycopy(data, pIndex, ic, 0, ic.length);
            this.icData = ByteUtils.bytesToHexString(ic);
            pIndex += ic.length;

            if (pIndex + 1 > dataLen) {
                return;
            }
            // Only one length byte precedes the last block; a zero byte is passed as the other
            // argument to the same two-byte conversion used above.
            int cardNoLen = ByteUtils.bytesToInt((byte)0, data[pIndex]);
            pIndex += 1;
            if (cardNoLen < 0 || cardNoLen > dataLen - pIndex) {
                return;
            }
            byte[] cardData = new byte[cardNoLen];
            System.arraycopy(data, pIndex, cardData, 0, cardData.length);
            // Removes every 'f' character from the hex text, so the result can be shorter than
            // twice cardNoLen.
            this.plainCardNo = ByteUtils.bytesToHexString(cardData).replace("f","");;
            pIndex += cardData.length;

        }else{
            // A reply too short for the fixed fields leaves every string at its default and only
            // sets this flag.
            this.terminalDealResult = 0x01;
            LogUtils.info("terminalDealResult :{}", ""+terminalDealResult);
        }

    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSerials() {
        return serials;
    }

    public void setSerials(String serials) {
        this.serials = serials;
    }

    public String getPinString() {
        return pinString;
    }

    public void setPinString(String pinString) {
        this.pinString = pinString;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getIcData() {
        return icData;
    }

    public void setIcData(String icData) {
        this.icData = icData;
    }

    public int getTerminalDealResult() {
        return terminalDealResult;
    }

    public void setTerminalDealResult(int terminalDealResult) {
        this.terminalDealResult = terminalDealResult;
    }

    public String getPlainCardNo() {
        return plainCardNo;
    }

    public void setPlainCardNo(String plainCardNo) {
        this.plainCardNo = plainCardNo;
    }

    /**
     * Prints every field, pinString and icData included, as the hex text the constructor stored.
     */
    @Override
    public String toString() {
        return "FlmICCardInfo{" +
                "cardNumber='" + cardNumber + '\'' +
                ", serials='" + serials + '\'' +
                ", pinString='" + pinString + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", icData='" + icData + '\'' +
                ", plainCardNo='" + plainCardNo + '\'' +
                ", terminalDealResult=" + terminalDealResult +
                '}';
    }
}
