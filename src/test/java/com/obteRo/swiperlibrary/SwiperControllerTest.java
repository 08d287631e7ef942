package com.obteRo.swiperlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obteRo.crypto.HexUtil;
import com.obteRo.model.DeviceInfo2;
import com.renritec.ReaderTestKit;
import com.renritec.ReaderTestKit.Calls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import readersim.N58Reader;
import readersim.SimCard;

/** The N58 reader as the SDK's SwiperN58 drives it. */
@RunWith(RobolectricTestRunner.class)
public class SwiperControllerTest {
    private final N58Reader reader = new N58Reader();
    private final Calls calls = new Calls();
    private SwiperController controller;

    @Before
    public void connect() throws Exception {
        controller = SwiperController.getInstance(RuntimeEnvironment.getApplication());
        controller.setListener(calls.of(SwiperControllerListener.class));
        controller.connect(ReaderTestKit.pairReader("88:1B:99:00:00:58", "N58-0001", reader));
        calls.await("onDeviceConnected");
    }

    @After
    public void close() {
        controller.release();
        reader.detach();
    }

    @Test
    public void terminalInfoComesFromTheReader() {
        DeviceInfo2 info = controller.getTerminalInfo();
        assertEquals(N58Reader.TERMINAL_ID, info.getTerminalId());
        assertEquals(N58Reader.PSAM_NO, info.getPsamNo());
    }

    /**
     * The reader goes away after its last answer: the lost link is reported. It answers once first,
     * so its thread is known to be serving the link before it is told to go.
     */
    @Test
    public void lostLinkIsReported() throws Exception {
        assertEquals(N58Reader.TERMINAL_ID, controller.getTerminalInfo().getTerminalId());
        reader.detach();
        controller.getTerminalInfo();
        calls.await("onDeviceDisconnected");
    }

    @Test
    public void queryCardNumberReadsSwipedCard() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        controller.queryCardNumber();
        assertEquals("6222021234567890123", calls.await("onCardNumber")[0]);
    }

    @Test
    public void stripePaymentLoadsKeysAndMacsTheBlock() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", "123456");
        assertEquals(1, controller.startTransaction("ORDER001", "100001", 1234, TransType.payment, 60));
        Object[] result = calls.await("onTransactionResult");
        assertEquals("6222021234567890123", result[0]);
        String block = (String) result[2];
        assertTrue(block.startsWith("FB00"));
        assertArrayEquals(HexUtil.hexToBytes(DefaultKeys.masterKeys()[0]), reader.masterKey);
        String mac = HexUtil.bytesToHex(N58Reader.x919(reader.workKeys[1], HexUtil.hexToBytes(reader.lastMacInput)));
        assertTrue(block.endsWith(mac + "A1B2C3D4"));
        assertTrue(reader.lastMacInput.contains(N58Reader.TERMINAL_ID + N58Reader.PSAM_NO + HexUtil.asciiToHex("ORDER001")));
    }

    /** A MAC input that already fills whole 4-byte groups gets no zeros after the order. */
    @Test
    public void macInputEndsWithTheOrder() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", "123456");
        controller.startTransaction("ORDER001", "100001", 1234, TransType.payment, 60);
        calls.await("onTransactionResult");
        assertTrue(reader.lastMacInput, reader.lastMacInput.endsWith(N58Reader.PSAM_NO + HexUtil.asciiToHex("ORDER001")));
    }

    @Test
    public void chipPaymentSendsIcBlock() throws Exception {
        reader.card = new SimCard(SimCard.Kind.CHIP, "6222021234567890123", "2512", null);
        controller.startTransaction("ORDER002", "100001", 500, TransType.payment, 60);
        Object[] result = calls.await("onTransactionResult");
        assertEquals("6222021234567890123", result[0]);
        assertTrue(((String) result[2]).startsWith("FA00"));
    }

    @Test
    public void refusedWithoutConnectionAndCancelAndRelease() throws Exception {
        assertEquals(-1, controller.startTransaction(null, "100001", 1, TransType.payment, 60));
        controller.cancel();
        calls.await("onCancel");
        controller.release();
        calls.await("onDeviceDisconnected");
        assertEquals(-1, controller.startTransaction("ORDER003", "100001", 1, TransType.payment, 60));
    }
}
