/*
 * Parses a device's binary status reply into fields with read-only getters: the constructor walks
 * one byte array at fixed positions, and each getter returns a field it set. A fixed 78-byte head
 * holds the lock flag, hardware type, serial number and three version strings. Later groups are
 * parsed only when the array is long enough (more than 78, at least 180, at least 184 bytes), and
 * each group continues from the offset the previous one left. Fields from groups that are not
 * reached keep their Java defaults.
 */
package com.dorvovan.oaf.device;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import java.io.UnsupportedEncodingException;

/**
 * 设备信息
 *
 */
public class DeviceInfo extends Status {

    private String manufactureDate;
    private int batteryLevel;
    private String hardwareId;
    private int flashSize;
    private String bootTime;
    /**
     * A Boolean rather than boolean, so it stays null when the constructor receives a null or
     * empty buffer.
     */
    private Boolean locked;
    private String hardwareType;
    private String serialNumber;
    private String appVersion;
    private String kernelVersion;
    private String osVersion;
    private String keyVersion;//密钥版本
    private String moduleInfo;//射频模块信息
    private String moduleSerial;//射频模块串口号
    private int bluetoothType;
    private int pbocType;//点读卡类型
    private int firmwareDownType;//固件下载类型
    private int firmwareDownSize;//固件下载传输块大小

    public DeviceInfo(byte[] buffer) {
        // A null or empty buffer leaves every field at its default: null strings, a null lock flag
        // and zero ints.
        if (buffer == null || buffer.length <= 0) {
            return;
        }
        LogUtils.debug("bufferLength:{}", buffer.length);
        // Byte 0 equal to zero means locked; any other value means unlocked.
        this.locked = (buffer[0] == 0);
        this.hardwareType = ByteUtils.byteToHexString(buffer[1]);
        // sn and item20 are scratch buffers that are reused below for the module serial, hardware
        // ID and module info. Each copy fills them completely before decoding, so no earlier
        // content leaks into a later field.
        byte[] sn = new byte[16];
        byte[] item20 = new byte[20];
        byte[] temp = new byte[8];
        byte[] type = new byte[2];
        byte[] bluetoothTypeBuf = new byte[1];
        int offset = 0;
        System.arraycopy(buffer, 2, sn, 0, 16);
        try {
            // Bytes 2 to 17 are the serial number. trim drops leading and trailing characters up
            // to U+0020, which includes zero-byte padding as well as spaces.
            this.serialNumber = new String(sn, "UTF-8").trim();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        System.arraycopy(buffer, 18, item20, 0, 20);
        try {
            this.appVersion = new String(item20, "UTF-8").trim();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        System.arraycopy(buffer, 38, item20, 0, 20);
        try {
            this.kernelVersion = new String(item20, "UTF-8").trim();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        System.arraycopy(buffer, 58, item20, 0, 20);
        try {
            this.osVersion = new String(item20, "UTF-8").trim();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // 开机信息
        if (buffer.length > 78) {
            // Offsets run as follows: date 78 to 85, battery 86, hardware ID 87 to 106, flash size
            // 107 and boot time 108 to 115. This leaves offset at 116 for the key group that
            // follows.
            offset = 78;
            System.arraycopy(buffer, offset, temp, 0, 8);
            this.manufactureDate = ByteUtils.bytesToString(temp);
            // The byte is sign-extended into the int, so values from 0x80 upward come out
            // negative; for example, 0xFF gives -1. The same holds for flashSize at byte 107.
            this.batteryLevel = buffer[86];
            offset += 8 + 1;
            System.arraycopy(buffer, offset, item20, 0, 20);
            this.hardwareId = ByteUtils.bytesToString(item20);
            this.flashSize = buffer[107];
            offset += 20 + 1;
            System.arraycopy(buffer, offset, temp, 0, 8);
            this.bootTime = ByteUtils.bcdToString(temp);
            offset += 8;
        }
        // 加密模式和密钥信息
        if (buffer.length >= 180) {
            // Skips 26 bytes to 142: a 2-byte BCD key version, then 20 bytes of module info and a
            // 16-byte module serial, with offset left at 180.
            offset += 26;
            System.arraycopy(buffer, offset, type, 0, 2);
            this.keyVersion = ByteUtils.bcdToString(type);
            offset += 2;
            System.arraycopy(buffer, offset, item20, 0, 20);
            this.moduleInfo = ByteUtils.bytesToString(item20);
            offset += 20;
            System.arraycopy(buffer, offset, sn, 0, 16);
            // offset is moved past the module serial, so the reads below start at 180.
            this.moduleSerial = ByteUtils.bytesToString(sn);
            offset += 16;
        }
        // 判断蓝牙类型
        if (buffer.length >= 184) {
            // Bytes 180 to 183 each hold one BCD-coded value that is turned into text and parsed
            // as an int. If one fails to parse, the exception is logged, that value and every
            // later one stay 0, and the earlier ones are kept.
            try {
                System.arraycopy(buffer, offset, bluetoothTypeBuf, 0, 1);
                offset += 1;
                this.bluetoothType = Integer.parseInt(ByteUtils.bcdToString(bluetoothTypeBuf));
                LogUtils.debug("bluetoothType:{}", bluetoothType);
                // 点读卡
                System.arraycopy(buffer, offset, bluetoothTypeBuf, 0, 1);
                offset += 1;
                this.pbocType = Integer.parseInt(ByteUtils.bcdToString(bluetoothTypeBuf));
                LogUtils.debug("pbocType:{}", pbocType);
                // 固件下载
                System.arraycopy(buffer, offset, bluetoothTypeBuf, 0, 1);
                offset += 1;
                this.firmwareDownType = Integer.parseInt(ByteUtils.bcdToString(bluetoothTypeBuf));
                LogUtils.debug("firmwareDownType:{}", firmwareDownType);
                // 固件下载传输块大小
                System.arraycopy(buffer, offset, bluetoothTypeBuf, 0, 1);
                offset += 1;
                this.firmwareDownSize = Integer.parseInt(ByteUtils.bcdToString(bluetoothTypeBuf));
                LogUtils.debug("firmwareDownSize:{}", firmwareDownSize);
            } catch (NumberFormatException e) {
                LogUtils.error("error:{}", e.getMessage());
            }
        }
    }

    public String getManufactureDate() {
        return manufactureDate;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public int getFlashSize() {
        return flashSize;
    }

    public String getBootTime() {
        return bootTime;
    }

    /**
     * Returns null when the constructor received a null or empty buffer, rather than false.
     */
    public Boolean getLocked() {
        return locked;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public String getModuleInfo() {
        return moduleInfo;
    }

    public String getModuleSerial() {
        return moduleSerial;
    }

    public int getBluetoothType() {
        return bluetoothType;
    }

    public int getFirmwareDownSize() {
        return firmwareDownSize;
    }

    public int getFirmwareDownType() {
        return firmwareDownType;
    }

    public int getPbocType() {
        return pbocType;
    }

}
