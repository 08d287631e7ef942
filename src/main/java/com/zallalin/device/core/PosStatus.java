package com.zallalin.device.core;

import com.zallalin.common.cancel.CancelException;

import java.util.concurrent.TimeoutException;

/**
 * The byte link to the reader under the packet layer.
 */
public interface PosStatus {
    void open() throws DeviceException;

    void close() throws DeviceException;

    /** The bytes that have arrived, waiting up to timeoutSeconds for at least one. */
    byte[] read(int timeoutSeconds) throws CancelException, DeviceException, TimeoutException;

    void write(byte[] data) throws DeviceException;

    /** Drops bytes that arrived before the next request. */
    void reset();

    void pause();

    void resume();

    int getDefaultTimeout();
}
