/*
 * Parses a card power-on reply. Byte 0 is kept as status; when it is 0, the reply carries a length
 * byte, the ATR and a response code, and for any other value only the response code at index 2 is
 * read. Fields that are not read keep 0 or an empty ATR.
 */
package com.dorvovan.oaf.api.iccard;

import com.dorvovan.common.ByteUtils;

/**
 * <p>ICCard上电reset返回信息实体类<p/>
 *
 */
public class PowerOnResultEntity {
    /** 返回状态 */
    private int status;
    /** 响应码 */
    private int responseCode;
    /** 卡复位返回数据 */
    private String atr = "";

    public PowerOnResultEntity() {
    }

    public PowerOnResultEntity(byte[] response) {
        this.parseResponse(response);
    }

    private void parseResponse(byte[] response) {
        if (response == null || response.length == 0) {
            return;
        }
        //卡类型
        this.status = response[0];
        byte[] bytes;
        //芯片复位卡
        if (response[0] == 0) {
            byte h = 0;
            byte l = response.length > 1 ? response[1] : 0;
            // The length uses byte 1 alone, with a zero byte as the first argument, and is capped
            // at the bytes after index 1; a one-byte reply {0} therefore gives 0, an empty ATR and
            // no response code.
            int len = Math.min(ByteUtils.twoBytesToInt(h, l), Math.max(response.length - 2, 0));
            //卡复位返回数据
            bytes = new byte[len];
            if (len > 0) {
                System.arraycopy(response, 2, bytes, 0, len);
            }
            this.atr = ByteUtils.bytesToHexString(bytes);
            //响应码
            if (response.length > len + 2) {
                // The response code is the byte right after the ATR and is read only if it is
                // present.
                this.responseCode = response[(len + 2)];
            }
        }
        //非接触卡
        else {
            //响应码
            if (response.length > 2) {
                this.responseCode = response[2];
            }
        }
    }

    /**
     * 获取卡类型
     *
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置卡复位返回数据
     *
     * @param atr
     */
    public void setAtr(String atr) {
        this.atr = atr;
    }

    /**
     * 设置响应码
     *
     * @param responseCode
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * 获取卡复位返回数据
     *
     * @return
     */
    public String getAtr() {
        return atr;
    }

    /**
     * 获取响应码
     *
     * @return
     */
    public int getResponseCode() {
        return responseCode;
    }
}
