package com.yh200.flm.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Map;

/** The YH200 reply fields (tag, 2-byte length, value) as the response callbacks read them. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPosManagerTest {

    /** An adapter that, as a device does, starts no discovery while Bluetooth is off. */
    @Implements(BluetoothAdapter.class)
    public static class NoDiscoveryWhenOff extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean startDiscovery() {
            return isEnabled() && super.startDiscovery();
        }
    }

    private static byte[] reply(String... values) {
        byte[] data = null;
        for (int i = 0; i < values.length; i++) {
            byte[] v = values[i].getBytes();
            data = BluetoothPosManager.concat2(BluetoothPosManager.wrapFrame(v, v.length, (byte) (i + 1)), data);
        }
        return data;
    }

    @Test
    public void terminalInfoAndCardNumberRepliesAreRead() {
        Map<String, String> info = BluetoothPosManager.parseTerminalInfo(
                reply("3", "80", "T0000001", "P0000002", "U1", "V1.0", "H2.0"));
        assertEquals("3", info.get("batteryLevel"));
        assertEquals("T0000001", info.get("terminalId"));
        assertEquals("P0000002", info.get("psamNo"));
        assertEquals("H2.0", info.get("hardVersion"));
        assertEquals("6222021234567890123", BluetoothPosManager.parseResult(reply("1", "00", "6222021234567890123")));
    }

    @Test
    @Config(shadows = NoDiscoveryWhenOff.class)
    public void discoveryWithBluetoothOffReturns() throws Exception {
        BluetoothPosManager manager = new BluetoothPosManager(RuntimeEnvironment.getApplication());
        BluetoothAdapter.getDefaultAdapter().disable();
        Thread scan = new Thread(() -> manager.startDiscovery(500));
        scan.setDaemon(true);
        scan.start();
        scan.join(20_000);
        assertFalse("startDiscovery still running", scan.isAlive());
    }
}
