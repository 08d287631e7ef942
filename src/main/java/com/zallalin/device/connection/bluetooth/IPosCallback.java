package com.zallalin.device.connection.bluetooth;

import com.zallalin.device.core.DeviceCallback;

/**
 * Callback of a reader connection; Stub is the base the caller extends, with link loss ignored
 * unless overridden.
 */
public interface IPosCallback extends DeviceCallback {

    abstract class Stub implements IPosCallback {
        @Override
        public void onDisconnected() {
        }
    }
}
