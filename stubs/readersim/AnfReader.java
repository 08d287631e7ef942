// Device stand-in: a simulated ANF card reader (the zenrebex protocol). Frames are "AF", a two-byte
// length, the command byte and its data, 03 and an XOR of everything after "AF"; answers carry a
// status byte and one-byte-tag TLV data. It answers device info, card detection, stripe reads
// (track 2 enciphered under its track key), chip reads (PBOC and EMV: the card's IC data for the asked
// amount under the track key), PIN (block under the PIN key), MAC (X9.19 under the MAC key) and the
// field 59 serial.
package readersim;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;

import javax.crypto.Cipher;

public class AnfReader extends SimulatedReader {
    public static final String TERMINAL_SN = "AF0000000001";
    public static final String KSN = "KSN0000000000001";
    public static final byte[] TRACK_KEY = unhex("00112233445566778899AABBCCDDEEFF");
    public static final byte[] PIN_KEY = unhex("0123456789ABCDEF0123456789ABCDEF");
    public static final byte[] MAC_KEY = unhex("FEDCBA9876543210FEDCBA9876543210");
    public volatile byte[] importedKeys;

    @Override
    protected int consume(byte[] d, int off, int len) {
        if (d[off] != 'A') return 1;
        if (len < 4) return 0;
        int l = ((d[off + 2] & 0xFF) << 8) | (d[off + 3] & 0xFF);
        int total = l + 6;
        if (len < total) return 0;
        byte x = 0;
        for (int i = off + 2; i < off + total - 1; i++) x ^= d[i];
        if (x == d[off + total - 1] && d[off + 1] == 'F') {
            handle(d[off + 4], Arrays.copyOfRange(d, off + 5, off + 4 + l));
        }
        return total;
    }

    private void handle(byte cmd, byte[] data) {
        int status = 0;
        byte[] tlv = new byte[0];
        switch (cmd) {
            case 0x10:
                tlv = tlv(1, TERMINAL_SN.getBytes(), 7, KSN.getBytes(), 8, new byte[]{1});
                break;
            case 0x11:
                tlv = tlv(1, new byte[]{0, 3});
                break;
            case 0x12:
                tlv = tlv(1, new byte[]{0});
                break;
            case 0x20:
                if (card == null) status = 2;
                else tlv = tlv(1, new byte[]{(byte) (card.kind == SimCard.Kind.STRIPE ? 1 : 2)}, 2, new byte[]{0});
                break;
            case 0x21:
                byte[] track = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(card.track2())));
                tlv = tlv(1, new byte[]{0}, 4, unhex("1122334455667788"), 5, unhex(N58Reader.padF(card.pan)),
                        6, unhex(card.expiry), 8, new byte[]{(byte) track.length}, 9, new byte[]{0}, 0x0A, track);
                break;
            case 0x22:
            case 0x23:
                tlv = chipRead(data);
                break;
            case 0x30:
                if (card == null || card.pin == null) tlv = tlv(1, new byte[]{0});
                else tlv = tlv(1, new byte[]{(byte) card.pin.length()}, 2, pinBlock());
                break;
            case 0x32:
                byte[] macData = Arrays.copyOfRange(data, 1, 1 + (data[0] & 0xFF));
                tlv = tlv(1, Arrays.copyOf(N58Reader.x919(MAC_KEY, macData), 4));
                break;
            case 0x33:
                tlv = tlv(2, "03".getBytes(), 0x59, unhex("5A5A0001"));
                break;
            case 0x34:
                importedKeys = data;
                break;
            default:
                break;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(cmd);
        body.write(status);
        body.write(tlv, 0, tlv.length);
        int l = body.size();
        byte[] f = cat(new byte[]{'A', 'F', (byte) (l >> 8), (byte) l}, body.toByteArray(), new byte[]{0x03, 0});
        byte x = 0;
        for (int i = 2; i < f.length - 1; i++) x ^= f[i];
        f[f.length - 1] = x;
        reply(f);
    }

    /**
     * The chip read asked as transaction type, amount (yuan) and serial: 01 the IC data (cryptogram
     * 9F26 over amount and PAN under the card's key) under the track key and 4 bytes of its MAC,
     * 02 the random, 03 the result (DF7501 09 with online PIN, 03 without), 04 the card sequence,
     * 05 the expiry, 06 the PAN under the track key, 07 the PAN.
     */
    private byte[] chipRead(byte[] data) {
        String amount = String.format("%012d", new BigDecimal(new String(data, 3, data[2])).movePointRight(2).longValue());
        String pan = N58Reader.padF(card.pan);
        byte[] arqc = N58Reader.x919(Arrays.copyOf(unhex(pan + pan), 16), unhex(amount + pan));
        byte[] ic = N58Reader.tlv("9F26", hex(arqc), "9F27", "80", "9F02", amount, "9C", hex(new byte[]{data[1]}),
                "5A", pan, "5F34", "01");
        byte[] cipher = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, Arrays.copyOf(ic, (ic.length + 7) / 8 * 8));
        return tlv(1, cat(cipher, Arrays.copyOf(N58Reader.x919(MAC_KEY, cipher), 4)), 2, unhex("11223344"),
                3, unhex(card.pin == null ? "DF750103" : "DF750109"), 4, new byte[]{1}, 5, unhex(card.expiry),
                6, N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(card.pan))), 7, unhex(pan));
    }

    public byte[] pinBlock() {
        return N58Reader.des(Cipher.ENCRYPT_MODE, PIN_KEY, card.pinBlock());
    }

    private static byte[] tlv(Object... tv) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < tv.length; i += 2) {
            byte[] v = (byte[]) tv[i + 1];
            out.write((Integer) tv[i]);
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }
}
