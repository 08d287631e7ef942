/*
 * Plain holder for a battery reading, with capacity and voltage integers set and read through
 * accessors; no units or ranges are enforced here.
 */
package com.dorvovan.oaf.device;

/**
 * 电池信息
 *
 */
public class BatteryInfo {

    private int capacity;
    private int voltage;

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

}
