// Device stand-in: a simulated IMPOS card reader (the seltarix link protocol). Frames are
// 55 AA | frame no | length(2, bit 7 = more frames) | type (51 request, 41 answer, 45 failure,
// 58 ack) | packet no | total(2) | data | XOR | CC 33. Each request is acknowledged, then answered
// with the command's two bytes and its result. It answers the clock, battery, parameters, card
// detection (with the field 59 block), stripe reads (track 2 enciphered under its track key), card
// numbers (digit count in byte 6, the digits from byte 7 on), IC transactions (the card's tags and
// DF61, its data enciphered under the track key), PIN (block under its PIN key; type 01, no block,
// for a card without PIN) and MAC (X9.19 under its MAC key).
package readersim;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;

public class ImposReader extends SimulatedReader {
    public static final String CLOCK = "20251212103000000000";
    public static final byte[] TRACK_KEY = unhex("A0A1A2A3A4A5A6A7A8A9AAABACADAEAF");
    public static final byte[] PIN_KEY = unhex("B0B1B2B3B4B5B6B7B8B9BABBBCBDBEBF");
    public static final byte[] MAC_KEY = unhex("C0C1C2C3C4C5C6C7C8C9CACBCCCDCECF");
    public volatile String lastAmount;
    public volatile String params = "";
    public volatile int resets;

    @Override
    protected int consume(byte[] d, int off, int len) {
        if ((d[off] & 0xFF) != 0x55) return 1;
        if (len < 5) return 0;
        int total = 5 + (((d[off + 3] & 0x7F) << 8) | (d[off + 4] & 0xFF)) + 3;
        if (len < total) return 0;
        byte[] f = Arrays.copyOfRange(d, off, off + total);
        byte x = 0;
        for (int i = 2; i < f.length - 3; i++) x ^= f[i];
        if (x == f[f.length - 3] && f[5] == 0x51) {
            send(f[2], f[6], 0x58, new byte[0]);
            handle(f[6], Arrays.copyOfRange(f, 9, f.length - 3));
        }
        return total;
    }

    private void handle(byte pkgNo, byte[] req) {
        String cmd = hex(Arrays.copyOf(req, 2));
        String args = hex(Arrays.copyOfRange(req, 2, req.length));
        byte[] out = new byte[0];
        switch (cmd) {
            case "0108":
                out = unhex(CLOCK);
                break;
            case "0112":
                out = new byte[]{1, 0, 80};
                break;
            case "0111":
                if (args.startsWith("00")) out = N58Reader.tlv("04", hex("12345678".getBytes()), "05", hex("0011223344556677".getBytes()), "06", hex("9600".getBytes()));
                else params = args.substring(2);
                break;
            case "0304":
                lastAmount = args.substring(32, 44);
                if (card == null) {
                    send((byte) 0, pkgNo, 0x45, new byte[]{0, 0, 0x05});
                    return;
                }
                byte[] f59 = field59();
                out = cat(new byte[]{new byte[]{0, 5, 7}[card.kind.ordinal()], 0, 0, 0, 0,
                        (byte) ((f59.length / 100) / 10 << 4 | (f59.length / 100) % 10), (byte) ((f59.length % 100) / 10 << 4 | f59.length % 10)}, f59);
                break;
            case "0306":
                out = trackData();
                break;
            case "0305":
                String digits = N58Reader.padF16(card.pan);
                out = cat(new byte[6], new byte[]{(byte) card.pan.length()}, unhex(digits.substring(0, 16)),
                        new byte[]{(byte) (digits.length() / 2 - 8)}, unhex(digits.substring(16)), new byte[2], new byte[8]);
                break;
            case "0503":
                Map<String, String> tags = N58Reader.decode(unhex(args));
                String track2 = N58Reader.padF(card.track2());
                byte[] f55 = N58Reader.tlv("57", track2, "5F34", "01", "9F02", tags.get("9F02"), "9C", tags.get("9C"));
                out = cat(new byte[]{0, 3}, N58Reader.tlv("57", track2, "5F34", "01", "DF61", hex(icData(f55)),
                        "DF62", card.pin == null ? null : hex(pinBlock()), "DF64", "0102030405060708"));
                break;
            case "0404":
                if (card.pin == null) out = cat(new byte[]{1}, unhex("0102030405060708"), new byte[8]);
                else out = cat(new byte[]{0}, pinBlock(), new byte[8], unhex("0102030405060708"), new byte[8]);
                break;
            case "0204":
                byte[] macData = unhex(args.substring(40));
                out = cat(new byte[]{0}, unhex("D1D2D3D4D5D6D7D8"), N58Reader.x919(MAC_KEY, macData));
                break;
            case "0107":
                resets++;
                break;
            default:
                break;
        }
        send((byte) 0, pkgNo, 0x41, cat(Arrays.copyOf(req, 2), out));
    }

    /** "4132", the item count length, then items 01-05: key, three-digit length, value (ASCII). */
    private byte[] field59() {
        StringBuilder items = new StringBuilder();
        String[] values = {"T0000001", "M00000000000001", "20251212", "000001", "V1"};
        for (int i = 0; i < values.length; i++) {
            items.append(hex(String.format("%02d", i + 1).getBytes())).append(hex(String.format("%03d", values[i].length()).getBytes()))
                    .append(hex(values[i].getBytes()));
        }
        return unhex("4132" + hex(String.format("%03d", items.length() / 2).getBytes()) + items);
    }

    /** DF61: random, enciphered data (2-byte length), card random, enciphered card number, each after its length. */
    private byte[] icData(byte[] f55) {
        byte[] data = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(hex(f55))));
        byte[] pan = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(card.pan)));
        return cat(new byte[]{8}, unhex("8877665544332211"), new byte[]{(byte) (data.length >> 8), (byte) data.length}, data,
                new byte[]{8}, unhex("1122334455667788"), new byte[]{(byte) pan.length}, pan);
    }

    private byte[] trackData() {
        byte[] track2 = N58Reader.des(Cipher.ENCRYPT_MODE, TRACK_KEY, unhex(N58Reader.padF16(card.track2())));
        String pan = (card.pan + "                   ").substring(0, 19);
        byte[] block = cat(new byte[]{6}, unhex(lastAmount), new byte[]{2}, unhex(card.expiry),
                new byte[]{(byte) track2.length}, track2, new byte[]{0});
        byte[] when = "20251212103000".getBytes();
        return cat(pan.getBytes(), new byte[7], new byte[8], Arrays.copyOf(track2, 26),
                new byte[]{(byte) block.length}, block, new byte[]{0}, new byte[]{(byte) when.length}, when,
                unhex("8877665544332211"));
    }

    public byte[] pinBlock() {
        return N58Reader.des(Cipher.ENCRYPT_MODE, PIN_KEY, card.pinBlock());
    }

    private void send(byte frameNo, byte pkgNo, int type, byte[] data) {
        int payload = data.length + 4;
        byte[] f = cat(new byte[]{0x55, (byte) 0xAA, frameNo, (byte) (payload >> 8), (byte) payload, (byte) type, pkgNo,
                (byte) (data.length >> 8), (byte) data.length}, data, new byte[]{0, (byte) 0xCC, 0x33});
        byte x = 0;
        for (int i = 2; i < f.length - 3; i++) x ^= f[i];
        f[f.length - 3] = x;
        reply(f);
    }
}
