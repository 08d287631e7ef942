package com.zallalin.device.core;

/**
 * What a device failure was about.
 */
public enum ErrorCode {
    /** Could not open or keep the link. */
    Connect,
    /** Reading from the reader failed or timed out. */
    Read,
    /** Writing to the reader failed. */
    Write,
    /** A frame or its content was malformed. */
    Data
}
