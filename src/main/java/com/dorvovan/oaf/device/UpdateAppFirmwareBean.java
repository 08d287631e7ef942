/*
 * Holds the type code and byte array of one upgrade package passed to the device update. Both
 * values are set once, in the constructor.
 */
package com.dorvovan.oaf.device;

/**
 *
 * UpdateAppFirmwareBean类是设备软件升级时需要传输的参数
 *
 *
 */
public class UpdateAppFirmwareBean {

    private int type;
    private byte[] data;

    /**
     * @param type  升级包类型
     * @param data  升级包字节数组
     */
    public UpdateAppFirmwareBean(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
