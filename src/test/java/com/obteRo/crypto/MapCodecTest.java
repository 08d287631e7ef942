package com.obteRo.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapCodecTest {

    @Test
    public void tlvRoundTripsTwoByteTagsAndLongValuesAndSkipsNulls() {
        Map<String, String> in = new LinkedHashMap<String, String>();
        in.put("9F02", "000000001234");
        in.put("DF80", "AB");
        in.put("5A", null);
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 200; i++) big.append("0F");
        in.put("DF35", big.toString());
        byte[] bytes = MapCodec.encodeTlv(in);
        assertEquals("9F0206000000001234DF8001AB", HexUtil.bytesToHex(bytes).substring(0, 26));
        assertEquals("DF3581C8", HexUtil.bytesToHex(bytes).substring(26, 34));
        Map<String, String> out = MapCodec.decodeTlv(bytes);
        assertEquals("000000001234", out.get("9F02"));
        assertEquals("AB", out.get("DF80"));
        assertEquals(big.toString(), out.get("DF35"));
        assertNull(out.get("5A"));
        assertEquals("1234", MapCodec.decodeTlvHex("5A021234").get("5A"));
        assertNull("a value running past the end is dropped", MapCodec.decodeTlvHex("5A051234").get("5A"));
    }

    @Test
    public void hexAsciiBcdAndChecksumHelpers() {
        assertEquals("0AFF", HexUtils.bytesToHex(new byte[]{0x0A, (byte) 0xFF}));
        assertEquals("0AFF", HexUtil.bytesToHex(HexUtil.hexToBytes("0aff")));
        assertEquals("3132", HexUtil.asciiToHex("12"));
        assertEquals("20251212", HexUtil.bytesToHex(HexUtil.strToBcd("20251212")));
        assertEquals(0x12 ^ 0x34 ^ 0x03, Checksum.calculate(new byte[]{0x12, 0x34, 0x03}));
    }

    @Test
    public void stripHighBitGivesTheSevenBitCharacters() {
        assertEquals("A1", new HexUtils().stripHighBit(new byte[]{(byte) 0xC1, 0x31}));
    }

    @Test
    public void bcdBytesDecodeToTheirDigits() {
        assertEquals("1290", HexUtils.fromBcd(new byte[]{0x12, (byte) 0x90}));
    }
}
