/*
 * Parses a device's binary info reply into text fields and repacks them as a tagged,
 * length-prefixed "field 59" string. The byte-array constructor reads fixed-width fields at fixed
 * offsets, then three single-byte-length-prefixed fields, and finally calls buildField59.
 * buildField59 calls packTlv to lay out one entry per non-empty field, then wraps the result in
 * the A2 header with its own length. Every length is written as zero-padded ASCII decimal digits.
 * The no-argument constructor leaves every field empty, so its field 59 is an empty string.
 */
package com.dorvovan.oaf.api.pinpad;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

public class DeviceTwentyOneEntity {
    /**
     * Parsed values start as empty strings, so packTlv skips any field the constructor did not
     * fill.
     */
    private String deviceModel = "";
    private String deviceType = "";
    private String appVersion = "";
    private String deviceSerialNum = "";
    private String encryptData = "";
    private String deviceKsn = "";

    private String field59Data = "";

    /**
     * Each tag is two ASCII characters. headerTag wraps the whole field, and the other five mark
     * the entries packTlv writes in order 01 to 05. deviceModel has no tag and is never packed.
     */
    private String headerTag = "A2";
    private String deviceTypeTag = "01";
    private String serialNumTag = "02";
    private String ksnTag = "03";
    private String encryptDataTag = "04";
    private String appVersionTag = "05";

    /**
     * Shared scratch value that each length prefix overwrites. It holds only the last prefix
     * built.
     */
    private byte[] lengthPrefix;

    /**
     * Lengths are written as this many zero-padded decimal digits, so 12 becomes "012".
     */
    private final int lengthWidth = 3;

    public DeviceTwentyOneEntity() {
    }

    /**
     * Expected layout: model at bytes 0-5, type at 6-7, version at 8-15, then three fields that
     * each start with a one-byte length. The count argument is not read here. With a 10-byte
     * serial, the serial sits at 17-26, the encrypted-data length byte at 27, and that data from
     * 28. With 16 data bytes, the KSN length byte is at 44.
     */
    public DeviceTwentyOneEntity(byte[] data, int count) {
        if (data != null && data.length > 0) {
            // 获取deviceModel 6个字节
            byte[] deviceModel = new byte[6];
            System.arraycopy(data, 0, deviceModel, 0, 6);
            this.deviceModel = ByteUtils.bytesToString(deviceModel);
            LogUtils.debug("deviceModel:{}", this.deviceModel);

            // 获取deviceType 2个字节
            byte[] deviceType = new byte[2];
            System.arraycopy(data, 6, deviceType, 0, 2);
            this.deviceType = ByteUtils.bytesToString(deviceType);
            LogUtils.debug("deviceType:{}", this.deviceType);

            // 获取deviceVersion 8个字节
            byte[] deviceVersion = new byte[8];
            System.arraycopy(data, 8, deviceVersion, 0, 8);
            this.appVersion = ByteUtils.bytesToString(deviceVersion);
            LogUtils.debug("appVersion:{}", this.appVersion);

            // 获取设备序列号所占字节的所占字节长度
            int serialNumLength = ByteUtils.bytesToInt((byte) 0, data[16]);
            // The serial number starts right after its length byte at offset 16. From here on,
            // count17 is the running read position.
            int count17 = 16 + 1;
            LogUtils.debug("serialNumLength:{},count:{}", serialNumLength, count17);

            // 获取deviceSerialNum
            byte[] deviceSerialNum = new byte[serialNumLength];
            System.arraycopy(data, count17, deviceSerialNum, 0, serialNumLength);
            count17 = count17 + serialNumLength;
            this.deviceSerialNum = deviceSerialNum == null || deviceSerialNum.length <= 0 ? "" : ByteUtils.bytesToString(deviceSerialNum);
            LogUtils.debug("deviceSerialNum:{}", this.deviceSerialNum);

            // 加密终端信息数据长度
            int encryptDataLength = ByteUtils.bytesToInt((byte) 0, data[count17]);
            count17 += 1;
            LogUtils.debug("encryptDataLength:{},count:{}", encryptDataLength, count17);

            // 加密终端信息数据
            byte[] encryptData = new byte[encryptDataLength];
            System.arraycopy(data, count17, encryptData, 0, encryptDataLength);
            count17 += encryptDataLength;
            // Kept as hex so that packTlv can restore the raw bytes with hexToBytes. The other
            // parsed fields are kept as decoded text.
            this.encryptData = encryptData == null || encryptData.length <= 0 ? "" : ByteUtils.bytesToHex(encryptData);
            LogUtils.debug("encryptData:{}", this.encryptData);

            // 加密终端信息数据的KSN长度
            int ksnDataLength = ByteUtils.bytesToInt((byte) 0, data[count17]);
            count17 += 1;
            LogUtils.debug("ksnDataLength:{},count:{}", ksnDataLength, count17);

            // 加密终端信息数据的KSN
            byte[] deviceKsn = new byte[ksnDataLength];
            System.arraycopy(data, count17, deviceKsn, 0, ksnDataLength);
            this.deviceKsn = deviceKsn == null || deviceKsn.length <= 0 ? "" : ByteUtils.bytesToString(deviceKsn);
            LogUtils.debug("deviceKsn:{}", this.deviceKsn);

            // Built once, after every field has been parsed, so the result covers all of them.
            field59Data = buildField59();
            LogUtils.debug("field59Data:{}", field59Data.toUpperCase());
        }
    }

