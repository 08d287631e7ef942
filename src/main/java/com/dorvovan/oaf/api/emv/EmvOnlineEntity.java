/*
 * Holds an online authorization reply as hex strings and encodes it: toBytes writes the response
 * code under 8a, the authorization code under 89 only when it is not empty, and the issuer
 * authentication data under 91, each with a one-byte length. The no-argument constructor fills in
 * fixed defaults; the other takes every value from the caller.
 */
package com.dorvovan.oaf.api.emv;

import com.dorvovan.common.ByteUtils;

public class EmvOnlineEntity {
    private String responseCode;

    private final String tagAuthResponse = "8a";
    private final String tagAuthCode = "89";
    private final String tagIssuerAuthData = "91";
    private String authCode;
    private String issuerScripts;
    private String issuerScriptResults;
    private String issuerAuthData;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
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

    public void setIssuerAuthData(String issuerAuthData) {
        this.issuerAuthData = issuerAuthData;
    }

    public EmvOnlineEntity() {
        // Defaults give a response code and issuer data but an empty authCode, so toBytes leaves
        // out the 89 element.
        responseCode = "3030";
        authCode = "";
        issuerScripts = "";
        issuerScriptResults = "";
        issuerAuthData = "0012910AB8FFD0E6C054917E3030";
    }

    /**
     * Values are stored as given; authCode must not be null, because toBytes calls equals on it.
     */
    public EmvOnlineEntity(String responseCode, String authCode, String issuerScripts, String issuerScriptResults, String issuerAuthData) {
        this.responseCode = responseCode;
        this.authCode = authCode;
        this.issuerScripts = issuerScripts;
        this.issuerScriptResults = issuerScriptResults;
        this.issuerAuthData = issuerAuthData;
    }

    public byte[] toBytes() {
        // 1024-byte scratch area; the three elements together must fit in it before the used part
        // is copied out.
        byte[] ret = new byte[1024];
        int offset = 0;

        byte[] respTag = ByteUtils.hexStringToBytes(tagAuthResponse);
        byte[] respRealValue = ByteUtils.hexStringToBytes(responseCode);
        System.arraycopy(respTag, 0, ret, offset, respTag.length);
        offset += respTag.length;
        // The length byte is the converted size cast to a byte, so each value must stay within 255
        // bytes.
        ret[offset++] = (byte) respRealValue.length;
        System.arraycopy(respRealValue, 0, ret, offset, respRealValue.length);
        offset += respRealValue.length;

        if (!authCode.equals("")) {
            byte[] authCodeTag = ByteUtils.hexStringToBytes(tagAuthCode);
            byte[] authCodeValue = ByteUtils.hexStringToBytes(authCode);
            System.arraycopy(authCodeTag, 0, ret, offset, authCodeTag.length);
            offset += authCodeTag.length;
            ret[offset++] = (byte) authCodeValue.length;
            System.arraycopy(authCodeValue, 0, ret, offset, authCodeValue.length);
            offset += authCodeValue.length;
        }

        // Issuer data is written with no empty check, unlike the authorization code.
        byte[] authDataTag = ByteUtils.hexStringToBytes(tagIssuerAuthData);
        byte[] authDataValue = ByteUtils.hexStringToBytes(issuerAuthData);
        System.arraycopy(authDataTag, 0, ret, offset, authDataTag.length);
        offset += authDataTag.length;
        ret[offset++] = (byte) authDataValue.length;
        System.arraycopy(authDataValue, 0, ret, offset, authDataValue.length);
        offset += authDataValue.length;

        // offset now equals the number of bytes written, so the copy holds exactly the encoded
        // elements.
        byte[] valueRet = new byte[offset];
        System.arraycopy(ret, 0, valueRet, 0, offset);
        return valueRet;
    }
}
