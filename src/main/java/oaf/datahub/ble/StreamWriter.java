/*
 * Sends outbound packets by writing them whole to an output stream. It posts L0WriteDone once the
 * write returns and L0WriteFail when it throws an IOException. The stream must be set before
 * sending. resetMpos writes a matching command packet on its own thread and reports with the same
 * events.
 */
package oaf.datahub.ble;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;

import oaf.datahub.protocol.PackageUtils;

import org.scf4a.EventWrite;

public class StreamWriter implements PacketWriter {

    private OutputStream stream;
    private byte[] payload;

    public void setStream(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public boolean send() {
        try {
            stream.write(payload);
            EventBus.getDefault().post(new EventWrite.L0WriteDone());
            return true;
        } catch (IOException e) {
            LogUtils.error("OutputStreamWriteL0", e);
            EventBus.getDefault().post(new EventWrite.L0WriteFail());
            return false;
        }
    }

    public void resetMpos(byte[] payload) {
        LogUtils.info("reset Mpos instruction {} ", ByteUtils.toHexDump(payload));
        // Only payloads whose first two bytes match those of CMD_29_8 are written; a payload
        // shorter than two bytes throws.
        if (payload[0] == PackageUtils.CMD_29_8[0] && payload[1] == PackageUtils.CMD_29_8[1]) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        stream.write(payload);
                        EventBus.getDefault().post(new EventWrite.L0WriteDone());
                    } catch (Exception e) {
                        LogUtils.error("write data fail");
                        EventBus.getDefault().post(new EventWrite.L0WriteFail());
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
