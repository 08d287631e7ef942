/*
 * Parses a card power-on response into a status, an ATR hex string and a card type. The
 * no-argument constructor leaves atr empty and the numbers at 0.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.common.ByteUtils;

/**
 * <p>
 * 上电返回数据
 * STATUS + ATR_LEN + ATR + CARD_TYPE
 */

public class PowerOnICCardBean {
    private String atr = "";
    private int cardType;


    private int status;


    public PowerOnICCardBean() {
    }

    public PowerOnICCardBean(byte[] data) {
    //解析返回数据
        parseResponse(data);
    }

    /**
     * Null or empty input leaves the defaults, and otherwise the first byte always becomes status.
     * On status 0, byte 1 is the ATR length, the ATR follows from offset 2, and the card type is
     * the byte after it as a signed value. For example, an ATR length of 4 needs at least 7 bytes
     * and reads the type at offset 6. On any other status, the type comes from offset 2 if
     * present, and atr stays empty.
     */
    private void parseResponse(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        // 卡片上电状态
        setStatus(data[0]);
        if (data[0] == 0x00) {
            if (data.length < 2) {
                return;
            }
            // ATR长度
            int atrLen = ByteUtils.bytesToInt((byte) 0x00, data[1]);
            if (atrLen < 0 || data.length < 3 + atrLen) {
                return;
            }
            // ATR
            byte[] atr = new byte[atrLen];
            System.arraycopy(data, 2, atr, 0, atrLen);
            this.setAtr(ByteUtils.bytesToHex(atr));
            // 卡类型
            setCardType((int) data[2 + atrLen]);
        }else if (data.length > 2) {
            setCardType((int) data[2]);
        }
    }

    /**
     * @param status 要设置的 status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param atr 要设置的 atr
     */
    public void setAtr(String atr) {
        this.atr = atr;
    }

    /**
     * @param cardType 要设置的 cardType
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the atr
     */
    public String getAtr() {
        return atr;
    }

    /**
     * @return the cardType
     */
    public int getCardType() {
        return cardType;
    }

}
