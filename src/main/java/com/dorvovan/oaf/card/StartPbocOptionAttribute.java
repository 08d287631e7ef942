/*
 * Collects options for starting a PBOC card flow and serializes them into tag-length-value bytes.
 * Callers fill fields through the setters, then call buildTlv or buildMergedTlv. Both run
 * writeTlvs into a 1024-byte scratch buffer and trim the result to the bytes actually written.
 * writeTlvs always emits 9C, DF7C, DF71 and DF72, and skips optional string fields that are null
 * or empty. buildMergedTlv also appends BF71, BF72 and re-encoded transaction and merchant tags
 * through TlvUtils, so the counter, date and time must be set before calling it.
 */
package com.dorvovan.oaf.card;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.TlvUtils;

/**
 * 允许调用者根据需求设置一些执行Pboc流程的属性
 *
 */
public class StartPbocOptionAttribute {
    private boolean enabled;

    private byte[] rawData;

    /**
     * Expected to be hex digits, because writeTlvs converts it with ByteUtils.hexStringToBytes;
     * the converted byte count becomes the entry's length byte.
     */
    private String amount;
    private String otherAmount;
    /**
     * Written as a single byte under 9C, so only the low 8 bits of this int reach the output;
     * 0x100 would be written as 0x00.
     */
    private int transactionType;
    private int df7cValue;
    private int df71Value;
    private int df72Value;
    /**
     * Only the low byte goes into BF71 in buildMergedTlv.
     */
    private int bf71Value;
    /**
     * Cast to short before buildMergedTlv converts it to bytes, so values above 32767 wrap.
     */
    private int bf72Value;
    private String merchantId;
    private String merchantName;
    private String transactionTime;
    private String transactionDate;
    /**
     * Always exactly 8 characters once set to a non-empty value, because setTransactionCounter
     * pads or cuts it.
     */
    private String transactionCounter;
    private String terminalId;

    /**
     * Tags are kept as hex strings and converted at write time, so 9F02 becomes two tag bytes and
     * 9C becomes one.
     */
    private final String amountTag = "9F02";
    private final String otherAmountTag = "9F03";
    private final String transactionTypeTag = "9C";
    private final String df7cTag = "DF7C";
    private final String df71Tag = "DF71";
    private final String df72Tag = "DF72";
    private final String bf71Tag = "BF71";
    private final String bf72Tag = "BF72";
    private final String transactionCounterTag = "9F41";
    private final String transactionDateTag = "9A";
    private final String transactionTimeTag = "9F21";
    private final String merchantNameTag = "9F4E";
    private final String merchantIdTag = "9F16";
    private final String terminalIdTag = "9F1C";

    /**
     * These defaults are what buildTlv emits for 9C, DF7C, DF71 and DF72 when the caller sets
     * nothing, e.g. 9C 01 00 and DF 7C 01 01.
     */
    public StartPbocOptionAttribute() {
        enabled = false;
        transactionType = 0x00;
        df7cValue = 0x01;
        df71Value = 0x01;
        df72Value = 0x00;
        bf71Value = 0;
        bf72Value = 60;
    }

