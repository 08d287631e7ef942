package com.zaldalia.p27.lib.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.renritec.ReaderTestKit;
import com.renritec.ReaderTestKit.Calls;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import readersim.DcReader;
import readersim.N58Reader;
import readersim.SimCard;

/** The DC reader as the SDK's SwiperDc drives it. */
@RunWith(RobolectricTestRunner.class)
public class CDCSwiperControllerTest {
    private final DcReader reader = new DcReader();
    private final Calls calls = new Calls();
    private CDCSwiperController controller;
    private BluetoothDevice device;

    @Before
    public void connect() throws Exception {
        device = ReaderTestKit.pairReader("DC:27:00:00:00:01", "P27-0001", reader);
        controller = CDCSwiperController.getInstance(RuntimeEnvironment.getApplication());
        controller.setM_swiperControllerListener(calls.of(DCSwiperControllerListener.class));
        controller.connectDevice(device.getAddress(), 20);
        calls.await("onDeviceConnected");
    }

    @After
    public void close() {
        controller.resetSwiperController();
        reader.detach();
    }

    @Test
    public void deviceInfoGivesTerminalAndKsn() throws Exception {
        controller.getDeviceInfo();
        Map<?, ?> info = (Map<?, ?>) calls.await("onReturnDeviceInfo")[0];
        assertTrue(info.containsValue(DcReader.TERMINAL_ID));
        assertTrue(info.containsValue(DcReader.KSN));
    }

    @Test
    public void swipeReturnsMacedCardBlockAndField59() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        controller.startSwiper("3031323334", "000001", "0.01", 2, 30L, false);
        Object[] info = calls.await("onReturnCardInfo");
        String block = (String) info[0];
        assertTrue(block.startsWith("FF00"));
        assertTrue(block.endsWith(ReaderTestKit.hex(N58Reader.x919(DcReader.MAC_KEY, "3031323334".getBytes()))));
        assertTrue(((String) info[1]).startsWith("5049"));
        assertEquals("6222021234567890123", info[2]);
    }

    @Test
    public void payAfterCardNumberReadIsAnswered() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6217000012345678901", "2512", "246810");
        controller.getCardNumber(10);
        assertEquals("6217000012345678901", calls.await("onReturnCardNum")[0]);
        controller.startSwiper("3031323334", "000001", "56.78", 2, 30L, false);
        assertEquals("6217000012345678901", calls.await("onReturnCardInfo")[2]);
    }

    @Test
    public void chipCardGivesNumberAndPbocBlock() throws Exception {
        reader.card = new SimCard(SimCard.Kind.CHIP, "6228480098765432107", "2512", null);
        controller.getCardNumber(10);
        assertEquals("6228480098765432107", calls.await("onReturnCardNum")[0]);
        controller.startSwiper("3031323334", "000001", "0.09", 2, 30L, false);
        Object[] info = calls.await("onReturnCardInfo");
        assertTrue(((String) info[0]).startsWith("FC00"));
        assertEquals("6228480098765432107", info[2]);
    }

    @Test
    public void noCardTimesOutAndCancelReachesReader() throws Exception {
        controller.startSwiper("3031", "000001", "0.01", 2, 30L, false);
        calls.await("onTimeout");
        controller.cancleTrans();
        assertTrue(reader.cancelled);
    }

    @Test
    public void scanReportsFoundReaderAndDisconnectIsReported() throws Exception {
        controller.startScan(null, 15);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        List<?> list = (List<?>) calls.await("onDeviceListRefresh")[0];
        assertEquals(device.getAddress(), ((DcBleDevice) list.get(0)).getAddress());
        controller.stopScan();
        controller.disconnectDevice();
        // the system reports the dropped link
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        calls.await("onDeviceDisconnected");
    }
}
