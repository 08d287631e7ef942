// Device stand-in: a simulated JHL card reader (the renritec JHLEmv protocol). Frames are a
// two-byte length (payload + 1), the payload (command byte first) and an XOR check byte; it answers
// device info (0x40), card number (0x12), swipe for a payment (0x22, track 2 enciphered with its
// track key) and cancel (0x99).
package readersim;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class JhlReader extends SimulatedReader {
    public static final String TERMINAL_ID = "JHL012345678";
    public static final byte[] TRACK_KEY = unhex("0123456789ABCDEFFEDCBA9876543210");
    /** The amount digits of the last payment request. */
    public volatile String lastAmount;

    @Override
    protected int consume(byte[] d, int off, int len) {
        if (len < 2) return 0;
        int total = 2 + (((d[off] & 0xFF) << 8) | (d[off + 1] & 0xFF));
        if (len < total) return 0;
        byte x = 0;
        for (int i = off; i < off + total - 1; i++) x ^= d[i];
        if (x != d[off + total - 1] || total < 4) return total;
        byte[] p = new byte[total - 3];
        System.arraycopy(d, off + 2, p, 0, p.length);
        handle(p);
        return total;
    }

    private void handle(byte[] p) {
        switch (p[0] & 0xFF) {
            case 0x40:
                send(cat(new byte[]{0x40, 0}, lv("JHL0000001"), lv(unhex("0011223344556677")), lv("A60B"),
                        lv("SN0001"), lv(new byte[]{0x55}), lv(TERMINAL_ID), lv("PSAM0001")));
                break;
            case 0x12:
                if (card == null) send(new byte[]{0x12, 1});
                else send(cat(new byte[]{0x12, 0}, lv(card.pan)));
                break;
            case 0x22:
                lastAmount = new String(p, 49, 12);
                if (card == null) send(new byte[]{0x22, (byte) 226});
                else send(trackAnswer());
                break;
            case 0x99:
                send(new byte[]{0x22, (byte) 225});
                break;
            default:
                send(new byte[]{p[0], 0});
        }
    }

    /** Stripe answer: lengths, then enciphered track 2, KSN, PAN, expiry, MAC and field 59. */
    private byte[] trackAnswer() {
        byte[] trk2 = encipher(card.track2());
        byte[] ksn = unhex("FFFF9876543210E00001");
        byte[] pan = card.pan.getBytes();
        byte[] body = cat(trk2, ksn, pan, card.expiry.getBytes(), unhex("1122334455667788"),
                new byte[]{0x00, 0x04}, "5910".getBytes());
        int bodyLen = body.length;
        return cat(new byte[]{0x22, 0, (byte) 0xFB, 0, (byte) (bodyLen >> 8), (byte) bodyLen,
                0, 0, (byte) trk2.length, 0, (byte) ksn.length, (byte) pan.length}, body);
    }

    public static byte[] encipher(String track2) {
        String t = track2.replace('D', 'D');
        if (t.length() % 16 != 0) t = t + "FFFFFFFFFFFFFFFF".substring(t.length() % 16);
        try {
            byte[] k = cat(TRACK_KEY, java.util.Arrays.copyOf(TRACK_KEY, 8));
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return c.doFinal(unhex(t));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] lv(String s) {
        return lv(s.getBytes());
    }

    private static byte[] lv(byte[] b) {
        return cat(new byte[]{(byte) b.length}, b);
    }

    private void send(byte[] payload) {
        int len = payload.length + 1;
        byte[] f = cat(new byte[]{(byte) (len >> 8), (byte) len}, payload, new byte[1]);
        byte x = 0;
        for (int i = 0; i < f.length - 1; i++) x ^= f[i];
        f[f.length - 1] = x;
        reply(f);
    }
}
