package com.zaldalia.p27.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaldalia.p27.lib.model.TLVModel;

import org.junit.Test;

import java.util.List;

public class DCPackageOrderTest {

    @Test
    public void frameHasLengthSeparatorCommandAndLrc() {
        byte[] f = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0xF1, (char) 0x01, (char) 3, new byte[]{0x01, 0x00}, (char) 0x03);
        assertEquals("4C4B00062FF101030100" + "03", DCCharUtils.showResult16Str(f).substring(0, 22));
        String checked = new String(DCCharUtils.ByteToCharArray(java.util.Arrays.copyOfRange(f, 2, f.length)));
        assertTrue(DCCharUtils.checkOutStr_XOR(checked));
        f[5] ^= 1;
        assertFalse(DCCharUtils.checkOutStr_XOR(new String(DCCharUtils.ByteToCharArray(java.util.Arrays.copyOfRange(f, 2, f.length)))));
    }

    @Test
    public void tlvReaderTakesTwoByteTagsAndLongLengths() {
        StringBuilder v = new StringBuilder();
        for (int i = 0; i < 130; i++) v.append("AB");
        List<TLVModel> list = DCCharUtils.praseTLVStr(DCCharUtils.hexString2ByteArray("0102A1B2" + "9F2601FF" + "0A8182" + v));
        assertEquals(3, list.size());
        assertEquals("A1B2", list.get(0).getValue());
        assertEquals(2, list.get(1).getTLen());
        assertEquals(0x26, list.get(1).getTag2());
        assertEquals(130, list.get(2).getLen());
        assertNull("an item past the end", DCCharUtils.praseTLVStr(DCCharUtils.hexString2ByteArray("0105A1B2")));
    }

    @Test
    public void amountsLengthsAndPinBlock() {
        assertEquals("000000001230", DCCharUtils.dealMoneyStr("12.3"));
        assertEquals("000000000001", DCCharUtils.dealMoneyStr("0.019"));
        assertEquals("03", Global.strLenToHexString("A1B2C3"));
        assertEquals("0102", Global.strLenToHexString(new String(new char[516]).replace('\0', 'F'), 4));
        assertEquals("007", Global.strLenToBCDString("1234567", 3));
        assertEquals("06123456FFFFFFFF", DCPackageOrder.getPinBlockNoPan("123456"));
        assertEquals("6222", DCCharUtils.bcd2Str(new byte[]{0x62, 0x22}));
    }
}
