/*
 * Defines a framed POS link over a PackageHandler channel: set the channel, open it, exchange
 * frames, then close it. send and receive are separate steps, while transceive combines them,
 * using either the status's default timeout or one passed in. beginSession and endSession are
 * separate operations from open and close.
 */
package com.zallalin.device.pos;

import com.zallalin.common.cancel.CancelException;
import com.zallalin.device.core.DeviceException;
import com.zallalin.device.core.PosStatus;
import com.zallalin.device.packet.PackageHandler;

import java.util.concurrent.TimeoutException;

public interface PosConnection {
    public PackageHandler getChannel();

    public void setChannel(PackageHandler transport);

    public void sendFrame(byte[] frame, boolean checkFrame) throws DeviceException;

    /**
     * Callers pass a timeout here, and the implementation hands the int straight to the channel's
     * read.
     */
    public byte[] receiveExact(int length) throws CancelException, DeviceException, TimeoutException;

    byte[] transceive(byte[] frame) throws CancelException, DeviceException;

    byte[] transceiveWithTimeout(byte[] data, int timeout) throws CancelException, DeviceException;

    void setTimeout(int timeout);

    public void send(byte[] frame) throws DeviceException;

    byte[] receive() throws CancelException, DeviceException, TimeoutException;

    void beginSession();

    void endSession();

    PosStatus getStatus();

    public int getTimeout();

    public void open() throws DeviceException;

    public void close() throws DeviceException;
}
