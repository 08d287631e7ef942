/*
 * Stand-in for the Quintic BLE OTA library (com.quintic.libota, not served): its result codes and
 * the UUIDs of the reader's OTA service.
 */
package com.quintic.libota;

import java.util.UUID;

public class bleGlobalVariables {
    public static final UUID g = UUID.fromString("0000fee8-0000-1000-8000-00805f9b34fb");
    public static final UUID h = UUID.fromString("003784cf-f7e3-55b4-6c4c-9fd140100a16");

    public enum b { OTA_RESULT_SUCCESS, OTA_RESULT_FILE_ERROR, OTA_RESULT_NOT_CONNECTED, OTA_RESULT_DEVICE_ERROR }
}
