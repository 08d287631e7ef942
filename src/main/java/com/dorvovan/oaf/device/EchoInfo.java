/*
 * Records an echo reply. A non-empty reply switches the state from STATE_READY to STATE_IDLE and
 * stores Arrays.hashCode of its content; an empty one keeps STATE_READY and a hash of 0.
 */
package com.dorvovan.oaf.device;

import java.util.Arrays;

/**
 * 通讯
 *
 */
public class EchoInfo extends Status {

    int hash;

    public EchoInfo(byte[] data) {
        super(Status.STATE_READY);
        if (data.length > 0) {
            setState(Status.STATE_IDLE);
            hash = Arrays.hashCode(data);
        }
    }

    public int getHash() {
        return hash;
    }

}
