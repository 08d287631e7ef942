/*
 * Parses a device information response into model, type, app version, serial number, encrypted
 * data and KSN, then packs every field except the model into a tagged string stored as field59.
 * The constructor reads fixed-width fields first, then fields that each carry a one-byte length.
 * It calls buildField59 only after every field has been read. buildField59 calls encodeInto to
 * write the sub-elements and wraps them in an outer A2 element. Both methods reuse lastBytes as
 * scratch space for each length prefix.
 */
package com.dorvovan.oaf.key;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

/**
 * device information set
 *
 */
public class DeviceTwentyOne {

    private String model = "";
    private String deviceType = "";
    private String appVersion = "";
    private String serialNum = "";
    private String encryptData = "";
    private String ksn = "";
    /**
     * Stays empty unless the constructor reaches the end of the buffer, because every early return
     * skips buildField59.
     */
    private String field59 = "";

    /**
     * Two-character ASCII tags: A2 wraps the whole field, and 01 to 05 label the type, serial,
     * KSN, encrypted data and version sub-elements.
     */
    private String tagChild = "A2";
    private String tagType = "01";
    private String tagSerial = "02";
    private String tagKsn = "03";
    private String tagEncrypt = "04";
    private String tagVersion = "05";
    private byte[] lastBytes;

    /**
     * Each element's length is written as exactly three ASCII digits.
     */
    private final int fixedLength = 3;


    public DeviceTwentyOne() {

    }

    /**
     * Null, empty or under-17-byte data leaves every field empty. The incoming value of byteBegin
     * is not read; from the serial number onward it serves as the read cursor.
     */
    public DeviceTwentyOne(byte[] data, int byteBegin) {
        if (data != null && data.length > 0) {
            if (data.length < 17) {
                return;
            }

            // Fixed header: model at offsets 0 to 5, type at 6 to 7 and app version at 8 to 15,
            // all as ASCII. Byte 16 holds the serial number length.
            byte[] deviceModel = new byte[6];
            System.arraycopy(data, 0, deviceModel, 0, 6);
            this.model = ByteUtils.bytesToAscii(deviceModel);
            LogUtils.debug("deviceModel:{}", model);

            byte[] nType = new byte[2];
            System.arraycopy(data, 6, nType, 0, 2);
            this.deviceType = ByteUtils.bytesToAscii(nType);
            LogUtils.debug("deviceType:{}", deviceType);

            byte[] appVersion = new byte[8];
            System.arraycopy(data, 8, appVersion, 0, 8);
            this.appVersion = ByteUtils.bytesToAscii(appVersion);
            LogUtils.debug("appVersion:{}", this.appVersion);

            byte isHaveSerialNum = 0;
            // A zero byte is passed as the first argument, so the length comes from data[16]
            // alone.
            int serialNumLength = ByteUtils.bytesToInt(isHaveSerialNum, data[16]);
            LogUtils.debug("serialNumLength:{},count:{}", serialNumLength, 17);
            if (serialNumLength > data.length - 17) {
                return;
            }
            byte[] deviceSerialNum = new byte[serialNumLength];
            System.arraycopy(data, 17, deviceSerialNum, 0, serialNumLength);
            // The cursor now points at the encrypted-data length byte, for example offset 27 after
            // a 10-byte serial number.
            byteBegin = 17 + serialNumLength;
            this.serialNum = deviceSerialNum == null || deviceSerialNum.length <= 0 ? "" : ByteUtils.bytesToAscii(deviceSerialNum);
            LogUtils.debug("deviceSerialNum:{}", serialNum);

            if (byteBegin >= data.length) {
                return;
            }
            int encryptDataLength = ByteUtils.bytesToInt(isHaveSerialNum, data[byteBegin]);
            LogUtils.debug("encryptDataLength:{},count:{}", encryptDataLength, byteBegin + 1);
            if (encryptDataLength > data.length - byteBegin - 1) {
                return;
            }
            byte[] encryptData = new byte[encryptDataLength];
            System.arraycopy(data, byteBegin + 1, encryptData, 0, encryptDataLength);
            // The KSN length byte follows the encrypted data, for example at offset 31 after a
            // 10-byte serial and a 3-byte encrypted block.
            byteBegin = byteBegin + 1 + encryptDataLength;
            this.encryptData = encryptData == null || encryptData.length <= 0 ? "" : ByteUtils.bytesToHexString(encryptData);
            LogUtils.debug("encryptData:{}", this.encryptData);

            if (byteBegin >= data.length) {
                return;
            }
            int ksnDataLength = ByteUtils.bytesToInt(isHaveSerialNum, data[byteBegin]);
            LogUtils.debug("ksnDataLength:{},count:{}", ksnDataLength, byteBegin + 1);
            if (ksnDataLength > data.length - byteBegin - 1) {
                return;
            }
            byte[] devicePinksn = new byte[ksnDataLength];
            System.arraycopy(data, byteBegin + 1, devicePinksn, 0, ksnDataLength);
            this.ksn = devicePinksn == null || devicePinksn.length <= 0 ? "" : ByteUtils.bytesToAscii(devicePinksn);
            LogUtils.debug("deviceKsn:{}", this.ksn);

            this.field59 = buildField59();
            LogUtils.debug("field59Data:{}", this.field59.toUpperCase());
        }
    }


