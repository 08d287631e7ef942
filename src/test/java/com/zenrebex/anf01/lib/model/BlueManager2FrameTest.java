package com.zenrebex.anf01.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrebex.anf01.lib.charutil.CharUtils;
import com.zenrebex.anf01.lib.charutil.TlvUtils;

import org.junit.Test;

import java.util.Map;

public class BlueManager2FrameTest {

    private static byte[] answer(String hexBody) {
        byte[] body = CharUtils.hexToBytes(hexBody);
        byte[] f = new byte[body.length + 6];
        f[0] = 'A';
        f[1] = 'F';
        f[3] = (byte) body.length;
        System.arraycopy(body, 0, f, 4, body.length);
        f[body.length + 4] = 0x03;
        for (int i = 2; i < f.length - 1; i++) f[f.length - 1] ^= f[i];
        return f;
    }

    @Test
    public void commandFrameHasLengthEndAndXor() {
        assertEquals("41460003101234" + "03" + "36", CharUtils.bytesToHex(BlueManager2.buildFrame((byte) 0x10, new byte[]{0x12, 0x34})));
    }

    @Test
    public void answerIsReadIntoTagsAndStatus() {
        Map<String, String> m = BlueManager2.parseFrame((byte) 0x10, answer("1000" + "0102ABCD" + "DF0101EE"));
        assertEquals("0000", m.get("0000"));
        assertEquals("ABCD", m.get("01"));
        assertEquals("EE", m.get("DF01"));
        assertEquals("0002", BlueManager2.parseFrame((byte) 0x10, answer("1002")).get("0000"));
    }

    @Test
    public void badCheckOtherCommandOrNoAnswerAreRefused() {
        byte[] f = answer("10000101AA");
        f[f.length - 1] ^= 1;
        assertEquals("0001", BlueManager2.parseFrame((byte) 0x10, f).get("0000"));
        assertEquals("0001", BlueManager2.parseFrame((byte) 0x11, answer("10000101AA")).get("0000"));
        assertEquals("0001", BlueManager2.parseFrame((byte) 0x10, answer("10000105AA")).get("0000"));
        assertEquals("0002", BlueManager2.parseFrame((byte) 0x10, new byte[]{0x30, 0x37}).get("0000"));
    }

    @Test
    public void xorTrailerCoversEveryDataCharacter() {
        assertTrue(CharUtils.verifyXorChecksum("12" + (char) ('1' ^ '2')));
    }

    @Test
    public void lengthFieldsCountBytes() {
        assertEquals("03", TlvUtils.lengthPrefix("A1B2C3"));
        assertEquals("0102", TlvUtils.padLeft(new String(new char[516]).replace('\0', 'F'), 4));
        assertEquals("5A021234", TlvUtils.encode(0x5A, "1234"));
    }
}
