package com.zallalin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.renritec.ReaderTestKit;
import com.renritec.ReaderTestKit.Calls;
import com.zallalin.listener.SwiperListener;
import com.zallalin.sdk.Converter;
import com.zallalin.utils.Device;
import com.zallalin.utils.TransType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import readersim.SimCard;
import readersim.Wp30Reader;

/** The WP30 reader as the SDK's SwiperWP30 drives it. */
@RunWith(RobolectricTestRunner.class)
public class SwiperControllerTest {
    private final Wp30Reader reader = new Wp30Reader();
    private final Calls calls = new Calls();
    private SwiperController controller;
    private BluetoothDevice device;

    @Before
    public void connect() throws Exception {
        device = ReaderTestKit.pairReader("8C:DE:52:00:00:30", "WP30-0001", reader);
        controller = SwiperController.getInstance(RuntimeEnvironment.getApplication());
        controller.setListener(calls.of(SwiperListener.class));
        controller.connectDevice(device);
        assertTrue(controller.connection.isConnected());
    }

    @After
    public void close() throws Exception {
        controller.reset();
        reader.detach();
        ReaderTestKit.forget(SwiperController.class, "instance");
    }

    @Test
    public void deviceQueryGivesTypeAndMac() {
        Device info = controller.getDevice();
        assertEquals(Wp30Reader.DEVICE_TYPE, info.getDeviceType());
        assertEquals(Wp30Reader.DEVICE_MAC, info.getDeviceMac());
    }

    @Test
    public void stripePaymentSendsAmountPinAndMacedBlock() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", "123456");
        assertEquals(1, controller.startTransaction("ORDER001", "000001", 12.34, TransType.PAY, 20, false));
        Object[] data = calls.await("onTransactionData");
        assertEquals("000000001234", reader.lastAmount);
        assertEquals("6222021234567890123", data[0]);
        String block = (String) data[2];
        assertTrue(block.startsWith("FB00"));
        assertEquals(false, data[3]);
    }

    /** FB00 | total | six section lengths | the sections in that order | ...; the sixth is the card number. */
    @Test
    public void stripePacketHoldsEachSectionItsLengthAnnounces() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", "123456");
        controller.startTransaction("ORDER004", "000001", 1.00, TransType.PAY, 20, false);
        String block = (String) calls.await("onTransactionData")[2];
        int at = 20;
        for (int i = 0; i < 5; i++) {
            at += Integer.parseInt(block.substring(8 + 2 * i, 10 + 2 * i), 16) * 2;
        }
        int cardLength = Integer.parseInt(block.substring(18, 20), 16) * 2;
        assertEquals(Converter.bytesToHex("6222021234567890123".getBytes()), block.substring(at, at + cardLength));
        assertEquals(Integer.parseInt(block.substring(4, 8), 16) * 2, block.length() - 8);
    }

    @Test
    public void chipPaymentGoesThroughEmvStartAndSendsTheChipPacket() throws Exception {
        reader.card = new SimCard(SimCard.Kind.CHIP, "6228480098765432107", "2512", null);
        controller.startTransaction("ORDER003", "000001", 0.09, TransType.PAY, 20, false);
        Object[] data = calls.await("onTransactionData");
        assertEquals("6228480098765432107", data[0]);
        assertTrue(((String) data[2]).startsWith("FA00"));
        assertTrue(((String) data[2]).contains("9F0206000000000009"));
    }

    @Test
    public void readCardNumberAndNoCardError() throws Exception {
        controller.release();
        calls.await("onError");
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        controller.release();
        assertEquals("6222021234567890123", calls.await("onCardNumberRead")[0]);
    }

    /** SwiperWP30 runs each card job on a thread of its own, which ends with the job. */
    @Test
    public void nextJobAfterAJobOnAnEndedThreadIsAnsweredAndCancelReturns() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6217000012345678901", "2512", "246810");
        Thread swipe = new Thread(controller::release);
        swipe.start();
        assertEquals("6217000012345678901", calls.await("onCardNumberRead")[0]);
        swipe.join(10_000);
        new Thread(() -> controller.startTransaction("ORDER002", "000001", 0.09, TransType.PAY, 20, false)).start();
        assertEquals("6217000012345678901", calls.await("onTransactionData")[0]);
        assertEquals("000000000009", reader.lastAmount);
        controller.notifyNoDevices();
        assertTrue(reader.cancelled);
    }

    @Test
    public void cancelReachesReaderAndScanListsReader() throws Exception {
        controller.notifyNoDevices();
        assertTrue(reader.cancelled);
        controller.setRetryCount(5);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        controller.stop();
        List<?> found = (List<?>) calls.await("onDevicesFound")[0];
        assertEquals(device, found.get(0));
    }

    /** SwiperFactory closes the swiper when another reader is chosen; choosing WP30 again asks anew. */
    @Test
    public void scanAfterResetListsReader() throws Exception {
        controller.reset();
        controller = SwiperController.getInstance(RuntimeEnvironment.getApplication());
        controller.setListener(calls.of(SwiperListener.class));
        controller.setRetryCount(5);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        controller.stop();
        assertEquals(device, ((List<?>) calls.await("onDevicesFound")[0]).get(0));
    }
}
