/*
 * Turns an authentication response into a Status. A null or empty response, or one whose first
 * byte is non-zero, gives STATE_READY; a first byte of 0x00 gives STATE_IDLE.
 */
package com.dorvovan.oaf.device;

/**
 * 鉴权信息
 *
 */
public class AuthInfo extends Status {

    private byte[] authData;
    private byte[] authKey;

    public AuthInfo(byte[] data) {
        super(Status.STATE_IDLE);
        if (data == null || data.length == 0) {
            setState(Status.STATE_READY);
            return;
        }
        if ((data[0] ) == 0x00) {
            setState(Status.STATE_IDLE);
        } else {
            setState(Status.STATE_READY);
        }
    }

    public byte[] getAuthData() {
        return authData;
    }

    public byte[] getAuthKey() {
        return authKey;
    }
}