    /**
     * Returns the A2 tag, then a three-digit length, then the packTlv output, all as an ISO-8859-1
     * string. If packTlv writes nothing, it returns an empty string.
     */
    public String buildField59() {
        String filed59 = "";
        byte[] buffer = new byte[1024];
        // The fixed 1024-byte scratch buffer receives the entries, and packTlv returns how many
        // bytes it filled.
        int len = packTlv(buffer, 0);
        byte[] packed = new byte[len];
        System.arraycopy(buffer, 0, packed, 0, len);
        // ISO-8859-1 maps each byte value 0-255 to exactly one char and back, so the binary
        // encrypted data passes through the String unchanged.
        String childField = packed == null ? "" : new String(packed, StandardCharsets.ISO_8859_1);
        LogUtils.debug("childField:{}", childField);
        if (!TextUtils.isEmpty(childField)) {
            byte[] data = new byte[1024];
            byte[] headTagBytes = headerTag.getBytes();
            byte[] childFieldBytes = childField.getBytes(StandardCharsets.ISO_8859_1);
            int count = 0;
            System.arraycopy(headTagBytes, 0, data, count, headTagBytes.length);
            count += headTagBytes.length;
            // The outer length counts the body bytes. A 40-byte body gives the prefix "040", so
            // the result is "A2040" followed by the body.
            lengthPrefix = String.format("%" + lengthWidth + "d", childFieldBytes.length).replace(" ", "0").getBytes();
            System.arraycopy(lengthPrefix, 0, data, count, lengthWidth);
            count += lengthWidth;
            System.arraycopy(childFieldBytes, 0, data, count, childFieldBytes.length);
            count += childFieldBytes.length;
            byte[] filed59Bytes = new byte[count];
            System.arraycopy(data, 0, filed59Bytes, 0, count);
            filed59 = filed59Bytes == null ? "" : new String(filed59Bytes, StandardCharsets.ISO_8859_1);
            LogUtils.debug("filed59:{}", filed59);
        }
        return filed59;
    }

