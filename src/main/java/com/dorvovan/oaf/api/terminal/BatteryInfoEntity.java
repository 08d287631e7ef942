/*
 * Plain holder for a battery level and a battery status, filled through setters; both read 0 until
 * set.
 */
package com.dorvovan.oaf.api.terminal;

public class BatteryInfoEntity {
    private int level;
    private int batteryStatus;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
}