    /**
     * Returns A2, then the three-digit total child length, then the child bytes, or an empty
     * string when no sub-element was written. With only a device type of AB, the child is 01, 002,
     * AB (seven bytes), so the result is A2007 followed by those seven bytes.
     */
    public String buildField59() {
        String filed59 = "";
        byte[] data = new byte[1024];
        // 先编码各子域，外层再加 A2 标签和 3字节总的长度
        int offset = encodeInto(data, 0);
        byte[] field = new byte[offset];
        System.arraycopy(data, 0, field, 0, offset);

        // ISO-8859-1 maps each byte to exactly one char, so the bytes, including the raw encrypted
        // data, pass into the String unchanged.
        String childField = (field == null ? "" : new String(field, StandardCharsets.ISO_8859_1));
        LogUtils.debug("childField:{}", childField);

        if (!TextUtils.isEmpty(childField)) {
            byte[] data59 = new byte[1024];
            int p, k;
            p = 0;
            byte[] tmpBuffer = tagChild.getBytes();
            byte[] tmpContent = field;
            System.arraycopy(tmpBuffer, 0, data59, p, tmpBuffer.length);
            p += tmpBuffer.length;
            k = tmpContent.length;
            // %3d pads with spaces and replace turns them into zeros, so a length of 7 becomes
            // 007.
            String num = String.format("%3d", k);
            lastBytes = (num.replace(" ", "0").getBytes());
            System.arraycopy(lastBytes, 0, data59, p, fixedLength);
            p += fixedLength;
            System.arraycopy(tmpContent, 0, data59, p, tmpContent.length);
            p += tmpContent.length;
            byte[] tmp = new byte[p];
            System.arraycopy(data59, 0, tmp, 0, p);
            filed59 = (tmp == null ? "" : new String(tmp, StandardCharsets.ISO_8859_1));
            LogUtils.debug("filed59:{}", filed59);
        }

        return filed59;
    }


    /**
     * For each non-empty field, writes tag, three-digit length and content starting at byteBegin,
     * and returns the offset just past the last byte written. The order is type, serial, KSN,
     * encrypted data, then version; the model is not written. data must be large enough to hold
     * every element.
     */
    public int encodeInto(byte[] data, int byteBegin) {
        int p, k;
        String num;
        p = byteBegin;
        byte[] tmpBuffer, tmpContent;
        if (!TextUtils.isEmpty(deviceType)) {
            tmpBuffer = tagType.getBytes();
            tmpContent = deviceType.getBytes();
            System.arraycopy(tmpBuffer, 0, data, p, tmpBuffer.length);
            p += tmpBuffer.length;
            k = tmpContent.length;
            num = String.format("%3d", k);
            lastBytes = (num.replace(" ", "0").getBytes());
            System.arraycopy(lastBytes, 0, data, p, fixedLength);
            p += fixedLength;
            System.arraycopy(tmpContent, 0, data, p, tmpContent.length);
            p += tmpContent.length;
        }
        if (!TextUtils.isEmpty(serialNum)) {
            tmpBuffer = tagSerial.getBytes();
            tmpContent = serialNum.getBytes();
            System.arraycopy(tmpBuffer, 0, data, p, tmpBuffer.length);
            p += tmpBuffer.length;
            k = tmpContent.length;
            num = String.format("%3d", k);
            lastBytes = (num.replace(" ", "0").getBytes());
            System.arraycopy(lastBytes, 0, data, p, fixedLength);
            p += fixedLength;
            System.arraycopy(tmpContent, 0, data, p, tmpContent.length);
            p += tmpContent.length;
        }
        if (!TextUtils.isEmpty(ksn)) {
            tmpBuffer = tagKsn.getBytes();
            tmpContent = ksn.getBytes();
            System.arraycopy(tmpBuffer, 0, data, p, tmpBuffer.length);
            p += tmpBuffer.length;
            k = tmpContent.length;
            num = String.format("%3d", k);
            lastBytes = (num.replace(" ", "0").getBytes());
            System.arraycopy(lastBytes, 0, data, p, fixedLength);
            p += fixedLength;
            System.arraycopy(tmpContent, 0, data, p, tmpContent.length);
            p += tmpContent.length;
        }
        if (!TextUtils.isEmpty(encryptData)) {
            tmpBuffer = tagEncrypt.getBytes();
            // encryptData is kept as hex, so it is converted back to raw bytes and its length
            // counts bytes, not hex digits: 8 bytes give 008 rather than 016.
            tmpContent = ByteUtils.hexStringToBytes(encryptData);
            System.arraycopy(tmpBuffer, 0, data, p, tmpBuffer.length);
            p += tmpBuffer.length;
            k = tmpContent.length;
            num = String.format("%3d", k);
            lastBytes = (num.replace(" ", "0").getBytes());
            System.arraycopy(lastBytes, 0, data, p, fixedLength);
            p += fixedLength;
            System.arraycopy(tmpContent, 0, data, p, tmpContent.length);
            p += tmpContent.length;
        }
        if (!TextUtils.isEmpty(appVersion)) {
            tmpBuffer = tagVersion.getBytes();
            tmpContent = appVersion.getBytes();
            System.arraycopy(tmpBuffer, 0, data, p, tmpBuffer.length);
            p += tmpBuffer.length;
            k = tmpContent.length;
            num = String.format("%3d", k);
            lastBytes = (num.replace(" ", "0").getBytes());
            System.arraycopy(lastBytes, 0, data, p, fixedLength);
            p += fixedLength;
            System.arraycopy(tmpContent, 0, data, p, tmpContent.length);
            p += tmpContent.length;
        }

        return p;
    }

    public String getModel() {
        return model;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public String getKsn() {
        return ksn;
    }

    public String getField59() {
        return field59;
    }
}
