/*
 * Collects the settings for starting an EMV transaction (amounts, transaction type, flow,
 * signature, CVM and contactless flags, counter, date, time, merchant and terminal identifiers,
 * fallback and PIN length limits) and serializes them as TLV elements with one-byte lengths.
 * Setters turn enums and booleans into the numeric codes that get written. fillTlv writes the
 * elements in a fixed order into a caller's buffer; toBytes returns just that, while
 * buildMergedTlv follows it with further elements built through TlvUtils for CVM type, timeout,
 * counter, date, time, merchant name, merchant ID and terminal ID.
 */
package com.dorvovan.oaf.api.emv;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.TlvUtils;

public class EmvAttributeEntity {

    private String amount;
    private String amountOther;
    private int transType;
    /**
     * The initializers for procCode, flowMode and signatureFlag are replaced by the constructor
     * with 1, 1 and 0.
     */
    private int procCode = 0;
    private int flowMode = 6;
    private int signatureFlag = 1;
    /**
     * Stored inverted by setCvmFlag and written under DF34; 0 until set.
     */
    private int cvmFlag;
    /**
     * Written as given under DF35; 0 until set.
     */
    private int ctlsFlag;

    private final String tagAmountAuthorized = "9F02";
    private final String tagAmountOther = "9F03";
    private final String tagTransType = "9C";

    /**
     * fillTlv writes procCode under DF7C, flowMode under DF71 and signatureFlag under DF72, each
     * as a single byte.
     */
    private final String tagCvmLimit = "DF7C";
    private final String tagCtlsFlagA = "DF71";
    private final String tagCtlsFlagB = "DF72";
    private final String tagCvmType = "BF71";
    private final String tagTimeout = "BF72";
    /**
     * Both fillTlv and buildMergedTlv write transCounter under this 9F41 tag.
     */
    private final String tagMerchantNameFlag = "9F41";
    private final String tagTransDate = "9A";
    private final String tagTransTime = "9F21";
    private final String tagMerchantName = "9F4E";
    private final String tagMerchantId = "9F16";
    private final String tagTerminalId = "9F1C";
    private String merchantName;
    private String merchantId;
    private String terminalId;
    private String transCounter;
    private String transDate;
    private String transTime;
    private byte[] extraData;

    private boolean onlineForced;
    private int cvmTypeCode;
    private int timeout;
    /**
     * DF34 carries cvmFlag, DF35 ctlsFlag, and DF36 a three-byte group of fallback flag and PIN
     * length limits.
     */
    private final String tagCvmFlag = "DF34";
    private final String tagCtlsFlag = "DF35";
    private final String tagFallback = "DF36";
    /**
     * Defaults to true, so the DF36 group starts with 01 unless turned off.
     */
    private boolean fallbackSupport = true;

    /**
     * fillTlv writes the smaller of the two first and the larger second, so swapped limits still
     * go out as min then max.
     */
    private int minPinLength = 4;
    private int maxPinLength = 12;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountOther() {
        return amountOther;
    }

    public void setAmountOther(String amountOther) {
        this.amountOther = amountOther;
    }

    public int getTransType() {
        return transType;
    }

    /**
     * Sets both codes per trade type: consume, check balance and pre-auth use procCode 1 with
     * transType 0, 0x31 and 3, while the three EC types keep transType 0 and use procCode 0x0B,
     * 0x0E or 0x25. Any other value leaves both unchanged, and null throws NullPointerException in
     * the switch.
     */
    public void setTradeType(TradeTypeEnum tradeType) {
        switch (tradeType) {
            case CONSUME:
                transType = 0;
                procCode = 1;
                break;
            case CHECK_BALANCE:
                transType = 0x31;
                procCode = 1;
                break;
            case PRE_AUTH:
                transType = 3;
                procCode = 1;
                break;
            case EC_CONSUME:
                transType = 0;
                procCode = 0x0B;
                break;
            case EC_LOG:
                transType = 0;
                procCode = 0x0E;
                break;
            case EC_CHECK_BALANCE:
                transType = 0;
                procCode = 0x25;
                break;
            default:
                break;
        }
    }

    public int getProcCode() {
        return procCode;
    }

    public int getFlowMode() {
        return flowMode;
    }

