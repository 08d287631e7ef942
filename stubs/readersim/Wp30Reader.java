// Device stand-in: a simulated WP30 card reader (the zallalin packet protocol). A packet is
// 02 | seed(2) | length(2) | head length(2) | head | data length(2) | data | 03 | XOR of all before;
// head and data are fixed TLV (tag 2 bytes, length 2 bytes). Data fields 0 and 1 name the
// command; the answer repeats them and puts the answer code "00" in field 2. It answers device
// initialization, amount, card reads (the card's kind; track 2 enciphered under its track key), EMV
// start for chip and contactless cards (field 55 for the amount and mode, the PIN block under the key
// the driver sends, track 2 under the track key), PIN, MAC (data enciphered under its MAC key), card
// number and cancel.
package readersim;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class Wp30Reader extends SimulatedReader {
    public static final String DEVICE_TYPE = "12345678";
    public static final String DEVICE_MAC = "0011223344556677";
    public static final byte[] TRACK_KEY = unhex("0F1E2D3C4B5A69780F1E2D3C4B5A6978");
    public static final byte[] MAC_KEY = unhex("1122334455667788AABBCCDDEEFF0011");
    public volatile String lastAmount;
    public volatile boolean cancelled;

    @Override
    protected int consume(byte[] d, int off, int len) {
        if (d[off] != 0x02) return 1;
        if (len < 5) return 0;
        int total = (((d[off + 3] & 0xFF) << 8) | (d[off + 4] & 0xFF)) + 7;
        if (len < total) return 0;
        byte x = 0;
        for (int i = off; i < off + total - 1; i++) x ^= d[i];
        if (x == d[off + total - 1]) {
            int head = ((d[off + 5] & 0xFF) << 8) | (d[off + 6] & 0xFF);
            int ds = off + 7 + head;
            int dl = ((d[ds] & 0xFF) << 8) | (d[ds + 1] & 0xFF);
            handle(fields(Arrays.copyOfRange(d, ds + 2, ds + 2 + dl)));
        }
        return total;
    }

    private void handle(Map<Integer, byte[]> in) {
        int cmd = in.get(1)[0] & 0xFF;
        Map<Integer, byte[]> out = new LinkedHashMap<Integer, byte[]>();
        out.put(0, in.get(0));
        out.put(1, in.get(1));
        out.put(2, "00".getBytes());
        switch (cmd) {
            case 0x01:
                out.put(21, "100".getBytes());
                out.put(22, "WP30".getBytes());
                out.put(23, "V2".getBytes());
                out.put(11, "WP30-SN".getBytes());
                out.put(0xBF06, DEVICE_TYPE.getBytes());
                out.put(0xBF07, DEVICE_MAC.getBytes());
                out.put(0xBF1C, "1.0.42.0".getBytes());
                break;
            case 0x23:
                lastAmount = new String(in.get(0xBF1B));
                break;
            case 0x11:
                if (card == null) {
                    out.put(2, "EE".getBytes());
                    break;
                }
                byte[] track = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(card.track2())));
                out.put(0xBF14, card.pan.getBytes());
                out.put(0xBF01, Arrays.copyOf(track, 8));
                out.put(0xBF02, track);
                out.put(0xBF2C, card.expiry.getBytes());
                out.put(0xBF33, card.track2().getBytes());
                out.put(0xEF0B, new byte[]{(byte) (card.kind == SimCard.Kind.STRIPE ? 1 : card.kind == SimCard.Kind.CHIP ? 2 : 4)});
                break;
            case 0x52:
                // The asked amount (0x23), the mode (EF04) as 9C, the unpredictable number from the driver's random (BF23).
                String pan = N58Reader.padF(card.pan), date = new SimpleDateFormat("yyMMdd").format(new Date());
                String un = hex(Arrays.copyOf(in.get(0xBF23), 4)), type = hex(in.get(0xEF04));
                byte[] arqc = N58Reader.x919(Arrays.copyOf(unhex(pan + pan), 16), unhex(lastAmount + date + type + un + "0001"));
                out.put(0xEF06, new byte[]{3});
                out.put(0xEF07, hex(N58Reader.tlv("9F26", hex(arqc), "9F27", "80", "9F10", "07010103A00000", "9F37", un,
                        "9F36", "0001", "95", "0000000000", "9A", date, "9C", type, "9F02", lastAmount, "5F2A", "0156",
                        "82", "7C00", "9F1A", "0156", "84", "A000000333010101", "5F34", "01")).getBytes());
                out.put(0xBF14, card.pan.getBytes());
                if (card.pin != null) out.put(0xBF04, pinBlock(in.get(0xBF23)));
                out.put(0xEF0D, "001".getBytes());
                out.put(0xBF2C, card.expiry.getBytes());
                out.put(0xBF17, hex(N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(card.track2())))).getBytes());
                break;
            case 0x10:
                if (card.pin != null) out.put(0xBF04, pinBlock(in.get(0xBF23)));
                break;
            case 0x14:
                out.put(0xBF11, N58Reader.des(Cipher.ENCRYPT_MODE, MAC_KEY, in.get(0xBF10)));
                break;
            case 0x20:
                if (card == null) out.put(2, "EE".getBytes());
                else out.put(0xBF14, card.pan.getBytes());
                break;
            case 0xE0:
                cancelled = true;
                break;
            default:
                break;
        }
        byte[] head = encode(java.util.Collections.singletonMap(0xFF00, "1".getBytes()));
        byte[] data = encode(out);
        int l = head.length + data.length + 4;
        byte[] f = cat(new byte[]{0x02, 0x12, 0x34, (byte) (l >> 8), (byte) l, (byte) (head.length >> 8), (byte) head.length},
                head, new byte[]{(byte) (data.length >> 8), (byte) data.length}, data, new byte[]{0x03, 0});
        byte x = 0;
        for (int i = 0; i < f.length - 1; i++) x ^= f[i];
        f[f.length - 1] = x;
        reply(f);
    }

    /** The MAC block the reader makes of MAC input: the input enciphered under its MAC key. */
    public static String macBlock(String hex) {
        return hex(N58Reader.des(Cipher.ENCRYPT_MODE, MAC_KEY, unhex(hex))).substring(0, 8);
    }

    /** ISO 9564 format 0 block of the card's PIN and PAN, under the 8-byte key the driver sends. */
    private byte[] pinBlock(byte[] key) {
        return N58Reader.des(Cipher.ENCRYPT_MODE, key, card.pinBlock());
    }

    static Map<Integer, byte[]> fields(byte[] b) {
        Map<Integer, byte[]> m = new LinkedHashMap<Integer, byte[]>();
        int i = 0;
        while (i + 4 <= b.length) {
            int tag = ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
            int l = ((b[i + 2] & 0xFF) << 8) | (b[i + 3] & 0xFF);
            m.put(tag, Arrays.copyOfRange(b, i + 4, i + 4 + l));
            i += 4 + l;
        }
        return m;
    }

    static byte[] encode(Map<Integer, byte[]> m) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : m.entrySet()) {
            byte[] v = e.getValue();
            out.write(e.getKey() >> 8);
            out.write(e.getKey());
            out.write(v.length >> 8);
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }
}
