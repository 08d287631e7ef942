package com.yh200.flm.bluetooth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The YH200 reply fields (tag, 2-byte length, value) as the response callbacks read them. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPosManagerTest {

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
}