    /**
     * Writes the options into bytes starting at index and returns the index just past the last
     * byte written. No bound is checked, so the caller must size the array for the whole output.
     * Each entry is the tag bytes, one length byte and the value, with no multi-byte length form.
     * The order is fixed: 9F02, 9F03, 9C, DF7C, DF71, DF72, 9F41, 9A, 9F21, 9F16, 9F1C. Merchant
     * name is not written here.
     */
    private int writeTlvs(byte[] bytes, int index) {
        byte[] out;
        if (!TextUtils.isEmpty(amount)) {
            out = ByteUtils.hexStringToBytes(amountTag);
            byte[] amountVals = ByteUtils.hexStringToBytes(amount);
            System.arraycopy(out, 0, bytes, index, out.length);
            index += out.length;
            // The length is the converted byte count cast to a byte; a 12-digit amount gives 6, so
            // the entry is 9F 02 06 followed by six value bytes.
            bytes[index++] = (byte) amountVals.length;
            System.arraycopy(amountVals, 0, bytes, index, amountVals.length);
            index += amountVals.length;
        }
        if (!TextUtils.isEmpty(otherAmount)) {
            out = ByteUtils.hexStringToBytes(otherAmountTag);
            byte[] otherAmounts = ByteUtils.hexStringToBytes(otherAmount);
            System.arraycopy(out, 0, bytes, index, out.length);
            index += out.length;
            bytes[index++] = (byte) otherAmounts.length;
            System.arraycopy(otherAmounts, 0, bytes, index, otherAmounts.length);
            index += otherAmounts.length;
        }
        // 重写Tag9C值。
        out = ByteUtils.hexStringToBytes(transactionTypeTag);
        System.arraycopy(out, 0, bytes, index, out.length);
        index += out.length;
        bytes[index++] = 1; // 长度
        bytes[index++] = (byte) transactionType;// 赋值
        // 重写DF7C
        out = ByteUtils.hexStringToBytes(df7cTag);
        System.arraycopy(out, 0, bytes, index, out.length);
        index += out.length;
        bytes[index++] = 1; // 长度
        bytes[index++] = (byte) df7cValue;// 赋值
        // 重写DF71
        out = ByteUtils.hexStringToBytes(df71Tag);
        System.arraycopy(out, 0, bytes, index, out.length);
        index += out.length;
        bytes[index++] = 1; // 长度
        bytes[index++] = (byte) df71Value;// 赋值
        // 重写DF72
        out = ByteUtils.hexStringToBytes(df72Tag);
        System.arraycopy(out, 0, bytes, index, out.length);
        index += out.length;
        bytes[index++] = 1; // 长度
        bytes[index++] = (byte) df72Value;// 赋值
        // 重写transactionCounterTag
        if (!TextUtils.isEmpty(transactionCounter)) {
            out = ByteUtils.hexStringToBytes(transactionCounterTag);
            System.arraycopy(out, 0, bytes, index, out.length);
            index += out.length;
            byte[] cnt = ByteUtils.hexStringToBytes(transactionCounter);
            bytes[index++] = (byte) cnt.length; // 长度
            System.arraycopy(cnt, 0, bytes, index, cnt.length);
            index += cnt.length;
        }
        if (!TextUtils.isEmpty(transactionDate)) {
            out = ByteUtils.hexStringToBytes(transactionDateTag);
            System.arraycopy(out, 0, bytes, index, out.length);
            index += out.length;
            byte[] cnt = ByteUtils.hexStringToBytes(transactionDate);
            bytes[index++] = (byte) cnt.length; // 长度
            System.arraycopy(cnt, 0, bytes, index, cnt.length);
            index += cnt.length;
        }
        if (!TextUtils.isEmpty(transactionTime)) {
            out = ByteUtils.hexStringToBytes(transactionTimeTag);
            System.arraycopy(out, 0, bytes, index, out.length);
            index += out.length;
            byte[] cnt = ByteUtils.hexStringToBytes(transactionTime);
            bytes[index++] = (byte) cnt.length; // 长度
            System.arraycopy(cnt, 0, bytes, index, cnt.length);
            index += cnt.length;
        }
        if (!TextUtils.isEmpty(merchantId)) {
            out = ByteUtils.hexStringToBytes(merchantIdTag);
            System.arraycopy(out, 0, bytes, index, out.length);
            index += out.length;
            byte[] cnt = merchantId.getBytes();
            bytes[index++] = (byte) cnt.length; // 长度
            System.arraycopy(cnt, 0, bytes, index, cnt.length);
            index += cnt.length;
        }
        if (!TextUtils.isEmpty(terminalId)) {
            out = ByteUtils.hexStringToBytes(terminalIdTag);
            System.arraycopy(out, 0, bytes, index, out.length);
            index += out.length;
            byte[] cnt = terminalId.getBytes();
            bytes[index++] = (byte) cnt.length; // 长度
            System.arraycopy(cnt, 0, bytes, index, cnt.length);
            index += cnt.length;
        }
        return index;
    }

    /**
     * Returns exactly the bytes writeTlvs produced, copied out of a 1024-byte scratch buffer, so
     * the total output must fit in 1024 bytes.
     */
    public byte[] buildTlv() {
        byte[] buff = new byte[1024];
        int index = 0;
        index = writeTlvs(buff, index);
        byte[] out = new byte[index];
        System.arraycopy(buff, 0, out, 0, out.length);
        return out;
    }

