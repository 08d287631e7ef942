/*
 * Assembles the second-authorization input. toBytes writes the status code after a fixed prefix,
 * with a one-byte length taken from its decoded size. It then writes the optional authorization
 * code, the issuer authentication data and the two optional scripts, each through putTlv. Every
 * value is a hex string decoded by ByteUtils.hexToBytes.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.common.ByteUtils;

/**
 * 二次授权参数，按 标签 + 长度 + 值 组包
 */
public class PbocSecondAuth {
    private final String EMPTY = "";
    private final String AUTH_CODE = "89";
    private final String IS1 = "71";
    private final String IS2 = "72";
    private final String ARPC = "91";

    /**
     * Defaults to the hex string 3030; the field initializer and the no-argument constructor both
     * set it.
     */
    private String statusCode = "3030";
    private String authCode = "";
    private String script1 = "";
    private String script2 = "";

    private String issuerAuthData = "";

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }


    public String getIssuerAuthData() {
        return issuerAuthData;
    }

    /**
     * Drops the first four characters of the supplied string, while the five-argument constructor
     * stores its issuerAuthData argument unchanged. A string under four characters throws
     * StringIndexOutOfBoundsException.
     */
    public void setIssuerAuthData(String issuerAuthData) {
        this.issuerAuthData = issuerAuthData.substring(4);
    }





    public PbocSecondAuth(String statusCode, String authCode, String script1,
                          String script2, String issuerAuthData) {
        this.statusCode = statusCode;
        this.authCode = authCode;
        this.script1 = script1;
        this.script2 = script2;
        this.issuerAuthData = issuerAuthData;
    }

    public PbocSecondAuth() {
        statusCode = "3030";
        authCode = "";
        script1 = "";
        script2 = "";
        issuerAuthData = "";
    }

    public byte[] toBytes() {
        byte[] outData = new byte[1024];
        byte[] empty = ByteUtils.hexToBytes(EMPTY);
        byte[] statusCodeByte = ByteUtils.hexToBytes(statusCode);
        System.arraycopy(empty, 0, outData, 0, empty.length);
        int brr = 0 + empty.length;
        outData[brr++] = (byte) statusCodeByte.length;
        System.arraycopy(statusCodeByte, 0, outData,
                brr, statusCodeByte.length);
        brr += statusCodeByte.length;
        // An empty authorization code omits its element entirely.
        if (!authCode.equals("")) {
            brr = putTlv(outData, brr, AUTH_CODE, authCode);
        }

        // The issuer authentication element is written on every call, unlike the other optional
        // elements.
        brr = putTlv(outData, brr, ARPC, this.issuerAuthData);

        // The script elements follow in order, each omitted when its string is empty.
        if (!script1.equals("")) {
            brr = putTlv(outData, brr, IS1, script1);
        }
        if (!script2.equals("")) {
            brr = putTlv(outData, brr, IS2, script2);
        }

        // Trims the 1024-byte scratch buffer to the bytes written.
        byte[] out = new byte[brr];
        System.arraycopy(outData, 0, out, 0, brr);
        return out;
    }

    /** Writes the tag, the value's length and the value at pos, and returns the position after them. */
    private static int putTlv(byte[] outData, int pos, String tag, String value) {
        byte[] tagByte = ByteUtils.hexToBytes(tag);
        byte[] valueByte = ByteUtils.hexToBytes(value);
        System.arraycopy(tagByte, 0, outData, pos, tagByte.length);
        pos += tagByte.length;
        outData[pos++] = (byte) valueByte.length;
        System.arraycopy(valueByte, 0, outData, pos, valueByte.length);
        return pos + valueByte.length;
    }

    public String getScript1() {
        return script1;
    }

    public void setScript1(String script1) {
        this.script1 = script1;
    }

    public String getScript2() {
        return script2;
    }

    public void setScript2(String script2) {
        this.script2 = script2;
    }
}
