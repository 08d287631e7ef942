/*
 * Declares four accessors for a device status: a code, a length, flags and a ready test.
 */
package com.seltarix.mpos.sdk.transport;

public interface DeviceStatus {
    int getCode();

    int getLength();

    int getFlags();

    boolean isReady();
}
