package com.dorvovan.oaf.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.DisplayContentEntity;
import com.dorvovan.oaf.api.display.DisplayDirectEnum;
import com.dorvovan.oaf.api.display.DisplayModeEnum;
import com.dorvovan.oaf.api.display.MultiLineTransBytes;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.pinpad.DesAlgorithmModeEnum;
import com.dorvovan.oaf.api.pinpad.MasterKeyInner;
import com.dorvovan.oaf.api.pinpad.PinPadByteUtil;
import com.dorvovan.oaf.api.pinpad.WorkKeyTypeEnum;
import com.dorvovan.oaf.api.pinpad.WorkingKeyEntity;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.card.MagCardInfo;
import com.dorvovan.oaf.card.PbocSecondAuth;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the reader's replies are read and how key and display requests are laid out. */
@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

    private static byte[] hex(String s) {
        return ByteUtils.hexStringToBytes(s);
    }

    @Test
    public void magneticCardReplyStopsAtATrackThatRunsPastTheData() {
        byte[] pan = Arrays.copyOf("6222021234567890123".getBytes(), 19);
        byte[] full = ByteUtils.mergeBytes(new byte[]{1}, pan, hex("0001AA" + "0002BBCC" + "0000"), "2512".getBytes());
        CardInfoEntity card = new CardInfoEntity(full);
        assertEquals("AA", card.getTrack1());
        assertEquals("BBCC", card.getTrack2());
        assertEquals("2512", card.getExpiryDate());

        CardInfoEntity cut = new CardInfoEntity(ByteUtils.mergeBytes(new byte[]{1}, pan, hex("0001AA0009BBCC")));
        assertEquals("AA", cut.getTrack1());
        assertEquals("", cut.getTrack2());
        assertEquals("", cut.getExpiryDate());
        assertEquals("", new CardInfoEntity(ByteUtils.mergeBytes(new byte[]{2}, pan, hex("0001AA"))).getTrack1());
    }

    @Test
    public void magneticCardReplyKeepsTheWholeCardNumber() {
        byte[] reply = ByteUtils.mergeBytes(new byte[]{1}, "6222021234567890123".getBytes(),
                hex("0001AA" + "0002BBCC" + "0000"), "2512".getBytes());
        assertEquals("6222021234567890123", new CardInfoEntity(reply).getCardNumber());
        assertEquals("6222021234567890123", new MagCardInfo(reply).getTrack1());
    }

    @Test
    public void secondAuthPacketCarriesTheIssuerScripts() {
        PbocSecondAuth auth = new PbocSecondAuth("3030", "", "9F180400000001", "9F180400000002", "1122334455667788");
        assertEquals("023030" + "91081122334455667788" + "71079f180400000001" + "72079f180400000002",
                ByteUtils.bytesToHexString(auth.toBytes()));
    }

    @Test
    public void chipReplyGivesPanExpiryAndTrackTwo() {
        String tlv = "5A0A6222021234567890123F" + "5F2403251231" + "DF760100";
        byte[] track = "6222021234567890123D2512".getBytes();
        ICCardEntity c = new ICCardEntity(ByteUtils.mergeBytes(ByteUtils.intToBytes(track.length), track,
                ByteUtils.intToBytes(tlv.length() / 2), hex(tlv)));
        assertEquals(0, c.getStatus());
        assertEquals("6222021234567890123", c.getCardNumber());
        assertEquals("2512", c.getExpiryDate());
        // DF76 00: track 2 came as text, with D for the separator
        assertEquals("6222021234567890123=2512", c.getTrack2Data());
        assertEquals(1, new ICCardEntity(new byte[3]).getStatus());
    }

    @Test
    public void terminalInfoReplyWithoutTheModuleOrLevelBytesIsStillRead() {
        for (int length : new int[]{150, 182}) {
            byte[] reply = new byte[length];
            System.arraycopy("K205".getBytes(), 0, reply, 2, 4);
            assertEquals("K205", new TerminalInfoEntity(reply).getModelName());
        }
    }

    @Test
    public void scriptResultSucceedsOnlyForDone() {
        ICCardWriteResultEntity done = new ICCardWriteResultEntity(hex("000BDF750104DF3104AABBCCDD"));
        assertTrue(done.isSuccess());
        assertArrayEquals(hex("AABBCCDD"), done.getExtraData());
        assertFalse(new ICCardWriteResultEntity(hex("0004DF750102")).isSuccess());
        assertFalse(new ICCardWriteResultEntity(hex("0003DF3100")).isSuccess());
    }

    @Test
    public void keyRequestsOmitAbsentIndexes() {
        byte[] key = hex("00112233445566778899AABBCCDDEEFF");
        assertEquals("0001" + "0010" + "00112233445566778899aabbccddeeff",
                ByteUtils.bytesToHexString(PinPadByteUtil.toMasterKeyBytes(new MasterKeyInner(0, 1, key))));
        assertEquals("000102" + "0010", ByteUtils.bytesToHexString(
                PinPadByteUtil.toMasterKeyBytes(new MasterKeyInner(0, 1, key, 0, 2))).substring(0, 10));
        WorkingKeyEntity plain = new WorkingKeyEntity(-1, WorkKeyTypeEnum.MACKEY, DesAlgorithmModeEnum.NONE,
                hex("0011223344556677"), hex("01020304"));
        WorkingKeyEntity indexed = new WorkingKeyEntity(5, WorkKeyTypeEnum.PINKEY, DesAlgorithmModeEnum.TDES, key, hex("0A0B"));
        assertEquals("0302" + "0201" + "08" + "0011223344556677" + "04" + "01020304"
                        + "05" + "0100" + "10" + "00112233445566778899aabbccddeeff" + "02" + "0a0b",
                ByteUtils.bytesToHexString(PinPadByteUtil.toWorkingKeyBytes(3, Arrays.asList(plain, indexed))));
    }

    @Test
    public void displayLinesCarryAlignmentModeAndGb2312Text() {
        byte[] b = MultiLineTransBytes.toBytes(new DisPlayContentList(30, Arrays.asList(
                new DisplayContentEntity(1, DisplayModeEnum.REVERSED_DISPLAY, DisplayDirectEnum.ALIGN_LEFT_DISPLAY, "金额"),
                new DisplayContentEntity(2, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_RIGHT_DISPLAY, "1.00"))));
        assertEquals("021e" + "013004bdf0b6ee" + "02110431" + "2e3030", ByteUtils.bytesToHexString(b));
    }
}
