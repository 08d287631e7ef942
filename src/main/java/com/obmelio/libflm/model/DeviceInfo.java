/*
 * Mutable holder for reader details delivered through SwipeControllerListener.onDeviceInfo.
 * Nothing is parsed or validated here, so each field keeps whatever string the caller set and
 * stays null until then.
 */
package com.obmelio.libflm.model;

/**
 * 设备信息
 *
 */
public class DeviceInfo {

    /**
     * 电池电量百分比
     */
    private String batteryPercentage;

    /**
     * 终端编号 8字节 前4字节表示设备id. 后4字节表示公司的设备编号
     */
    private String terminalId;

    /**
     * PSAM卡号,16字节
     */
    private String psamNo;

    /**
     * 保密机序列号
     */
    private String uid;

    /**
     * softVersion and hardVersion have no format rule here; any string, including null, is stored
     * as given.
     */
    private String softVersion;

    private String hardVersion;

    /**
     * Battery level is kept as a string, so callers must parse it before doing arithmetic.
     */
    public String getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(String batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getPsamNo() {
        return psamNo;
    }

    public void setPsamNo(String psamNo) {
        this.psamNo = psamNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    /**
     * Joins all six fields; unset ones print as the text null, because string concatenation
     * converts null references that way.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "batteryPercentage='" + batteryPercentage + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", psamNo='" + psamNo + '\'' +
                ", uid='" + uid + '\'' +
                ", softVersion='" + softVersion + '\'' +
                ", hardVersion='" + hardVersion + '\'' +
                '}';
    }
}