    /**
     * Writes each non-empty field into data starting at count, as a two-character tag, a
     * three-digit length and the value. It returns the offset just past the last entry, so callers
     * can append after it. For example, deviceType "AB" at offset 0 writes "01002AB" and returns
     * 7.
     */
    public int packTlv(byte[] data, int count) {
        if (!TextUtils.isEmpty(deviceType)) {
            byte[] deviceTypeTagBytes = deviceTypeTag.getBytes();
            byte[] deviceTypeBytes = deviceType.getBytes();
            System.arraycopy(deviceTypeTagBytes, 0, data, count, deviceTypeTagBytes.length);
            count += deviceTypeTagBytes.length;
            lengthPrefix = String.format("%" + lengthWidth + "d", deviceTypeBytes.length).replace(" ", "0").getBytes();
            System.arraycopy(lengthPrefix, 0, data, count, lengthWidth);
            count += lengthWidth;
            System.arraycopy(deviceTypeBytes, 0, data, count, deviceTypeBytes.length);
            count += deviceTypeBytes.length;
        }
        if (!TextUtils.isEmpty(deviceSerialNum)) {
            byte[] serialNumTagBytes = serialNumTag.getBytes();
            byte[] deviceSerialNumBytes = deviceSerialNum.getBytes();
            System.arraycopy(serialNumTagBytes, 0, data, count, serialNumTagBytes.length);
            count += serialNumTagBytes.length;
            lengthPrefix = String.format("%" + lengthWidth + "d", deviceSerialNumBytes.length).replace(" ", "0").getBytes();
            System.arraycopy(lengthPrefix, 0, data, count, lengthWidth);
            count += lengthWidth;
            System.arraycopy(deviceSerialNumBytes, 0, data, count, deviceSerialNumBytes.length);
            count += deviceSerialNumBytes.length;
        }
        if (!TextUtils.isEmpty(deviceKsn)) {
            byte[] ksnTagBytes = ksnTag.getBytes();
            byte[] deviceKsnBytes = deviceKsn.getBytes();
            System.arraycopy(ksnTagBytes, 0, data, count, ksnTagBytes.length);
            count += ksnTagBytes.length;
            lengthPrefix = String.format("%" + lengthWidth + "d", deviceKsnBytes.length).replace(" ", "0").getBytes();
            System.arraycopy(lengthPrefix, 0, data, count, lengthWidth);
            count += lengthWidth;
            System.arraycopy(deviceKsnBytes, 0, data, count, deviceKsnBytes.length);
            count += deviceKsnBytes.length;
        }
        if (!TextUtils.isEmpty(encryptData)) {
            byte[] encryptDataTagBytes = encryptDataTag.getBytes();
            // The hex string is converted back to raw bytes, so the length counts bytes: 32 hex
            // characters give the length "016".
            byte[] encryptDatas = ByteUtils.hexToBytes(encryptData);
            System.arraycopy(encryptDataTagBytes, 0, data, count, encryptDataTagBytes.length);
            count += encryptDataTagBytes.length;
            lengthPrefix = String.format("%" + lengthWidth + "d", encryptDatas.length).replace(" ", "0").getBytes();
            System.arraycopy(lengthPrefix, 0, data, count, lengthWidth);
            count += lengthWidth;
            System.arraycopy(encryptDatas, 0, data, count, encryptDatas.length);
            count += encryptDatas.length;
        }
        if (!TextUtils.isEmpty(appVersion)) {
            byte[] appVersionTagBytes = appVersionTag.getBytes();
            byte[] appVersionDatas = appVersion.getBytes();
            System.arraycopy(appVersionTagBytes, 0, data, count, appVersionTagBytes.length);
            count += appVersionTagBytes.length;
            lengthPrefix = String.format("%" + lengthWidth + "d", appVersionDatas.length).replace(" ", "0").getBytes();
            System.arraycopy(lengthPrefix, 0, data, count, lengthWidth);
            count += lengthWidth;
            System.arraycopy(appVersionDatas, 0, data, count, appVersionDatas.length);
            count += appVersionDatas.length;
        }
        // If every field is empty, this equals the starting count.
        return count;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceSerialNum() {
        return deviceSerialNum;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public String getDeviceKsn() {
        return deviceKsn;
    }

    public String getField59Data() {
        return field59Data;
    }
}
