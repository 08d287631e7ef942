/*
 * Sends outbound packets as USB bulk transfers on a set connection and OUT endpoint. Each attempt
 * is reported on the bus as L0WriteDone or L0WriteFail, and send returns the same result.
 */
package oaf.datahub.ble;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import org.scf4a.EventWrite;

public class UsbWriter implements PacketWriter {

    private UsbEndpoint endpoint = null;
    private UsbDeviceConnection connection = null;
    private byte[] payload;

    @Override
    public void setPayload(byte[] payload) {
        this.payload = payload;
        LogUtils.info("post data = {} ", ByteUtils.bytesToHexString(payload));
    }

    @Override
    public boolean send() {
        // Without both a connection and an endpoint, nothing is sent and the attempt counts as
        // failed.
        if (connection == null || endpoint == null) {
            EventBus.getDefault().post(new EventWrite.L0WriteFail());
            return false;
        }
        int result;
        try {
            // Blocks for at most 50 ms. bulkTransfer returns the byte count sent or a negative
            // value on failure, so a partial but non-negative count still counts as success.
            result = connection.bulkTransfer(endpoint, payload, payload.length, 50);
            LogUtils.info("out length = {} ", result);
            if (result < 0) {
                EventBus.getDefault().post(new EventWrite.L0WriteFail());
                return false;
            }
            EventBus.getDefault().post(new EventWrite.L0WriteDone());
            return true;
        } catch (Exception e) {
            LogUtils.error("", e);
            EventBus.getDefault().post(new EventWrite.L0WriteFail());
            return false;
        }
    }

    public void setConnection(UsbDeviceConnection connection) {
        this.connection = connection;
        LogUtils.info("connection = {} ", connection);
    }

    public void setEndpoint(UsbEndpoint endpoint) {
        this.endpoint = endpoint;
        LogUtils.info("outEndpoint ", endpoint);
    }
}
