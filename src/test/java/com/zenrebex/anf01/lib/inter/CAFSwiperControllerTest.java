package com.zenrebex.anf01.lib.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.renritec.ReaderTestKit;
import com.renritec.ReaderTestKit.Calls;
import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import readersim.AnfReader;
import readersim.SimCard;

/** The ANF reader as the SDK's SwiperAnf drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CAFSwiperControllerTest.InsecureSpp.class)
public class CAFSwiperControllerTest {
    /** The insecure SPP socket is the same link as the secure one. */
    @Implements(BluetoothDevice.class)
    public static class InsecureSpp extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    private final AnfReader reader = new AnfReader();
    private final Calls calls = new Calls();
    private CAFSwiperController controller;
    private BluetoothDevice device;

    @Before
    public void connect() throws Exception {
        device = ReaderTestKit.pairReader("00:41:00:00:00:01", "AF01-0001", reader);
        controller = CAFSwiperController.getInstance(RuntimeEnvironment.getApplication());
        controller.setM_swiperControllerListener(calls.of(AFSwiperControllerListener.class));
        controller.connectDevice(device.getAddress(), 20);
        calls.await("onDeviceConnected");
    }

    @After
    public void close() {
        controller.disconnectDevice();
        controller.resetSwiperController();
        reader.detach();
    }

    @Test
    public void deviceInfoGivesTerminalSnAndKsn() throws Exception {
        controller.getDeviceInfo();
        Map<?, ?> info = (Map<?, ?>) calls.await("onReturnDeviceInfo")[0];
        assertTrue(info.containsValue(AnfReader.TERMINAL_SN));
        assertTrue(info.containsValue(AnfReader.KSN));
    }

    @Test
    public void swipeWithPinReturnsCardBlock() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", "123456");
        controller.startSwiper("3031323334", "000001", "0.01", 0, 30, false);
        Object[] info = calls.await("onReturnCardInfo");
        String block = (String) info[0];
        assertTrue(block.startsWith("FB00"));
        assertTrue(block.contains(ReaderTestKit.hex(reader.pinBlock())));
        assertEquals("6222021234567890123", info[1]);
        assertEquals("5A5A0001", info[2]);
    }

    @Test
    public void chipCardPayReturnsIcBlockWithPin() throws Exception {
        reader.card = new SimCard(SimCard.Kind.CHIP, "6228480098765432107", "2512", "246810");
        controller.startSwiper("3031323334", "000001", "0.09", 2, 30, false);
        Object[] info = calls.await("onReturnCardInfo");
        String block = (String) info[0];
        assertTrue(block.startsWith("FA00"));
        assertTrue(block.contains(ReaderTestKit.hex(reader.pinBlock())));
        assertEquals("6228480098765432107", info[1]);
    }

    @Test
    public void cardNumberOnlyAndNoCardTimesOut() throws Exception {
        controller.getCardNumber(30);
        calls.await("onTimeout");
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        controller.getCardNumber(30);
        assertEquals("6222021234567890123", calls.await("onReturnCardNum")[0]);
    }

    @Test
    public void scanReportsFoundReaderAndDisconnectIsReported() throws Exception {
        controller.startScan(null, 5);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        List<?> list = (List<?>) calls.await("onDeviceListRefresh")[0];
        assertEquals("AF01-0001", ((AFBleDevice) list.get(0)).getDeviceName());
        controller.stopScan();
        assertTrue(controller.importWorkingKey("11111111111111111111111111111111", null, null));
        controller.disconnectDevice();
        calls.await("onDeviceDisconnected");
    }
}
