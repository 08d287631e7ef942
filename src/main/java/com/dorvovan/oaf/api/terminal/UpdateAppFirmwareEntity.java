/*
 * Pairs a firmware type code with its update bytes. The array is kept by reference, not copied.
 */
package com.dorvovan.oaf.api.terminal;

public class UpdateAppFirmwareEntity {
    private int firmwareType;
    private byte[] firmwareData;

    public UpdateAppFirmwareEntity(int firmwareType, byte[] updateData) {
        this.firmwareType = firmwareType;
        this.firmwareData = updateData;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    public byte[] getFirmwareData() {
        return firmwareData;
    }
}
