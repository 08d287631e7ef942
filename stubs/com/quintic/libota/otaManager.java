/*
 * Stand-in for the Quintic BLE OTA library (com.quintic.libota, not served): sends a firmware file
 * to the reader in 16-byte packets, the next one after each write completes, and reports progress
 * as {percent, retries, result}. A notification whose first byte is not 0 is the reader refusing.
 */
package com.quintic.libota;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class otaManager {
    private static final int PACKET = 16;
    private byte[] image;
    private int offset;
    private int retries;
    private BluetoothLeInterface link;
    private bleGlobalVariables.b state = bleGlobalVariables.b.OTA_RESULT_SUCCESS;

    public synchronized bleGlobalVariables.b a(String path, BluetoothLeInterface link) {
        try {
            image = Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            return bleGlobalVariables.b.OTA_RESULT_FILE_ERROR;
        }
        this.link = link;
        offset = 0;
        retries = 0;
        state = bleGlobalVariables.b.OTA_RESULT_SUCCESS;
        return sendNext() ? state : bleGlobalVariables.b.OTA_RESULT_NOT_CONNECTED;
    }

    private boolean sendNext() {
        if (image == null || offset >= image.length) {
            return true;
        }
        byte[] packet = Arrays.copyOfRange(image, offset, Math.min(offset + PACKET, image.length));
        if (!link.write(packet)) {
            retries++;
            return false;
        }
        return true;
    }

    /** The last write completed. */
    public synchronized void a() {
        if (image != null && state == bleGlobalVariables.b.OTA_RESULT_SUCCESS) {
            offset = Math.min(offset + PACKET, image.length);
            sendNext();
        }
    }

    /** A notification from the reader. */
    public synchronized void a(byte[] data) {
        if (data.length > 0 && data[0] != 0) {
            state = bleGlobalVariables.b.OTA_RESULT_DEVICE_ERROR;
        }
    }

    public synchronized bleGlobalVariables.b a(int[] progress) {
        if (image != null && state == bleGlobalVariables.b.OTA_RESULT_SUCCESS) {
            progress[0] = image.length == 0 ? 100 : offset * 100 / image.length;
            progress[1] = retries;
            progress[2] = 0;
        }
        return state;
    }

    public synchronized void b() {
        image = null;
    }
}
