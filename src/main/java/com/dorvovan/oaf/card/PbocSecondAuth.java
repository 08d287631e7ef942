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
        if (!authCode.equals("")) {
            byte[] authCodeTag = ByteUtils.hexToBytes(AUTH_CODE);
            byte[] authCodeByte = ByteUtils.hexToBytes(authCode);
            System.arraycopy(authCodeTag, 0, outData,
                    brr, authCodeTag.length);
            brr += authCodeTag.length;
            outData[brr++] = (byte) authCodeByte.length;
            System.arraycopy(authCodeByte, 0, outData,
                    brr, authCodeByte.length);
            brr += authCodeByte.length;
        }

        byte[] arpcTypeTag = ByteUtils.hexToBytes(ARPC);
        byte[] issuerDataByte = ByteUtils.hexToBytes(this.issuerAuthData);
        System.arraycopy(arpcTypeTag, 0, outData,
                brr, arpcTypeTag.length);
        brr += arpcTypeTag.length;
        outData[brr++] = (byte) issuerDataByte.length;
        System.arraycopy(issuerDataByte, 0, outData,
                brr, issuerDataByte.length);
        brr += issuerDataByte.length;

        if (!script1.equals("")) {
            byte[] script1Tag = ByteUtils.hexToBytes(IS1);
            byte[] script1Byte = ByteUtils.hexToBytes(script1);
            System.arraycopy(script1Tag, 0, outData,
                    brr, script1Tag.length);
            brr += script1Tag.length;
            outData[brr++] = (byte) script1Byte.length;
            System.arraycopy(script1Byte, 0, outData,
                    brr, script1Byte.length);
            brr += script1Byte.length;
        }
        if (!script2.equals("")) {
            byte[] script2Tag = ByteUtils.hexToBytes(IS2);
            byte[] script2Byte = ByteUtils.hexToBytes(script2);
            System.arraycopy(script2Tag, 0, outData,
                    brr, script2Tag.length);
            brr += script2Tag.length;
            outData[brr++] = (byte) script2Byte.length;
            System.arraycopy(script2Byte, 0, outData,
                    brr, script2Byte.length);
            brr += script2Byte.length;
        }

        byte[] out = new byte[brr];
        System.arraycopy(outData, 0, out, 0, brr);
        return out;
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
