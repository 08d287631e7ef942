package com.zallalin.device.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.zallalin.device.core.PosStatus;
import com.zallalin.device.protocol.Field;
import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.device.protocol.TlvSerializer;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.pos.entities.finance.InputIMEICodeDownlink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PackageHandlerV2Test {

    @Test
    public void encodedPacketDecodesBackWithLengthsAndCheck() throws Exception {
        PackageHandlerV2 handler = new PackageHandlerV2(null);
        byte[] payload = {0x00, 0x01, 0x00, 0x01, (byte) 0xFF};
        byte[] packet = handler.buildRequest(payload);
        assertEquals(0x02, packet[0]);
        assertEquals(packet.length - 7, ((packet[3] & 0xFF) << 8) | (packet[4] & 0xFF));
        assertEquals(Converter.xorChecksum(java.util.Arrays.copyOf(packet, packet.length - 1)), packet[packet.length - 1]);
        PackageHandlerV2 reader = new PackageHandlerV2(null);
        reader.decode(packet);
        assertArrayEquals(payload, reader.getPayload());
        packet[packet.length - 1] ^= 1;
        try {
            reader.decode(packet);
            fail("a wrong check byte must be refused");
        } catch (IOException expected) {
        }
    }

    @Test
    public void fixedTlvRoundTripsSortedTags() throws Exception {
        HashMap<Integer, Field> fields = new HashMap<Integer, Field>();
        fields.put(0xBF14, new FieldImpl(new byte[]{0x31, 0x32}));
        fields.put(2, new FieldImpl(new byte[]{0x30, 0x30}));
        byte[] bytes = TlvSerializer.encodeTlv(fields);
        assertEquals("000200023030BF1400023132", Converter.bytesToHex(bytes));
        assertArrayEquals(new byte[]{0x31, 0x32}, TlvSerializer.parseFixedTlv(bytes).get(0xBF14).getBytes());
    }

    @Test
    public void hexOfBytesUsesHexDigits() {
        assertEquals("0AFF19", Converter.bytesToHexString(new byte[]{0x0A, (byte) 0xFF, 0x19}));
        assertEquals((byte) (0x12 ^ 0x34), Converter.xorChecksum(new byte[]{0x12, 0x34}));
    }

    @Test
    public void stringFieldUsesTheCharsetItIsMadeWith() {
        FieldImpl field = new FieldImpl("刷卡", "UTF-8");
        assertArrayEquals("刷卡".getBytes(StandardCharsets.UTF_8), field.getBytes());
        assertEquals("刷卡", field.getString());
    }

    @Test
    public void imeiCodeRequestLeavesOutSlotAndModeNotSet() throws Exception {
        HashMap<Integer, Field> sent = TlvSerializer.parseFixedTlv(new InputIMEICodeDownlink().encode());
        assertFalse(sent.containsKey(48926));
        assertFalse(sent.containsKey(48927));
    }

    @Test
    public void v1KeepsTheNextFrameReadTogetherWithTheCurrentOne() throws Exception {
        byte[] first = {0x02, 0x11, 0x22, 0x00, 0x01, 0x31, 0x03, 0x00};
        byte[] second = {0x02, 0x33, 0x44, 0x00, 0x02, 0x32, 0x33, 0x03, 0x00};
        ArrayDeque<byte[]> reads = new ArrayDeque<byte[]>();
        reads.add(ByteBuffer.allocate(first.length + second.length).put(first).put(second).array());
        PackageHandlerV1 handler = new PackageHandlerV1((PosStatus) Proxy.newProxyInstance(PosStatus.class.getClassLoader(),
                new Class<?>[]{PosStatus.class}, (proxy, method, args) -> reads.remove()));
        assertArrayEquals(first, handler.readBytes(5));
        assertArrayEquals(second, handler.readBytes(5));
    }
}