    /**
     * 合并app的tlv数据与BF71、BF72及交易相关标签
     */
    public byte[] buildMergedTlv() {
        // Same first step as buildTlv; raw then becomes the first of nine pieces that mergeBytes
        // joins in array order.
        byte[] buff = new byte[1024];
        int index = 0;
        index = writeTlvs(buff, index);
        byte[] raw = new byte[index];
        System.arraycopy(buff, 0, raw, 0, raw.length);
        byte[][] datas = new byte[9][];
        datas[0] = raw;
        // BF71 carries only the low byte of bf71Value.
        byte[] bf71 = TlvUtils.encodeTlv(bf71Tag, new byte[] {(byte) bf71Value});
        // Each piece is printed in hex to standard output as it is built, and so is the final
        // merged array.
        System.out.println("_" + bf71Tag + ":" + ByteUtils.bytesToHexString(bf71));
        datas[1] = bf71;
        // bf72Value is cast to short first, so the default 60 is encoded as a two-byte value.
        byte[] bf72 = TlvUtils.encodeTlv(bf72Tag, ByteUtils.shortToBytes((short) bf72Value));
        System.out.println("_" + bf72Tag + ":" + ByteUtils.bytesToHexString(bf72));
        datas[2] = bf72;
        // Counter, date, time, merchant ID and terminal ID also appear in raw when set, so the
        // merged output can contain these tags twice. These copies go through TlvUtils.encodeTlv
        // rather than the hand-written encoding in writeTlvs. transactionCounter is expected to be
        // set.
        byte[] tmp9f41 = TlvUtils.encodeTlv(transactionCounterTag, ByteUtils.hexStringToBytes(transactionCounter));
        System.out.println("_" + transactionCounterTag + ":" + ByteUtils.bytesToHexString(tmp9f41));
        datas[3] = tmp9f41;
        // Keeps only the last six characters, so an eight-digit YYYYMMDD date becomes YYMMDD
        // before conversion. transactionDate must be set and at least six characters long, or
        // substring throws.
        String date = transactionDate.substring(transactionDate.length() - 6, transactionDate.length());
        System.out.println("tmpDate:" + date);
        byte[] tmp9a = TlvUtils.encodeTlv(transactionDateTag, ByteUtils.hexStringToBytes(date));
        System.out.println("_" + transactionDateTag + ":" + ByteUtils.bytesToHexString(tmp9a));
        datas[4] = tmp9a;
        byte[] tmp9f21 = TlvUtils.encodeTlv(transactionTimeTag, ByteUtils.hexStringToBytes(transactionTime));
        System.out.println("_" + transactionTimeTag + ":" + ByteUtils.bytesToHexString(tmp9f21));
        datas[5] = tmp9f21;
        // Merchant name appears only in this merged form. Here merchantId and terminalId are
        // converted with stringToBytes rather than the getBytes() used in writeTlvs.
        byte[] tmp9f4e = TlvUtils.encodeTlv(merchantNameTag, ByteUtils.stringToBytes(merchantName));
        System.out.println("_" + merchantNameTag + ":" + ByteUtils.bytesToHexString(tmp9f4e));
        datas[6] = tmp9f4e;
        byte[] tmp9f16 = TlvUtils.encodeTlv(merchantIdTag, ByteUtils.stringToBytes(merchantId));
        System.out.println("_" + merchantIdTag + ":" + ByteUtils.bytesToHexString(tmp9f16));
        datas[7] = tmp9f16;
        byte[] tmp9f1c = TlvUtils.encodeTlv(terminalIdTag, ByteUtils.stringToBytes(terminalId));
        System.out.println("_" + terminalIdTag + ":" + ByteUtils.bytesToHexString(tmp9f1c));
        datas[8] = tmp9f1c;
        byte[] mergeTlv = ByteUtils.mergeBytes(datas);
        System.out.println("mergeTlv:" + ByteUtils.bytesToHexString(mergeTlv));
        return mergeTlv;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public int getDf7cValue() {
        return df7cValue;
    }

    public void setDf7cValue(int df7cValue) {
        this.df7cValue = df7cValue;
    }

    public int getDf71Value() {
        return df71Value;
    }

    public void setDf71Value(int df71Value) {
        this.df71Value = df71Value;
    }

    public int getDf72Value() {
        return df72Value;
    }

    public void setDf72Value(int df72Value) {
        this.df72Value = df72Value;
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

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionCounter() {
        return transactionCounter;
    }

    /**
     * 交易计数器（不足8位时左侧补0，超过8位时截取前8位）
     */
    public void setTransactionCounter(String transactionCounter) {
        // Trims first, so it expects a non-null string. A non-empty value is made exactly 8
        // characters: "123" is left-padded to "00000123" and "1234567890" is cut to "12345678". A
        // value that is empty after trimming leaves the previous counter unchanged.
        transactionCounter = transactionCounter.trim();
        if (!TextUtils.isEmpty(transactionCounter)) {
            if (transactionCounter.length() < 8) {
                this.transactionCounter = "00000000";
                // Takes 8 − n leading characters of the zero string; for n = 3 that is five zeros
                // placed before the three digits.
                this.transactionCounter = this.transactionCounter.substring(0,
                    8 - transactionCounter.length()) + transactionCounter;
            } else {
                this.transactionCounter = transactionCounter.substring(0, 8);
            }
        }
    }

    public int getBf72Value() {
        return bf72Value;
    }

    public void setBf72Value(int bf72Value) {
        this.bf72Value = bf72Value;
    }

    public int getBf71Value() {
        return bf71Value;
    }

    public void setBf71Value(int bf71Value) {
        this.bf71Value = bf71Value;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
