package oaf.datahub.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.CRC16;

import com.quintic.libota.bleGlobalVariables;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import oaf.datahub.ble.FrameAssembler;
import oaf.datahub.ble.GattWriter;
import oaf.datahub.ble.OtaController;
import oaf.datahub.ble.StreamWriter;
import oaf.datahub.ble.UsbWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.scf4a.EventRead;

/** The reader frame layout, its checks, reassembly of what the link delivers in pieces, writes to the link, and the start of a firmware update. */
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

    @Test
    public void aResetWrittenToTheSppStreamCarriesItsCommand() throws Exception {
        CountDownLatch written = new CountDownLatch(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                written.countDown();
            }
        };
        StreamWriter writer = new StreamWriter();
        writer.setStream(out);
        writer.resetMpos(PackageUtils.CMD_29_8);
        assertTrue(written.await(10, TimeUnit.SECONDS));
        assertArrayEquals(PackageUtils.CMD_29_8, out.toByteArray());
    }

    @Test
    public void aResetWrittenToTheBleLinkCarriesItsCommand() throws Exception {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        CountDownLatch written = new CountDownLatch(1);
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                written.countDown();
            }
        });
        BluetoothGattService service = new BluetoothGattService(bleGlobalVariables.g, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(bleGlobalVariables.h,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(ch);
        GattWriter writer = new GattWriter();
        writer.setGatt(gatt);
        writer.setCharacteristic(ch);
        writer.resetMpos(PackageUtils.CMD_29_8);
        assertTrue(written.await(10, TimeUnit.SECONDS));
        assertArrayEquals(PackageUtils.CMD_29_8, shadowOf(gatt).getLatestWrittenBytes());
    }

    private final List<OtaEvent.OtaResult> otaResults = new ArrayList<>();

    public void onEvent(OtaEvent.OtaResult result) {
        otaResults.add(result);
    }

    @Test
    public void anOtaUpdateWhoseFirstWriteIsRefusedReportsAFailure() throws Exception {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {});
        BluetoothGattService service = new BluetoothGattService(bleGlobalVariables.g, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(bleGlobalVariables.h,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        gatt.discoverServices();
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        File firmware = File.createTempFile("firmware", ".bin");
        Files.write(firmware.toPath(), new byte[40]);
        EventBus.getDefault().register(this);
        try {
            OtaController.getInstance().setGatt(gatt);
            OtaController.getInstance().startUpdate(firmware.getPath());
        } finally {
            OtaController.getInstance().setGatt(null);
            EventBus.getDefault().unregister(this);
            firmware.delete();
        }
        assertEquals(1, otaResults.size());
        assertEquals(OtaEvent.ResultCode.ERR_OTHER, otaResults.get(0).getCode());
    }
}
