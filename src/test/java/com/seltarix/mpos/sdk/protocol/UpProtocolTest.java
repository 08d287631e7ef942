package com.seltarix.mpos.sdk.protocol;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothDevice;

import com.seltarix.mpos.sdk.comm.common.ResponseBuffer;
import com.seltarix.mpos.sdk.command.model.CardResponse;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;
import com.seltarix.mpos.sdk.tlv.TlvUtil;
import com.seltarix.mpos.sdk.transport.Transport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpProtocolTest {

    /** A link that plays back prepared reader frames, byte counts as asked. */
    static final class Replay extends Transport {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        final ArrayDeque<Byte> toRead = new ArrayDeque<Byte>();

        void frame(int frameNo, int type, int pkgNo, byte[] data, boolean breakCheck) {
            int payload = data.length + 4;
            byte[] f = new byte[12 + data.length];
            f[0] = 0x55; f[1] = (byte) 0xAA; f[2] = (byte) frameNo; f[3] = (byte) (payload >> 8); f[4] = (byte) payload;
            f[5] = (byte) type; f[6] = (byte) pkgNo; f[8] = (byte) data.length;
            System.arraycopy(data, 0, f, 9, data.length);
            for (int i = 2; i < f.length - 3; i++) f[f.length - 3] ^= f[i];
            if (breakCheck) f[f.length - 3] ^= 1;
            f[f.length - 2] = (byte) 0xCC; f[f.length - 1] = 0x33;
            for (byte b : f) toRead.add(b);
        }

        @Override public void disconnect() { }
        @Override public void connect() { }
        @Override public int sendHex(String commandHex, long timeOut) { return 0; }
        @Override public byte[] readBytes(int size, long timeOut) {
            if (toRead.size() < size) return null;
            byte[] b = new byte[size];
            for (int i = 0; i < size; i++) b[i] = toRead.poll();
            return b;
        }
        @Override public int writeBytes(byte[] buffer, int length) { written.write(buffer, 0, length); return length; }
        @Override public BluetoothDevice getDevice() { return null; }
        @Override public int getStatus() { return 0; }
        @Override public boolean isConnected() { return true; }
        @Override public int connectDevice(String address, int timeoutSeconds) { return 0; }
    }

    private static int send(Replay link, ResponseBuffer response) {
        UpProtocol protocol = new UpProtocol();
        protocol.setTransport(link);
        UpProtocol.resetSeq();
        return protocol.sendCommand("0108", response, 3);
    }

    @Test
    public void requestIsFramedAndAnswerDataFollowsTheCommandBytes() {
        Replay link = new Replay();
        link.frame(0, 0x58, 1, new byte[0], false);
        link.frame(0, 0x41, 1, new byte[]{0x01, 0x08, 0x20, 0x25}, false);
        ResponseBuffer response = new ResponseBuffer();
        assertEquals(0, send(link, response));
        assertEquals("2025", ByteUtils2.bytesToHexN(response.data, response.length));
        byte[] req = Arrays.copyOf(link.written.toByteArray(), 14);
        assertEquals("55AA0000065101000201085D", ByteUtils2.bytesToHex(Arrays.copyOf(req, 12)));
    }

    @Test
    public void badCheckAndDeviceFailureAreErrors() {
        Replay bad = new Replay();
        bad.frame(0, 0x58, 1, new byte[0], true);
        assertEquals(33046, send(bad, new ResponseBuffer()));
        Replay refused = new Replay();
        refused.frame(0, 0x58, 1, new byte[0], false);
        refused.frame(0, 0x45, 1, new byte[]{0, 0, 0x05}, false);
        assertEquals(0x8105, send(refused, new ResponseBuffer()));
        Replay nak = new Replay();
        nak.frame(0, 0x59, 1, new byte[0], false);
        assertEquals(0x8100, send(nak, new ResponseBuffer()));
    }

    @Test
    public void tlvHelpers() {
        String tlv = TlvUtil.encodeTlv("04", "3132") + TlvUtil.encodeTlv("9F02", "000000001234");
        assertEquals("04023132", tlv.substring(0, 8));
        assertEquals("000000001234", TlvUtil.getValueAt(tlv, TlvUtil.findTag(tlv, "9F02", "")));
        assertEquals(-1, TlvUtil.findTag(tlv, "05", ""));
        assertEquals("000000001234", ByteUtils2.formatAmount("12.34"));
        CardResponse r = new CardResponse();
        r.parse("0003" + "DF6102AABB" + "5A02621F");
        assertEquals("03", r.getCode());
        assertEquals("aabb", r.getEncryptedData());
        assertEquals("5a02621f", r.getIccData());
    }
}