    /**
     * FULL writes 6 and SIMPLE 1; the constructor starts at 1, so FULL has to be chosen here.
     */
    public void setFlowMode(EmvTransFlowEnum flowMode) {
        switch (flowMode) {
            case FULL:
                this.flowMode = 6;
                break;
            case SIMPLE:
                this.flowMode = 1;
                break;
            default:
                break;
        }
    }

    public void setCvmFlag(boolean cvmFlag) {
        // Inverted: true stores 0, false stores 1.
        this.cvmFlag = cvmFlag ? 0 : 1;
    }

    public int getSignatureFlag() {
        return signatureFlag;
    }

    public void setSignatureFlag(boolean signatureFlag) {
        // Stored as 1 or 0 for the DF72 element.
        this.signatureFlag = signatureFlag ? 1 : 0;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransCounter() {
        return transCounter;
    }

    public void setTransCounter(String transCounter) {
        // Trims first, so null throws NullPointerException, and a blank value leaves the previous
        // counter in place.
        transCounter = transCounter.trim();
        if (!TextUtils.isEmpty(transCounter)) {
            // left-pad with zeros or cut to eight digits
            if (transCounter.length() < 8) {
                // For example "123" takes 8 - 3 = 5 zeros and becomes "00000123", while
                // "1234567890" becomes "12345678".
                this.transCounter = "00000000";
                this.transCounter = this.transCounter.substring(0, 8 - transCounter.length()) + transCounter;
            } else {
                this.transCounter = transCounter.substring(0, 8);
            }
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getCvmTypeCode() {
        return cvmTypeCode;
    }

    public void setCvmTypeCode(int cvmTypeCode) {
        this.cvmTypeCode = cvmTypeCode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Defaults match the CONSUME codes (transType 0, procCode 1) with SIMPLE flow, no signature,
     * CVM type 0 and timeout 60.
     */
    public EmvAttributeEntity() {
        transType = 0;
        procCode = 1;
        flowMode = 1;
        signatureFlag = 0;
        cvmTypeCode = 0x00;
        timeout = 60;
    }

    public void setOnlineForced(boolean onlineForced) {
        this.onlineForced = onlineForced;
    }

    public boolean isOnlineForced() {
        return onlineForced;
    }

    public void setCtlsFlag(int ctlsFlag) {
        this.ctlsFlag = ctlsFlag;
    }

    public boolean isFallbackSupport() {
        return fallbackSupport;
    }

    public int getMinPinLength() {
        return minPinLength;
    }

    public int getMaxPinLength() {
        return maxPinLength;
    }

    public void setFallbackSupport(boolean fallbackSupport) {
        this.fallbackSupport = fallbackSupport;
    }

    public void setMinPinLength(int minPinLength) {
        this.minPinLength = minPinLength;
    }

    public void setMaxPinLength(int maxPinLength) {
        this.maxPinLength = maxPinLength;
    }

    /**
     * Writes elements from offset on and returns the offset after the last byte, so called with 0
     * the result is the encoded length. Amounts, counter, date, time, merchant ID and terminal ID
     * are written only when non-empty; transType, procCode, flowMode, signatureFlag, cvmFlag,
     * ctlsFlag and the fallback group are always written. Each length is one byte, and destBuf
     * must hold everything written; both callers pass 1024 bytes.
     */
    private int fillTlv(byte[] destBuf, int offset) {
        if (!TextUtils.isEmpty(amount)) {
            byte[] tag = ByteUtils.hexStringToBytes(tagAmountAuthorized);
            byte[] value = ByteUtils.hexStringToBytes(amount);

            System.arraycopy(tag, 0, destBuf, offset, tag.length);
            offset += tag.length;

            // The length byte is the converted value's size cast to a byte, so each value must
            // stay within 255 bytes.
            destBuf[offset++] = (byte) value.length;
            System.arraycopy(value, 0, destBuf, offset, value.length);
            offset += value.length;
        }

        if (!TextUtils.isEmpty(amountOther)) {
            byte[] tag = ByteUtils.hexStringToBytes(tagAmountOther);
            byte[] value = ByteUtils.hexStringToBytes(amountOther);

            System.arraycopy(tag, 0, destBuf, offset, tag.length);
            offset += tag.length;

            destBuf[offset++] = (byte) value.length;
            System.arraycopy(value, 0, destBuf, offset, value.length);
            offset += value.length;
        }

        byte[] tag = ByteUtils.hexStringToBytes(tagTransType);
        System.arraycopy(tag, 0, destBuf, offset, tag.length);
        offset += tag.length;

        destBuf[offset++] = 0x01;
        destBuf[offset++] = (byte) transType;

        tag = ByteUtils.hexStringToBytes(tagCvmLimit);
        System.arraycopy(tag, 0, destBuf, offset, tag.length);
        offset += tag.length;

        destBuf[offset++] = 0x01;
        destBuf[offset++] = (byte) procCode;

        tag = ByteUtils.hexStringToBytes(tagCtlsFlagA);
        System.arraycopy(tag, 0, destBuf, offset, tag.length);
        offset += tag.length;

        destBuf[offset++] = 0x01;
        destBuf[offset++] = (byte) flowMode;

        tag = ByteUtils.hexStringToBytes(tagCtlsFlagB);
        System.arraycopy(tag, 0, destBuf, offset, tag.length);
        offset += tag.length;

        destBuf[offset++] = 0x01;
        destBuf[offset++] = (byte) signatureFlag;

        if (!TextUtils.isEmpty(transCounter)) {
            tag = ByteUtils.hexStringToBytes(tagMerchantNameFlag);
            System.arraycopy(tag, 0, destBuf, offset, tag.length);
            offset += tag.length;

            byte[] value = ByteUtils.hexStringToBytes(transCounter);
            destBuf[offset++] = (byte) value.length;
            System.arraycopy(value, 0, destBuf, offset, value.length);
            offset += value.length;
        }

        if (!TextUtils.isEmpty(transDate)) {
            tag = ByteUtils.hexStringToBytes(tagTransDate);
            System.arraycopy(tag, 0, destBuf, offset, tag.length);
            offset += tag.length;

            byte[] value = ByteUtils.hexStringToBytes(transDate);
            destBuf[offset++] = (byte) value.length;
            System.arraycopy(value, 0, destBuf, offset, value.length);
            offset += value.length;
        }

        if (!TextUtils.isEmpty(transTime)) {
            tag = ByteUtils.hexStringToBytes(tagTransTime);
            System.arraycopy(tag, 0, destBuf, offset, tag.length);
            offset += tag.length;

            byte[] value = ByteUtils.hexStringToBytes(transTime);
            destBuf[offset++] = (byte) value.length;
            System.arraycopy(value, 0, destBuf, offset, value.length);
            offset += value.length;
        }

        if (!TextUtils.isEmpty(merchantId)) {
            tag = ByteUtils.hexStringToBytes(tagMerchantId);
            System.arraycopy(tag, 0, destBuf, offset, tag.length);
            offset += tag.length;

            // merchantId and terminalId are written as text in the platform default charset, not
            // converted from hex like the fields before them.
            byte[] value = merchantId.getBytes();
            destBuf[offset++] = (byte) value.length;
            System.arraycopy(value, 0, destBuf, offset, value.length);
            offset += value.length;
        }

        if (!TextUtils.isEmpty(terminalId)) {
            tag = ByteUtils.hexStringToBytes(tagTerminalId);
            System.arraycopy(tag, 0, destBuf, offset, tag.length);
            offset += tag.length;

            byte[] value = terminalId.getBytes();
            destBuf[offset++] = (byte) value.length;
            System.arraycopy(value, 0, destBuf, offset, value.length);
            offset += value.length;
        }

        tag = ByteUtils.hexStringToBytes(tagCvmFlag);
        System.arraycopy(tag, 0, destBuf, offset, tag.length);
        offset += tag.length;

        destBuf[offset++] = 0x01;
        destBuf[offset++] = (byte) cvmFlag;

        tag = ByteUtils.hexStringToBytes(tagCtlsFlag);
        System.arraycopy(tag, 0, destBuf, offset, tag.length);
        offset += tag.length;

        destBuf[offset++] = 0x01;
        destBuf[offset++] = (byte) ctlsFlag;

        tag = ByteUtils.hexStringToBytes(tagFallback);
        System.arraycopy(tag, 0, destBuf, offset, tag.length);
        offset += tag.length;

        // Length 3: fallback flag, then the smaller and the larger PIN length; for example min 12
        // and max 4 with fallback on give 01 04 0C.
        destBuf[offset++] = 0x03;
        destBuf[offset++] = (byte) (isFallbackSupport() ? 1 : 0);
        destBuf[offset++] = (byte) (minPinLength < maxPinLength ? minPinLength : maxPinLength);
        destBuf[offset++] = (byte) (maxPinLength > minPinLength ? maxPinLength : minPinLength);

        return offset;
    }

    /**
     * Encodes into a 1024-byte scratch buffer, then copies out exactly the written length.
     */
    public byte[] toBytes() {
        byte[] value = new byte[1024];
        int length = fillTlv(value, 0);
        byte[] ret = new byte[length];
        System.arraycopy(value, 0, ret, 0, length);
        return ret;
    }

    /**
     * Builds the fillTlv output, then eight more TlvUtils elements in the order BF71, BF72, 9F41,
     * 9A, 9F21, 9F4E, 9F16, 9F1C, printing each to standard output. Unlike fillTlv it does not
     * check for empty values, and transDate must hold at least six characters because its last six
     * are taken.
     */
    public byte[] buildMergedTlv() {
        byte[] mergeTlv;
        byte[] info;
        byte[] pTlvItem;

        byte[] tmpByte = new byte[1024];
        int tmpLength = fillTlv(tmpByte, 0);
        pTlvItem = new byte[tmpLength];
        System.arraycopy(tmpByte, 0, pTlvItem, 0, tmpLength);
        {
            // Nine slots: index 0 for the fillTlv output and 1 to 8 for the extra elements.
            byte[][] content = new byte[9][];
            info = TlvUtils.encodeTlv(tagCvmType, new byte[]{(byte) cvmTypeCode});
            System.out.println("_BF71:" + ByteUtils.bytesToHexString(info));
            content[1] = info;
            // The timeout is cast to a short before encoding, so only its low 16 bits are kept.
            info = TlvUtils.encodeTlv(tagTimeout, ByteUtils.shortToBytes((short) timeout));
            System.out.println("_BF72:" + ByteUtils.bytesToHexString(info));
            content[2] = info;

            byte[] transCounterHex = ByteUtils.hexStringToBytes(transCounter);
            info = TlvUtils.encodeTlv(tagMerchantNameFlag, transCounterHex);
            System.out.println("_9F41:" + ByteUtils.bytesToHexString(info));
            content[3] = info;

            // Keeps the last six characters; an eight-character value, for example, loses its
            // first two.
            String tmpDate = transDate.substring(transDate.length() - 6, transDate.length());
            System.out.println("tmpDate:" + tmpDate);
            info = TlvUtils.encodeTlv(tagTransDate, ByteUtils.hexStringToBytes(tmpDate));
            System.out.println("_9A:" + ByteUtils.bytesToHexString(info));
            content[4] = info;

            info = TlvUtils.encodeTlv(tagTransTime, ByteUtils.hexStringToBytes(transTime));
            System.out.println("_9F21:" + ByteUtils.bytesToHexString(info));
            content[5] = info;
            info = TlvUtils.encodeTlv(tagMerchantName, ByteUtils.stringToBytes(merchantName));
            System.out.println("_9F4E:" + ByteUtils.bytesToHexString(info));
            content[6] = info;
            info = TlvUtils.encodeTlv(tagMerchantId, ByteUtils.stringToBytes(merchantId));
            System.out.println("_9F16:" + ByteUtils.bytesToHexString(info));
            content[7] = info;
            info = TlvUtils.encodeTlv(tagTerminalId, ByteUtils.stringToBytes(terminalId));
            System.out.println("_9F1C:" + ByteUtils.bytesToHexString(info));
            content[8] = info;
            // The fillTlv output is stored last but sits at index 0 of the array passed to
            // mergeBytes.
            content[0] = pTlvItem;
            mergeTlv = ByteUtils.mergeBytes(content);
            System.out.println("mergeTlv:" + ByteUtils.bytesToHexString(mergeTlv));
        }
        return mergeTlv;
    }

}
