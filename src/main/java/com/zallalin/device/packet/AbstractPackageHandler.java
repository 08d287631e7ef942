/*
 * Base class for POS packet handlers. It holds a sequence value, a pause flag and the PosStatus
 * transport. It forwards open, close, pause, resume and raw byte reads and writes to that
 * transport, so subclasses only add framing and parsing.
 */
package com.zallalin.device.packet;

import com.zallalin.device.core.PosStatus;

import com.zallalin.common.cancel.CancelException;
import com.zallalin.device.core.DeviceException;

import java.util.concurrent.TimeoutException;

public abstract class AbstractPackageHandler implements PackageHandler {

    /**
     * Starts at 1. Subclasses write it into outgoing heads as the version and require replies to
     * carry the same value.
     */
    private int sequence = 1;
    protected boolean paused;
    private PosStatus transport;

    AbstractPackageHandler(PosStatus transport) {
        this.transport = transport;
    }

    @Override
    public void open() throws DeviceException {
        try {
            transport.open();
        } catch (DeviceException e) {
            // Rewraps the transport failure with the same error code and a message built from that
            // code, keeping the original as the cause.
            throw new DeviceException(e.getErrorCode(), "PackageHandler" + e.getErrorCode(), e);
        }
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void setTransport(PosStatus transport) {
        this.transport = transport;
    }
    @Override
    public void close() throws DeviceException {
        try {
            transport.close();
        } catch (DeviceException e) {
            throw new DeviceException(e.getErrorCode(), "PackageHandler" + e.getErrorCode(), e);
        }
    }

    public void pause() {
        paused = true;
        transport.pause();
    }

    protected byte[] readBytes(int timeout) throws CancelException,
            DeviceException, TimeoutException {
        return transport.read(timeout);
    }

    public void resume() {
        paused = false;
        transport.resume();
    }

    public int getSequence() {
        return sequence;
    }

    protected void writeBytes(byte[] data) throws DeviceException {
        transport.write(data);
    }

    public PosStatus getTransport() {
        return transport;
    }

}
