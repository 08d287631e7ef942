/*
 * Keeps a raw IC-card response. The inherited state becomes STATE_READY only when the array is
 * empty and stays STATE_IDLE otherwise.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.oaf.device.Status;

public class ICCardState extends Status {

    private byte[] data;

    public ICCardState(byte[] data) {
        super(Status.STATE_IDLE);

        if (data.length == 0) {
            this.setState(Status.STATE_READY);
        }
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
