package com.galsara.sdk.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 搜索到的蓝牙刷卡器；连接后 psamId 为刷卡器上报的PSAM号
 */
@KeepClass
public class BlueDevice {
    private String name;
    private String address;
    private BluetoothDevice device;
    private String psamId;

    public BlueDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public BlueDevice(String name, String address, BluetoothDevice device) {
        this(name, address);
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getPsamId() {
        return psamId;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }
}
