// Device stand-in: a simulated N58 card reader (the obteRo command protocol). Link frames are
// 55 AA 41 seq len(LE) 00 00 | command frame | XOR | CC 33; a command frame is 02 len addr '/' id
// data 03 LRC, addr being the command code. It keeps the key state, deciphers work keys under its
// master key, and answers card detection, track/IC reads, PIN (ISO-0 block under the PIN key) and
// MAC (X9.19 under the MAC key) from the card the test put on it.
package readersim;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class N58Reader extends SimulatedReader {
    public static final String TERMINAL_ID = "12345678";
    public static final String PSAM_NO = "0011223344556677";
    public byte[] masterKey;
    public final byte[][] workKeys = new byte[3][];
    private int workKeyCount;
    private final byte[] keyState = new byte[2];
    public volatile String lastMacInput;

    @Override
    protected int consume(byte[] d, int off, int len) {
        if ((d[off] & 0xFF) != 0x55) return 1;
        if (len < 6) return 0;
        int info = (d[off + 4] & 0xFF) | ((d[off + 5] & 0xFF) << 8);
        int total = 9 + info;
        if (len < total) return 0;
        byte[] app = Arrays.copyOfRange(d, off + 8, off + 8 + info - 2);
        handle(d[off + 3], app);
        return total;
    }

    private void handle(byte seq, byte[] app) {
        byte[] addr = {app[3], app[4]};
        byte id = app[6];
        byte[] data = Arrays.copyOfRange(app, 7, app.length - 2);
        String cmd = hex(addr);
        String code = "00";
        byte[] out = new byte[0];
        try {
            switch (cmd) {
                case "1A01":
                    out = tlv("DF01", TERMINAL_ID, "DF02", PSAM_NO, "DF03", hex("N58 V1.0".getBytes()), "DF05", "50");
                    break;
                case "1A02":
                    out = "FFFF0000000000000001".getBytes();
                    break;
                case "1A04":
                    out = keyState.clone();
                    break;
                case "1A05":
                    keyState[0] = data[0];
                    keyState[1] = data[1];
                    break;
                case "1B01":
                    masterKey = Arrays.copyOfRange(data, 1, data.length);
                    workKeyCount = 0;
                    break;
                case "1B02":
                    workKeys[workKeyCount++ % 3] = des(Cipher.DECRYPT_MODE, masterKey, Arrays.copyOfRange(data, 1, data.length));
                    break;
                case "1C01":
                    if (card == null) {
                        code = "08";
                        out = new byte[1];
                    } else {
                        out = new byte[]{(byte) (card.kind == SimCard.Kind.STRIPE ? 1 : card.kind == SimCard.Kind.CHIP ? 2 : 4)};
                    }
                    break;
                case "1C02":
                    out = tlv("5A", padF(card.pan), "5F24", card.expiry);
                    break;
                case "1C03":
                    out = tlv("DF02", hex(des(Cipher.ENCRYPT_MODE, workKeys[2], unhex(padF16(card.track2())))),
                            "DF78", "0102030405060708", "DF7A", "01", "5F24", card.expiry);
                    break;
                case "1C04":
                case "1C05":
                    out = icAnswer(cmd.equals("1C05"), decode(Arrays.copyOfRange(data, 1, data.length)));
                    break;
                case "1D01":
                    out = pinAnswer(data);
                    break;
                case "1D02":
                    byte[] macData = Arrays.copyOfRange(data, 5 + (data[4] & 0xFF), data.length);
                    lastMacInput = hex(macData);
                    out = cat(x919(workKeys[1], macData), unhex("A1B2C3D4"));
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            code = "99";
            out = new byte[1];
        }
        byte[] appReply = cat(new byte[]{0x02, 0, 0, addr[0], addr[1], '/', id}, code.getBytes(), out, new byte[]{0x03, 0});
        int l = appReply.length - 4;
        appReply[1] = (byte) (l / 100);
        appReply[2] = (byte) (((l % 100) / 10) << 4 | (l % 10));
        byte lrc = 0;
        for (int i = 1; i < appReply.length - 1; i++) lrc ^= appReply[i];
        appReply[appReply.length - 1] = lrc;
        int info = appReply.length + 2;
        byte[] link = cat(new byte[]{0x55, (byte) 0xAA, 0x41, seq, (byte) info, (byte) (info >> 8), 0, 0}, appReply, new byte[]{0, (byte) 0xCC, 0x33});
        byte x = 0;
        for (int i = 2; i < link.length - 3; i++) x ^= link[i];
        link[link.length - 3] = x;
        reply(link);
    }

    private byte[] icAnswer(boolean contactless, Map<String, String> in) {
        if (!in.containsKey("DF35")) return tlv("5A", padF(card.pan));
        String ic = hex(tlv("57", padF(card.track2()), "5A", padF(card.pan)));
        return tlv("DF75", contactless ? "0F" : "00", "5A", padF(card.pan), "5F34", "01", "57", padF(card.track2()),
                "9F26", "1122334455667788", "9F27", "80", "9F36", "0001", "95", "0000000000", "9A", "251212",
                "9C", in.get("9C"), "9F02", in.get("9F02"), "5F2A", "0156", "82", "7C00", "84", "A000000333010101",
                "DF35", ic, "DF78", "0102030405060708", "DF80", hex(des(Cipher.ENCRYPT_MODE, workKeys[2], unhex(padF16(card.pan)))),
                "DF79", hex("1A2B3C4D005E6F7A8B".getBytes()));
    }

    private byte[] pinAnswer(byte[] d) {
        byte[] random = unhex("0A0B0C0D");
        if (card == null || card.pin == null) return cat(new byte[]{d[0], 0}, random);
        return cat(new byte[]{d[0], (byte) card.pin.length()}, des(Cipher.ENCRYPT_MODE, workKeys[0], card.pinBlock()), random);
    }

    /** ANSI X9.19 retail MAC: DES-CBC with the left key half, then decrypt right half, encrypt left. */
    public static byte[] x919(byte[] key, byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
        byte[] left = Arrays.copyOf(key, 8), right = Arrays.copyOfRange(key, 8, 16);
        byte[] v = new byte[8];
        for (int i = 0; i < padded.length; i += 8) v = des(Cipher.ENCRYPT_MODE, left, xor(v, Arrays.copyOfRange(padded, i, i + 8)));
        return des(Cipher.ENCRYPT_MODE, left, des(Cipher.DECRYPT_MODE, right, v));
    }

    public static byte[] des(int mode, byte[] key, byte[] data) {
        try {
            boolean triple = key.length == 16;
            byte[] k = triple ? cat(key, Arrays.copyOf(key, 8)) : key;
            Cipher c = Cipher.getInstance(triple ? "DESede/ECB/NoPadding" : "DES/ECB/NoPadding");
            c.init(mode, new SecretKeySpec(k, triple ? "DESede" : "DES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] xor(byte[] a, byte[] b) {
        byte[] o = new byte[a.length];
        for (int i = 0; i < o.length; i++) o[i] = (byte) (a[i] ^ b[i]);
        return o;
    }

    static String padF(String s) {
        return s.length() % 2 == 0 ? s : s + "F";
    }

    static String padF16(String s) {
        return s.length() % 16 == 0 ? s : s + "FFFFFFFFFFFFFFFF".substring(s.length() % 16);
    }

    /** BER-TLV of tag/value hex pairs. */
    static byte[] tlv(String... tv) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < tv.length; i += 2) {
            if (tv[i + 1] == null) continue;
            byte[] t = unhex(tv[i]), v = unhex(tv[i + 1]);
            out.write(t, 0, t.length);
            if (v.length > 127) out.write(0x81);
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }

    static Map<String, String> decode(byte[] b) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        int i = 0;
        while (i < b.length) {
            int s = i;
            if ((b[i++] & 0x1F) == 0x1F) i++;
            String tag = hex(Arrays.copyOfRange(b, s, i));
            int l = b[i++] & 0xFF;
            if (l == 0x81) l = b[i++] & 0xFF;
            m.put(tag, hex(Arrays.copyOfRange(b, i, i + l)));
            i += l;
        }
        return m;
    }
}
