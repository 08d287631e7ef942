package com.obteRo.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obteRo.crypto.HexUtil;

import org.junit.Test;

public class FrameCodecTest {
    private final FrameCodec codec = new FrameCodec();
    private static final byte[] ADDR = {0x1A, 0x01};

    @Test
    public void requestFrameHasBcdLengthAndLrc() {
        byte[] f = codec.buildRequest((byte) 7, ADDR, new byte[]{0x11, 0x22, 0x33});
        // 02 | length 7 as 00 07 | address | '/' | id | data | 03 | LRC of everything after 02
        assertEquals("0200071A012F0711223303", HexUtil.bytesToHex(f).substring(0, 22));
        byte lrc = 0;
        for (int i = 1; i < f.length - 1; i++) lrc ^= f[i];
        assertEquals(lrc, f[f.length - 1]);
        assertEquals((byte) 0x23, codec.buildRequest((byte) 1, ADDR, new byte[119])[2]);
    }

    @Test
    public void linkFrameRoundTripsAndRejectsBadCheckOrShortData() {
        byte[] payload = {0x02, 0x00, 0x05, 0x1A, 0x01};
        byte[] frame = codec.buildFrame((byte) 3, new byte[]{0, 0}, (byte) 0x41, (byte) 0, payload);
        assertEquals(0, codec.parseResponse(frame, new byte[]{0, 0}));
        assertArrayEquals(payload, codec.getPayload());
        frame[9] ^= 1;
        assertEquals(1, codec.parseResponse(frame, new byte[]{0, 0}));
        assertNull(codec.getPayload());
        byte[] shortFrame = new byte[frame.length - 1];
        System.arraycopy(frame, 0, shortFrame, 0, shortFrame.length);
        assertEquals(2, codec.parseResponse(shortFrame, new byte[]{0, 0}));
        assertEquals(2, codec.parseResponse(new byte[]{0x55}, new byte[]{0, 0}));
    }

    @Test
    public void answerCarriesCodeAndParameters() {
        byte[] answer = HexUtil.hexToBytes("0200081A012F07" + HexUtil.asciiToHex("09") + "ABCD" + "0300");
        Response2 r = codec.parseResult(answer, ADDR);
        assertEquals("09", r.getRespCode());
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xCD}, r.getParams());
    }
}
