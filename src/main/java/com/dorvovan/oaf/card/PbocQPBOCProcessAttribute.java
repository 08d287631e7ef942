/*
 * Builds the parameter block for a PbocQPBOC process from an AID, an amount and five one-byte
 * settings. toBytes writes the fields in a fixed order, each preceded by its reserved hex prefix.
 * The AID and the amount each go out as a length byte plus their hex-decoded bytes. The
 * transaction type and the four options each go out as a 0x01 length byte plus the value. Only the
 * fields with setters vary between calls, since the reserved prefixes are final. option4 has a
 * setter but no getter.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.common.ByteUtils;

public class PbocQPBOCProcessAttribute {
    private final String reservedA = "";
    private String aid = "";
    private final String reservedB = "";
    /**
     * A 12-digit zero string by default. toBytes hex-decodes it and writes its byte length in
     * front.
     */
    private String amount = "000000000000";
    private final String reservedC = "";
    /**
     * Defaults are transaction type 0, options 1-3 set to 1 and option 4 set to 0. Each is cast to
     * a single byte, so only the low eight bits are sent: 256 goes out as 0x00.
     */
    private int transactionType = 0;
    private final String reservedD = "";
    private int option1 = 1;
    private final String reservedE = "";
    private int option2 = 1;
    private final String reservedF = "";
    private int option3 = 1;
    private final String reservedG = "";
    private int option4 = 0;

    public PbocQPBOCProcessAttribute() {
    }

    public byte[] toBytes() {
        // Fields are assembled in a 1024-byte scratch buffer, then copied into an array of exactly
        // the written length. Input larger than the buffer makes the copies or index writes throw
        // ArrayIndexOutOfBoundsException.
        byte[] inputData = new byte[1024];

        byte[] reservedAByte = ByteUtils.hexToBytes(reservedA);
        byte[] aidByte = ByteUtils.hexToBytes(aid);
        System.arraycopy(reservedAByte, 0, inputData, 0, reservedAByte.length);
        int index = 0 + reservedAByte.length;
        // The AID length byte keeps the low eight bits of the decoded size. A 7-byte AID writes
        // 0x07 followed by its seven bytes.
        inputData[index++] = (byte) aidByte.length;
        System.arraycopy(aidByte, 0, inputData, index, aidByte.length);
        index += aidByte.length;


        byte[] reservedBByte = ByteUtils.hexToBytes(reservedB);
        byte[] amountByte = ByteUtils.hexToBytes(amount);
        System.arraycopy(reservedBByte, 0, inputData, index, reservedBByte.length);
        index += reservedBByte.length;
        inputData[index++] = (byte) amountByte.length;
        System.arraycopy(amountByte, 0, inputData, index, amountByte.length);
        index += amountByte.length;


        byte[] reservedCByte = ByteUtils.hexToBytes(reservedC);
        System.arraycopy(reservedCByte, 0, inputData, index, reservedCByte.length);
        index += reservedCByte.length;
        // Fixed-size fields use a literal length byte 0x01 before their single value byte.
        inputData[index++] = 0x01;
        inputData[index++] = (byte) transactionType;

        byte[] reservedDByte = ByteUtils.hexToBytes(reservedD);
        System.arraycopy(reservedDByte, 0, inputData, index, reservedDByte.length);
        index += reservedDByte.length;
        inputData[index++] = 0x01;
        inputData[index++] = (byte) option1;

        byte[] reservedEByte = ByteUtils.hexToBytes(reservedE);
        System.arraycopy(reservedEByte, 0, inputData, index, reservedEByte.length);
        index += reservedEByte.length;
        inputData[index++] = 0x01;
        inputData[index++] = (byte) option2;

        byte[] reservedFByte = ByteUtils.hexToBytes(reservedF);
        System.arraycopy(reservedFByte, 0, inputData, index, reservedFByte.length);
        index += reservedFByte.length;
        inputData[index++] = 0x01;
        inputData[index++] = (byte) option3;

        byte[] reservedGByte = ByteUtils.hexToBytes(reservedG);
        System.arraycopy(reservedGByte, 0, inputData, index, reservedGByte.length);
        index += reservedGByte.length;
        inputData[index++] = 0x01;
        inputData[index++] = (byte) option4;


        // index now equals the number of bytes written, so the result carries no trailing zeros
        // from the scratch buffer.
        byte[] data = new byte[index];
        System.arraycopy(inputData, 0, data, 0, index);
        return data;
    }

    /**
     * @return the aid
     */
    public String getAid() {
        return aid;
    }

    /**
     * @param aid the aid to set
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * @return the amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @return the transactionType
     */
    public int getTransactionType() {
        return transactionType;
    }

    /**
     * @param transactionType the transactionType to set
     */
    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * @param option1 the option1 to set
     */
    public void setOption1(int option1) {
        this.option1 = option1;
    }

    /**
     * @param option2 the option2 to set
     */
    public void setOption2(int option2) {
        this.option2 = option2;
    }

    /**
     * @param option3 the option3 to set
     */
    public void setOption3(int option3) {
        this.option3 = option3;
    }

    /**
     * @param option4 the option4 to set
     */
    public void setOption4(int option4) {
        this.option4 = option4;
    }

    /**
     * @return the option1
     */
    public int getOption1() {
        return option1;
    }

    /**
     * @return the option2
     */
    public int getOption2() {
        return option2;
    }

    /**
     * @return the option3
     */
    public int getOption3() {
        return option3;
    }

}
