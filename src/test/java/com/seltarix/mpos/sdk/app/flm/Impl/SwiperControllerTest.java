package com.seltarix.mpos.sdk.app.flm.Impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.renritec.ReaderTestKit;
import com.renritec.ReaderTestKit.Calls;
import com.seltarix.mpos.sdk.app.flm.bean.Device;
import com.seltarix.mpos.sdk.app.flm.listener.SwiperListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import readersim.ImposReader;
import readersim.SimCard;

/** The IMPOS reader as the SDK's SwiperImpos drives it. */
@RunWith(RobolectricTestRunner.class)
public class SwiperControllerTest {
    private final ImposReader reader = new ImposReader();
    private final Calls calls = new Calls();
    private SwiperController controller;
    private BluetoothDevice device;

    @Before
    public void connect() throws Exception {
        device = ReaderTestKit.pairReader("00:13:9F:00:02:05", "K205-0001", reader);
        controller = SwiperController.getInstance(RuntimeEnvironment.getApplication());
        controller.setListener(calls.of(SwiperListener.class));
        controller.connectDevice(device);
        calls.await("onConnected");
    }

    @After
    public void close() throws Exception {
        controller.disconnect();
        reader.detach();
        ReaderTestKit.forget(SwiperController.class, "instance");
    }

    @Test
    public void deviceInfoCarriesTheReaderId() throws Exception {
        controller.getDeviceInfo();
        Device info = (Device) calls.await("onDeviceInfo")[0];
        assertEquals("20.25.12.12.1030.00000000", info.getSerialNumber());
    }

    @Test
    public void stripePaymentReturnsMacedBlockAndField59() throws Exception {
        SimCard card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", "123456");
        reader.card = card;
        controller.startTransaction("8981000000000012", "100001", 12.34, TransType.CONSUME, 60);
        Object[] result = calls.await("onTransaction");
        assertEquals("000000001234", reader.lastAmount);
        assertEquals("6222021234567890123", result[0]);
        String block = ((String) result[1]).toUpperCase();
        assertTrue(block.startsWith("FB00"));
        assertTrue(block.contains(ReaderTestKit.hex(reader.pinBlock())));
        assertTrue(((String) result[2]).startsWith("5049"));
        assertTrue(reader.resets > 0);
    }

    @Test
    public void stripeCardWithoutPinPaysWithNoPinBlockAndReaderAnswersOn() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        controller.startTransaction("8981000000000012", "100001", 26.00, TransType.CONSUME, 60);
        Object[] result = calls.await("onTransaction");
        assertEquals("000000002600", reader.lastAmount);
        // no PIN entered: the PIN part is only the half PIN random (length 04), then the expiry "2512"
        assertTrue(((String) result[1]).toUpperCase().contains("04" + "01020304" + "32353132"));
        controller.getDeviceInfo();
        assertEquals("20.25.12.12.1030.00000000", ((Device) calls.await("onDeviceInfo")[0]).getSerialNumber());
    }

    @Test
    public void cardNumberIsReadThenChipPaymentAnswers() throws Exception {
        reader.card = new SimCard(SimCard.Kind.CHIP, "6228480098765432107", "2612", null);
        controller.readSerialNumber();
        assertEquals("6228480098765432107", calls.await("onSerialNumber")[0]);
        controller.startTransaction("8981000000000012", "100001", 0.09, TransType.CONSUME, 60);
        Object[] result = calls.await("onTransaction");
        assertEquals("6228480098765432107", result[0]);
        assertTrue(((String) result[1]).startsWith("FA00"));
    }

    @Test
    public void noCardIsAnErrorAndCancelIsReported() throws Exception {
        controller.startTransaction("8981000000000012", "100001", 1, TransType.CONSUME, 60);
        calls.await("onError");
        controller.cancelWaitForCard();
        calls.await("onCancelled");
    }

    @Test
    public void searchListsFoundReader() throws Exception {
        controller.loadKey(1);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<?> found = (List<?>) calls.await("onDevicesFound")[0];
        assertEquals(device, found.get(0));
    }
}
