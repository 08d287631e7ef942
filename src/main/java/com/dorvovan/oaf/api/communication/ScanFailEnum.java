/*
 * Enumerates the five scan failure reasons passed to OnDeviceScannerListener.onScanFailed.
 */
package com.dorvovan.oaf.api.communication;

public enum ScanFailEnum {
    ALREADY_STARTED,

    APPLICATION_REGISTRATION_FAILED,

    INTERNAL_ERROR,

    FEATURE_UNSUPPORTED,

    OUT_OF_HARDWARE_RESOURCES
}
