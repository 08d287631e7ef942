// Device stand-in: a simulated DC (P27) card reader. Frames are "LK", a two-byte length, '/', the
// two command bytes, a sequence byte and TLV data, then 03 and an LRC (XOR from the length on);
// answers repeat '/', the command and sequence and carry the answer code "00" before their TLV.
// It answers device info, state, card detection, stripe reads (track 2 enciphered under its track
// key), chip and contactless PBOC reads (field 55 of the driver's tag list and its amount, date and
// type, enciphered with track 2 under the track key), MAC (X9.19 under its MAC key), field 59 data
// and cancel.
package readersim;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class DcReader extends SimulatedReader {
    public static final String TERMINAL_ID = "DC0000000001";
    public static final String KSN = "KSN0000000000009";
    public static final byte[] TRACK_KEY = unhex("11223344556677881122334455667788");
    public static final byte[] MAC_KEY = unhex("8877665544332211AABBCCDDEEFF0011");
    private static final byte[] CARD_KEY = unhex("0123456789ABCDEFFEDCBA9876543210");
    public volatile boolean cancelled;

    @Override
    protected int consume(byte[] d, int off, int len) {
        if (d[off] != 'L') return 1;
        if (len < 4) return 0;
        int l = ((d[off + 2] & 0xFF) << 8) | (d[off + 3] & 0xFF);
        int total = l + 6;
        if (len < total) return 0;
        byte x = 0;
        for (int i = off + 2; i < off + total - 1; i++) x ^= d[i];
        if (x == d[off + total - 1]) {
            handle(d[off + 5], d[off + 6], d[off + 7], Arrays.copyOfRange(d, off + 8, off + 4 + l));
        }
        return total;
    }

    private void handle(byte c, byte d, byte ssc, byte[] body) {
        String cmd = String.format("%02X%02X", c & 0xFF, d & 0xFF);
        String code = "00";
        byte[] tlv = new byte[0];
        switch (cmd) {
            case "F101":
                tlv = tlv(1, TERMINAL_ID.getBytes(), 7, KSN.getBytes(), 0x0E, "P27V1.0".getBytes(),
                        6, "89860000000000000001".getBytes(), 0x0C, new byte[]{1});
                break;
            case "1D12":
                tlv = tlv(1, new byte[]{0});
                break;
            case "D121":
                if (card == null) code = "07";
                else tlv = tlv(1, new byte[]{(byte) (card.kind == SimCard.Kind.STRIPE ? 1 : card.kind == SimCard.Kind.CHIP ? 2 : 3)});
                break;
            case "D122":
                byte[] track = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(card.track2())));
                tlv = tlv(1, new byte[]{0}, 4, unhex("5566778811223344"), 5, unhex(N58Reader.padF(card.pan)),
                        6, unhex(card.expiry), 8, new byte[]{1}, 9, new byte[]{0}, 0x0A, track);
                break;
            case "1C05":
            case "1C08":
                tlv = icRead(N58Reader.decode(unhex(N58Reader.decode(body).get("01"))));
                break;
            case "1E05":
                byte[] macData = Arrays.copyOfRange(body, 2, 2 + (body[1] & 0xFF));
                tlv = tlv(1, N58Reader.x919(MAC_KEY, macData));
                break;
            case "8021":
                tlv = tlv(1, "5A5A0001".getBytes(), 2, "TRACE01".getBytes(), 3, "01".getBytes());
                break;
            case "1D08":
                cancelled = true;
                break;
            default:
                break;
        }
        int l = 6 + tlv.length;
        byte[] f = cat(new byte[]{'L', 'K', (byte) (l >> 8), (byte) l, '/', c, d, ssc}, code.getBytes(), tlv, new byte[]{0x03, 0});
        byte x = 0;
        for (int i = 2; i < f.length - 1; i++) x ^= f[i];
        f[f.length - 1] = x;
        reply(f);
    }

    /** A PBOC read: the card's data and field 55 of the driver's tag list (DF35), under the track key. */
    private byte[] icRead(Map<String, String> in) {
        Map<String, String> v = new HashMap<String, String>(in);
        v.put("9F26", hex(N58Reader.x919(CARD_KEY, unhex(in.get("9F02") + in.get("9A") + in.get("9C") + "0001"))));
        String[] fixed = {"9F27", "80", "9F10", "07010103A00000", "9F37", "1A2B3C4D", "9F36", "0001", "95", "0000000000",
                "5F2A", "0156", "82", "7C00", "9F1A", "0156", "9F33", "E0E1C8", "9F34", "3F0000", "9F35", "22",
                "9F1E", hex(TERMINAL_ID.substring(4).getBytes()), "84", "A000000333010101", "9F09", "0020", "9F41", "00000001"};
        for (int i = 0; i < fixed.length; i += 2) v.put(fixed[i], fixed[i + 1]);
        StringBuilder f55 = new StringBuilder(hex(N58Reader.tlv("57", N58Reader.padF(card.track2()))));
        byte[] tags = unhex(in.get("DF35"));
        for (int i = 0, s; i < tags.length; ) {
            s = i;
            if ((tags[i++] & 0x1F) == 0x1F) i++;
            String tag = hex(Arrays.copyOfRange(tags, s, i));
            f55.append(hex(N58Reader.tlv(tag, v.get(tag))));
        }
        byte[] data = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(f55.toString())));
        String pan = N58Reader.padF(card.pan);
        return tlv(1, cat(data, unhex("55667788")), 2, unhex("5566778811223344"), 3, unhex("DF750101"), 4, new byte[]{1},
                5, unhex(card.expiry), 6, N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(pan))), 7, unhex(pan));
    }

    private static byte[] tlv(Object... tv) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < tv.length; i += 2) {
            byte[] v = (byte[]) tv[i + 1];
            out.write((Integer) tv[i]);
            if (v.length > 127) out.write(0x81);
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }
}
