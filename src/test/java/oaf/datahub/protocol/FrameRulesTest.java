package oaf.datahub.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.CRC16;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oaf.datahub.ble.FrameAssembler;
import oaf.datahub.ble.UsbWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.scf4a.EventRead;

/** The reader frame layout, its checks, reassembly of what the link delivers in pieces, and writes to the link. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    @Test
    public void dataAndAckFramesCarryLengthSequenceAndCrc() {
        PackageUtils p = new PackageUtils();
        p.setDeviceModel(PackageUtils.DeviceModel.K200);
        byte[] f = p.buildDataFrame((byte) 7, PackageUtils.CMD_M15_M43, new byte[]{1, 2, 3});
        assertEquals("04040400020000070007f1d5010203", ByteUtils.bytesToHexString(Arrays.copyOf(f, 15)));
        assertEquals(3, f[15]);
        assertArrayEquals(CRC16.calculate(f, 3, 16), Arrays.copyOfRange(f, 16, 18));
        assertTrue(p.isValidFrame(f));
        assertArrayEquals(new byte[]{1, 2, 3}, p.extractPayload(f));
        f[7] = 0x40; // a length past the end of the frame
        assertFalse(p.isValidFrame(f));

        byte[] ack = p.buildAckFrame((byte) 7, false);
        assertEquals("040404000200000401073035", ByteUtils.bytesToHexString(Arrays.copyOf(ack, 12)));
        assertTrue(p.checkCrc(Arrays.copyOfRange(ack, 3, 13), Arrays.copyOfRange(ack, 13, 15)));
        p.setDeviceModel(PackageUtils.DeviceModel.K100);
        assertEquals("0094", ByteUtils.bytesToHexString(Arrays.copyOfRange(p.buildAckFrame((byte) 0, true), 4, 6)));
    }

    private final List<byte[]> frames = new ArrayList<>();

    public void onEvent(EventRead.L1ReadDone done) {
        frames.add(done.getData());
    }

    /** Hands the notifications in order to a new assembler, keeping the frames it puts together. */
    private void assemble(byte[]... notifications) {
        FrameAssembler assembler = new FrameAssembler();
        EventBus.getDefault().register(this);
        try {
            for (byte[] notification : notifications) {
                assembler.onEventBackgroundThread(new EventRead.L0ReadDone(notification));
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void anAckAndAReplyReadTogetherOrInPiecesComeOutAsWholeFrames() {
        PackageUtils p = new PackageUtils();
        p.setDeviceModel(PackageUtils.DeviceModel.K200);
        byte[] ack = p.buildAckFrame((byte) 1, true);
        byte[] reply = p.buildDataFrame((byte) 1, PackageUtils.CMD_M15_M47, new byte[40]);
        assemble(ByteUtils.concat(ack, Arrays.copyOf(reply, 30)), Arrays.copyOfRange(reply, 30, reply.length));
        assertEquals(2, frames.size());
        assertArrayEquals(ack, frames.get(0));
        assertArrayEquals(reply, frames.get(1));
    }

    @Test
    public void aReplyBegunInAnAckPacketIsFinishedByFullSizePackets() {
        PackageUtils p = new PackageUtils();
        p.setDeviceModel(PackageUtils.DeviceModel.K200);
        byte[] ack = p.buildAckFrame((byte) 1, true);
        byte[] reply = p.buildDataFrame((byte) 1, PackageUtils.CMD_M15_M47, new byte[40]);
        // 20-byte notifications: the ack and 5 bytes of the reply, then the rest
        List<byte[]> notifications = new ArrayList<>();
        notifications.add(ByteUtils.concat(ack, Arrays.copyOf(reply, 5)));
        for (int i = 5; i < reply.length; i += 20) {
            notifications.add(Arrays.copyOfRange(reply, i, Math.min(i + 20, reply.length)));
        }
        assemble(notifications.toArray(new byte[0][]));
        assertEquals(2, frames.size());
        assertArrayEquals(ack, frames.get(0));
        assertArrayEquals(reply, frames.get(1));
    }

    @Test
    public void aReplyWhoseTailWasLostDoesNotHoldUpLaterReplies() {
        PackageUtils p = new PackageUtils();
        p.setDeviceModel(PackageUtils.DeviceModel.K200);
        byte[] first = p.buildDataFrame((byte) 1, PackageUtils.CMD_M15_M47, new byte[40]);
        byte[] second = p.buildDataFrame((byte) 2, PackageUtils.CMD_M15_M47, new byte[40]);
        byte[] third = p.buildDataFrame((byte) 3, PackageUtils.CMD_M15_M47, new byte[40]);
        assemble(Arrays.copyOf(first, 20), second, third); // the first one's rest never comes
        assertFalse(frames.isEmpty());
        assertArrayEquals(third, frames.get(frames.size() - 1));
    }

    @Test
    public void aUsbTransferThatFailsIsReportedAsAFailedWrite() {
        UsbWriter writer = new UsbWriter();
        writer.setConnection(new UsbDeviceConnection(null) {
            @Override
            public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
                return -1; // the transfer timed out
            }
        });
        writer.setEndpoint(new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0));
        writer.setPayload(new byte[]{1, 2, 3});
        assertFalse(writer.send());
    }
}
