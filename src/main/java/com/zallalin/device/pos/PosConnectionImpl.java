/*
 * Implements PosConnection by sending every call to a single PackageHandler set through
 * setChannel, which must be set before any other method is used. Each send first resets the
 * handler's PosStatus. transceiveWithTimeout turns a read timeout into a DeviceException with
 * ErrorCode.Read. Device errors from an exchange, open or close are wrapped again with the message
 * "POS" plus the code. The data methods are synchronized on this instance, so one thread's send
 * and read cannot interleave with another's.
 */
package com.zallalin.device.pos;

import com.zallalin.common.cancel.CancelException;
import com.zallalin.device.core.DeviceException;
import com.zallalin.device.core.ErrorCode;
import com.zallalin.device.core.PosStatus;
import com.zallalin.device.packet.PackageHandler;

import java.util.concurrent.TimeoutException;

public class PosConnectionImpl implements PosConnection {
    private PackageHandler transport;

    public PackageHandler getChannel() {
        return transport;
    }

    public void setStatusListener(PosStatus listener) {
        // The listener becomes the handler's status object. getStatus reads it back, and reset and
        // getDefaultTimeout are called on it.
        transport.setTransport(listener);
    }

    public void setChannel(PackageHandler transport) {
        this.transport = transport;
    }

    public synchronized void sendFrame(byte[] frame, boolean checkAck) throws DeviceException {
        transport.getTransport().reset();
        transport.send(frame);
    }


    public synchronized byte[] receiveExact(int len) throws CancelException, DeviceException, TimeoutException {
        return transport.read(len);
    }

    public synchronized byte[] transceive(byte[] data) throws CancelException, DeviceException {
        // The timeout comes from the current status object, so a status must be set before this is
        // called.
        return transceiveWithTimeout(data, getStatus().getDefaultTimeout());
    }

    public synchronized byte[] transceiveWithTimeout(byte[] data, int timeout)
            throws CancelException, DeviceException {
        try {
            transport.getTransport().reset();
            transport.send(data);
            return transport.read(timeout);
        } catch (TimeoutException ex) {
            // A TimeoutException is converted here, so callers of transceive only handle
            // CancelException and DeviceException.
            throw new DeviceException(ErrorCode.Read, "从POS读取数据超时。" + ex.getMessage(), ex);
        } catch (DeviceException ex) {
            // The new message is "POS" plus the code; the original message is kept only through
            // the cause.
            throw new DeviceException(ex.getCode(), "POS" + ex.getCode(), ex);
        } finally {
        }
    }

    public void setTimeout(int timeout) {
        // The timeout is stored through setSequence, and getTimeout reads it back with
        // getSequence.
        transport.setSequence(timeout);
    }

    public synchronized void send(byte[] data) throws DeviceException {
        transport.getTransport().reset();
        transport.send(data);
    }

    public synchronized byte[] receive() throws CancelException, DeviceException, TimeoutException {
        return receiveExact(getStatus().getDefaultTimeout());
    }

    public void beginSession() {
        transport.pause();
    }

    public void endSession() {
        transport.resume();
    }

    public PosStatus getStatus() {
        return transport.getTransport();
    }

    public int getTimeout() {
        return transport.getSequence();
    }

    public void open() throws DeviceException {
        try {
            transport.open();
        } catch (DeviceException ex) {
            throw new DeviceException(ex.getCode(), "POS" + ex.getCode(), ex);
        }
    }

    public void close() throws DeviceException {
        try {
            transport.close();
        } catch (DeviceException ex) {
            throw new DeviceException(ex.getCode(), "POS" + ex.getCode(), ex);
        }
    }
}
