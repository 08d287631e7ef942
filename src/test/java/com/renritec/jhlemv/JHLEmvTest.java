package com.renritec.jhlemv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.renritec.ReaderTestKit;
import com.renritec.ReaderTestKit.Calls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import readersim.JhlReader;
import readersim.SimCard;

/** The JHL reader as the SDK's SwiperJhl drives it. */
@RunWith(RobolectricTestRunner.class)
public class JHLEmvTest {
    private final JhlReader reader = new JhlReader();
    private final Calls calls = new Calls();
    private JHLEmv emv;
    private BluetoothDevice device;

    @Before
    public void connect() throws Exception {
        device = ReaderTestKit.pairReader("20:C3:8F:00:00:01", "JHL-A60", reader);
        emv = JHLEmv.sharedJHLEMV(calls.of(JHLEmvCallback.class), RuntimeEnvironment.getApplication());
        emv.connectBT(device, 20);
        calls.await("onJHLEMVBTConnected");
    }

    @After
    public void close() throws Exception {
        emv.disconnectBT();
        reader.detach();
    }

    @Test
    public void deviceInfoCarriesTerminalId() throws Exception {
        emv.getDeviceInfo();
        Map<?, ?> info = (Map<?, ?>) calls.await("JHLEMVReturnDeviceInfo")[0];
        assertEquals(JhlReader.TERMINAL_ID, info.get("terminalId"));
        assertEquals("PSAM0001", info.get("psamNo"));
    }

    @Test
    public void swipeReadsCardNumber() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        emv.getCardNumber();
        assertEquals("6222021234567890123", calls.await("onJHLCardNumber")[0]);
    }

    @Test
    public void payReturnsEncipheredTrackForTheAmount() throws Exception {
        SimCard card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        reader.card = card;
        emv.startPOS("8981000000000012", "100001", 1234, 0);
        Map<?, ?> data = (Map<?, ?>) calls.await("onJHLEMVTrackData")[0];
        assertEquals("000000001234", reader.lastAmount);
        assertEquals("2512", data.get("expireDate"));
        assertTrue(((String) data.get("encTrack")).contains(ReaderTestKit.hex(JhlReader.encipher(card.track2()))));
    }

    @Test
    public void pinDigitsGoToTheReaderAsHexPairs() {
        JHLEmv.InputPassword("123456", 6);
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("InputPassword");
        String frame = sent.get(sent.size() - 1).msg;
        assertTrue(frame, frame.endsWith("0806123456FFFFFFFF"));
    }

    @Test
    public void noCardAndCancelAreReported() throws Exception {
        emv.startPOS("8981000000000012", "100001", 100, 0);
        assertEquals(JHLEmv.JHLEMVErrorType_SWIPE_TIMEOUT_STOP, calls.await("onJHLEMVError")[0]);
        emv.cancelPinInput();
        assertEquals(true, calls.await("onJHLEMVPOSCancel")[0]);
    }

    @Test
    public void scanListsPairedReaderAndCloseDisconnects() throws Exception {
        emv.scanBTListDevice(1);
        List<?> found = (List<?>) calls.await("onDeviceFoundList")[0];
        assertEquals("JHL-A60", ((com.renritec.bluetooth.ibridge.BluetoothIBridgeDevice) found.get(0)).getDeviceName());
        emv.disconnectBT();
        calls.await("onJHLEMVBTDisconnected");
    }

    @Test
    public void closingAgainAfterTheAdapterWasTakenBackIsQuiet() {
        emv.closeResource(); // unbinding takes the adapter back (mAdapter null)
        emv.closeResource();
    }

    @Test
    public void scanEndingAfterCloseStopsQuietly() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
            emv.scanBTListDevice(1);
            emv.closeResource();
            calls.await("onDeviceFoundList");
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && t.getName().startsWith("Timer")) t.join(10_000);
            }
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void trackDataArrivingWhileACommandRunsIsDelivered() throws Exception {
        reader.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        Thread app = new Thread(() -> {
            synchronized (emv) { // as in a command method when the reader's answer comes in
                emv.startPOS("8981000000000012", "100001", 1234, 0);
                while (!receiverWaits()) Thread.yield();
                emv.getDeviceInfo();
            }
        });
        app.start();
        app.join(10_000);
        assertFalse("deadlock", app.isAlive());
        calls.await("onJHLEMVTrackData");
    }

    private static boolean receiverWaits() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getState() == Thread.State.BLOCKED && Arrays.toString(t.getValue()).contains("onDataReceived")) return true;
        }
        return false;
    }
}
