package com.zallalin.device.core;

/**
 * A failure of the reader link or of a frame, with its ErrorCode.
 */
public class DeviceException extends Exception {
    private final ErrorCode code;

    public DeviceException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceException(ErrorCode code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }

    public ErrorCode getErrorCode() {
        return code;
    }
}
