package com.dorvovan.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dorvovan.oaf.key.FileBean;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hex, length, TLV, CRC, DES and file-block rules that the reader frames rest on. */
@RunWith(RobolectricTestRunner.class)
public class ByteRulesTest {

    @Test
    public void hexAndLengthEncodings() {
        assertArrayEquals(new byte[]{0x1A, (byte) 0xFF, 0x00}, ByteUtils.hexStringToBytes("1aFF00"));
        assertEquals("1aff00", ByteUtils.bytesToHexString(new byte[]{0x1A, (byte) 0xFF, 0x00}));
        assertEquals("1aff", ByteUtils.bytesToHexString(new byte[]{0x1A, (byte) 0xFF, 0x00}, 0, 1));
        assertEquals(0, ByteUtils.hexStringToBytes("").length);
        for (String bad : new String[]{"123", "1G"}) {
            try {
                ByteUtils.hexStringToBytes(bad);
                fail(bad);
            } catch (NumberFormatException expected) {
                // rejected
            }
        }
        assertArrayEquals(new byte[]{0x01, 0x2C}, ByteUtils.intToBytes(300));
        assertEquals(300, ByteUtils.bytesToInt((byte) 0x01, (byte) 0x2C));
        assertEquals(65535, ByteUtils.bytesToInt((byte) 0xFF, (byte) 0xFF));
        assertArrayEquals(new byte[]{0, 1, 0, 2}, ByteUtils.intToFourBytes(65538));
        assertEquals("000000001234", ByteUtils.bcdToString(new byte[]{9, 0, 0, 0, 0, 0x12, 0x34}, 1, 6));
        assertArrayEquals(new byte[]{3, 3}, ByteUtils.xor(new byte[]{1, 2, 9}, new byte[]{2, 1}));
        assertEquals("中文 12", ByteUtils.bytesToString(ByteUtils.stringToBytes("中文 12")));
    }

    @Test
    public void tlvValuesAreFoundByTagWhateverTheCase() {
        String tlv = "5A0862220212345678909F02060000000012349F10" + "8180" + repeat("AB", 128) + "5F3401";
        assertEquals("6222021234567890", ByteUtils.getTlvValue(tlv, "5a"));
        assertEquals("000000001234", ByteUtils.getTlvValue(tlv, "9F02"));
        assertEquals(repeat("AB", 128), ByteUtils.getTlvValue(tlv, "9f10"));
        // the last item is cut short, and a tag that is not there
        assertEquals("", ByteUtils.getTlvValue(tlv, "5F34"));
        assertEquals("", ByteUtils.getTlvValue(tlv, "DF75"));
    }

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    @Test
    public void crcMaskAndTripleDes() {
        assertArrayEquals(new byte[]{0x31, (byte) 0xC3}, CRC16.calculate("x123456789".getBytes(), 1, 10));
        assertEquals("622202*********0123", RegularUtils.getHidenCardNumber("6222021234567890123"));
        assertEquals("123456", RegularUtils.getHidenCardNumber("123456"));
        byte[] k1k2 = ByteUtils.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210");
        byte[] k1k2k1 = ByteUtils.hexStringToBytes("0123456789ABCDEFFEDCBA98765432100123456789ABCDEF");
        byte[] data = "8 bytes!".getBytes();
        byte[] enc = PlainTrackDeal.tripleDesEncrypt(k1k2, data);
        assertArrayEquals(PlainTrackDeal.tripleDesEncrypt(k1k2k1, data), enc);
        assertEquals(16, enc.length); // PKCS5 pads a whole block
        assertArrayEquals(data, PlainTrackDeal.tripleDesDecrypt(k1k2, enc));
        assertNull(PlainTrackDeal.desEncrypt(new byte[7], data));
    }

    @Test
    public void downloadBlocksAreCountedFromOneIn1024ByteSteps() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fw.bin");
        byte[] image = new byte[2500];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i / 1024 + 1);
        }
        Files.write(f.toPath(), image);
        FileBean bean = new FileBean();
        bean.setPath(f.getPath());
        bean.setSize(FileOperation.getFileSize(f));
        assertEquals(2500, bean.getSize());
        assertArrayEquals(new byte[]{1, 1}, FileOperation.readBlock(bean, 1, 2));
        byte[] last = FileOperation.readBlock(bean, 3, 2500 - 2048);
        assertEquals(452, last.length);
        assertEquals(3, last[0]);
        assertEquals(2, FileOperation.readPacket(bean, 3, 1, 512)[0]);
        assertEquals(2500, FileOperation.readAll(bean).length);
    }
}
