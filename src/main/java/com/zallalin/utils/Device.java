/*
 * Plain mutable holder for descriptive strings about one device: id, name, type, serial, MAC
 * address, model, vendor, OS and OS version, each with a getter and setter. Nothing checks format
 * or presence, so callers must validate what they read back, and a getter for an unset field
 * returns null.
 */
package com.zallalin.utils;

public class Device {

    private String deviceId;//设备Id
    private String deviceName;//设备名称
    private String deviceType;//设备类型
    private String deviceSerial;//设备序列号
    private String deviceMac;//设备MAC地址
    private String deviceModel;//设备型号
    private String deviceVendor;//设备厂商
    private String deviceOs;//设备操作系统
    private String deviceVersion;//设备操作系统版本号

    /**
     * Leaves all nine fields null; there is no constructor that fills them, so populate them
     * through the setters.
     */
    public Device() { }
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
