/*
 * A small simulated card reader (a stand-in for the device, not its firmware), for the far side of
 * the SPP link stand-in. It reads the driver's frames
 *   04 04 04 | 00 | device type (2) | length (2) | type | seq | command (2) | data | 03 | CRC16,
 * where length counts the data plus 4 and the CRC (CCITT, init 0) covers the version up to the 03.
 * Each data frame gets an ACK frame (type 1, status "00", or "05" for a bad CRC) and, except for
 * the multi-line display command, a reply frame that echoes the command and carries the answer
 * built from the request. The driver's own ACKs are ignored.
 *
 * It keeps what a plain reader keeps: master keys, working keys (PIN/MAC/track) loaded under a
 * master key, a session key given with a card read, records, printed lines and displayed lines,
 * plus the card and the PIN that the customer at the reader presents (set by whoever drives it).
 * Keys are triple DES (ECB, no padding); MACs are X9.19 (2), CBC (1) or one 8-byte block
 * encrypted with the master key (5) or the MAC key (3, 4, 6).
 */
package com.dorvovan.libbluetooth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimulatedReader implements Runnable {
    /** Card kinds, as the reader reports them when a card is read. */
    public static final int NO_CARD = 0, MAG = 1, IC = 2, RF = 4;
    private static final Charset GB2312 = Charset.forName("GB2312");

    // what the customer presents
    public volatile int cardKind = MAG;
    public volatile String pan = "6222021234567890123";
    public volatile String expiry = "2512";
    public volatile String serviceCode = "101";
    /** The PIN typed on the reader's keypad; "" presses bypass, null cancels. */
    public volatile String pin = "123456";
    /** How many coming frames the reader refuses (status "05", as for a bad CRC) before taking one. */
    public volatile int refuse;
    /** How many coming frames the reader misses (no ACK, no answer) before taking one. */
    public volatile int miss;

    // what the reader shows and keeps
    public final List<String> display = new ArrayList<>();
    public final List<String> printed = new ArrayList<>();
    public final Map<Integer, byte[]> records = new HashMap<>();
    public final Map<Integer, byte[]> masterKeys = new HashMap<>();
    public final List<byte[]> capks = new ArrayList<>();
    public final List<byte[]> aids = new ArrayList<>();
    public byte[] pinKey, macKey, trackKey, sessionKey;
    public String dateTime;
    public final String serialNumber = "K2050001";
    public final String ksn = "FFFF9876543210E00001";

    private final InputStream in;
    private final OutputStream out;
    private volatile boolean running = true;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public SimulatedReader(InputStream fromDriver, OutputStream toDriver) {
        this.in = fromDriver;
        this.out = toDriver;
    }

    public SimulatedReader start() {
        Thread t = new Thread(this, "simulated-reader");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Switches the reader off: it stops answering and closes its side of the link. */
    public void stop() {
        running = false;
        try {
            out.close();
        } catch (IOException e) {
            // already closed
        }
    }

    @Override
    public void run() {
        byte[] buf = new byte[2048];
        while (running) {
            try {
                int n = in.read(buf);
                if (n < 0) {
                    break;
                }
                pending.write(buf, 0, n);
                byte[] frame;
                while ((frame = nextFrame()) != null) {
                    onFrame(frame);
                }
            } catch (IOException e) {
                // the driver's writing thread went away; wait for the next write
                sleep();
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Takes one whole frame off the received bytes, dropping anything before a frame start. */
    private byte[] nextFrame() {
        byte[] b = pending.toByteArray();
        int start = 0;
        while (start + 3 <= b.length && !(b[start] == 4 && b[start + 1] == 4 && b[start + 2] == 4)) {
            start++;
        }
        if (start + 8 > b.length) {
            return null;
        }
        int total = ((b[start + 6] & 0xFF) << 8 | (b[start + 7] & 0xFF)) + 11;
        if (start + total > b.length) {
            return null;
        }
        pending.reset();
        pending.write(b, start + total, b.length - start - total);
        return Arrays.copyOfRange(b, start, start + total);
    }

    private void onFrame(byte[] f) throws IOException {
        if (f[8] != 0) {
            return; // the driver's ACK
        }
        if (miss > 0) {
            miss--;
            return;
        }
        byte seq = f[9];
        int n = f.length;
        sleep(); // the reader takes a moment to take a frame in, as a real one does
        byte[] crc = crc(f, 3, n - 2);
        boolean ok = f[n - 3] == 3 && crc[0] == f[n - 2] && crc[1] == f[n - 1];
        if (ok && refuse > 0) {
            refuse--;
            ok = false;
        }
        write(frame(1, seq, ok ? new byte[]{'0', '0'} : new byte[]{'0', '5'}));
        if (!ok) {
            return;
        }
        int cmd = (f[10] & 0xFF) << 8 | (f[11] & 0xFF);
        byte[] reply;
        try {
            reply = answer(cmd, Arrays.copyOfRange(f, 12, n - 3));
        } catch (RuntimeException e) {
            reply = new byte[]{1}; // a request the reader cannot read
        }
        if (reply != null) {
            byte[] body = new byte[2 + reply.length];
            body[0] = f[10];
            body[1] = f[11];
            System.arraycopy(reply, 0, body, 2, reply.length);
            write(frame(0, seq, body));
        }
    }

    private void write(byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    private static byte[] frame(int type, byte seq, byte[] body) {
        byte[] f = new byte[body.length + 13];
        f[0] = f[1] = f[2] = 4;
        f[4] = 0x02;
        f[6] = (byte) ((body.length + 2) >> 8);
        f[7] = (byte) (body.length + 2);
        f[8] = (byte) type;
        f[9] = seq;
        System.arraycopy(body, 0, f, 10, body.length);
        f[f.length - 3] = 3;
        byte[] crc = crc(f, 3, f.length - 2);
        f[f.length - 2] = crc[0];
        f[f.length - 1] = crc[1];
        return f;
    }

    static byte[] crc(byte[] b, int from, int to) {
        int c = 0;
        for (int i = from; i < to; i++) {
            c ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                c = (c & 0x8000) != 0 ? c << 1 ^ 0x1021 : c << 1;
            }
        }
        return new byte[]{(byte) (c >> 8), (byte) c};
    }

    /** The reply data for one command, or null when the command is answered by the ACK alone. */
    private synchronized byte[] answer(int cmd, byte[] d) {
        switch (cmd) {
            case 0xF1D1: return terminalInfo();
            case 0x1D04: dateTime = text(d, 0, 14); return ok();
            case 0x1D05: return (dateTime == null ? "20240101000000" : dateTime).getBytes();
            case 0x2A05: return new byte[]{0x0F, (byte) 0xA0, 0};
            case 0x2A0D: return ok();
            case 0xA101: display.clear(); return ok();
            case 0xA1D8: showLines(d); return null;
            case 0xD1D1: return readCard(d);
            case 0xD1D2: return ok();
            case 0xB1D2: return inputPin(d);
            case 0xB1D3: return new byte[]{0, 0, 0, 0, 0, 0x12, 0x34};
            case 0xF1DE: return twentyOne(d);
            case 0xF1D5: return mac(d);
            case 0xF1D6: return loadMasterKey(d);
            case 0xF1D7: return loadWorkingKeys(d);
            case 0xF1DB: return crypt(true, masterKeys.get(d[0] & 0xFF), Arrays.copyOfRange(d, 5, d.length));
            case 0xF1D4: return decrypt(d);
            case 0x1C01: return paramList(capks, d);
            case 0x1C02: return paramList(aids, d);
            case 0x1C03: return ok();
            case 0x1C04: return withLength(0, tlv("9F1A", "0156"));
            case 0x1C05: return hex(d).contains("df710106") ? emvExtendedResult(d) : emvResult(d);
            case 0x1C06: return secondAuth(d);
            case 0x1C08: return emvExtendedResult(d);
            case 0xE101: return new byte[]{(byte) (cardKind == IC ? 1 : 0)};
            case 0xE103: return cardKind == IC ? withAtr() : new byte[]{3};
            case 0xE105: return apdu(d);
            case 0xC1D3: return readRecord(d);
            case 0xC1D4: return writeRecord(d);
            case 0xC1D5: records.clear(); return ok();
            case 0x1BD4: printed.add(text(d, 2, d.length - 2)); return ok();
            default: return ok();
        }
    }

    private static byte[] ok() {
        return new byte[]{0};
    }

    private static String text(byte[] d, int off, int len) {
        return new String(d, off, Math.max(0, Math.min(len, d.length - off)), GB2312).trim();
    }

    private static byte[] withLength(int status, byte[] data) {
        byte[] r = new byte[3 + data.length];
        r[0] = (byte) status;
        r[1] = (byte) (data.length >> 8);
        r[2] = (byte) data.length;
        System.arraycopy(data, 0, r, 3, data.length);
        return r;
    }

    private byte[] terminalInfo() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0);
        b.write(0x02);
        field(b, "K205", 16);
        field(b, "OS 1.0", 20);
        field(b, "V9A 1.0.3", 20);
        field(b, "BOOT 1.0", 20);
        field(b, serialNumber, 8);
        b.write(1);
        field(b, "12345678TERM0001", 20);
        b.write(1);
        b.write(bcd("20240101"), 0, 4);
        b.write(new byte[30], 0, 30);
        b.write(0x00);
        b.write(0x01);
        field(b, "BT 4.2", 20);
        field(b, "MOD0001", 16);
        b.write(new byte[]{0x05, 0x03, 0x02, (byte) 0x80}, 0, 4);
        return b.toByteArray();
    }

    private static void field(ByteArrayOutputStream b, String s, int len) {
        byte[] v = Arrays.copyOf(s.getBytes(), len);
        b.write(v, 0, len);
    }

    private void showLines(byte[] d) {
        display.clear();
        for (int i = 2, line = 0; line < (d[0] & 0xFF) && i + 3 <= d.length; line++) {
            int len = d[i + 2] & 0xFF;
            display.add(text(d, i + 3, len));
            i += 3 + len;
        }
    }

    private String track2() {
        return pan + "D" + expiry + serviceCode + "0000000";
    }

    private byte[] readCard(byte[] d) {
        sessionKey = null;
        if (d.length > 7) {
            int cmdLen = d[5] & 0xFF;
            int respLen = d[6 + cmdLen] & 0xFF;
            byte[] key = Arrays.copyOfRange(d, 7 + cmdLen, 7 + cmdLen + respLen);
            sessionKey = key.length % 8 == 0 && key.length > 0 ? key : null;
        }
        if (cardKind == NO_CARD) {
            return new byte[]{0x10};
        }
        if (cardKind == IC) {
            return new byte[]{IC};
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(cardKind);
        field(b, pan, 19);
        byte[] t1 = ("B" + pan + "^CARDHOLDER^" + expiry + serviceCode).getBytes();
        byte[] t2 = bcd(track2());
        byte[] t3 = bcd("99" + pan + "D1561560000000000000");
        for (byte[] t : new byte[][]{t1, t2, t3}) {
            byte[] v = sessionKey == null || t == t1 ? t : tdes(true, sessionKey, pad(t));
            b.write(v.length >> 8);
            b.write(v.length);
            b.write(v, 0, v.length);
        }
        b.write(expiry.getBytes(), 0, 4);
        return b.toByteArray();
    }

    /** ISO 9564 format 0 PIN block under the PIN key (or the card read's session key). */
    private byte[] inputPin(byte[] d) {
        if (pin == null) {
            return new byte[]{1, 0};
        }
        if (pin.isEmpty()) {
            return new byte[]{(byte) 0xFF, 0};
        }
        byte[] key = pinKey != null ? pinKey : sessionKey;
        if (key == null) {
            return new byte[]{4, 0};
        }
        String account = text(d, 5, 20).replaceAll("[^0-9]", "");
        byte[] block = pinBlock(pin, account);
        byte[] enc = tdes(true, key, block);
        byte[] r = new byte[3 + enc.length];
        r[1] = (byte) pin.length();
        r[2] = (byte) enc.length;
        System.arraycopy(enc, 0, r, 3, enc.length);
        return r;
    }

    public static byte[] pinBlock(String pin, String account) {
        StringBuilder p = new StringBuilder(String.format("%02d", pin.length())).append(pin);
        while (p.length() < 16) {
            p.append('F');
        }
        String digits = "0000000000000" + account;
        String acc = "0000" + digits.substring(digits.length() - 13, digits.length() - 1);
        byte[] a = bcd(p.toString());
        byte[] b = bcd(acc);
        for (int i = 0; i < 8; i++) {
            a[i] ^= b[i];
        }
        return a;
    }

    /** 21号文 answer: model, type, version, serial, terminal data encrypted under master key 0, KSN. */
    private byte[] twentyOne(byte[] d) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        field(b, "K205", 6);
        field(b, "01", 2);
        field(b, "V9A1.0.3", 8);
        b.write(serialNumber.length());
        b.write(serialNumber.getBytes(), 0, serialNumber.length());
        byte[] key = masterKeys.containsKey(0) ? masterKeys.get(0) : new byte[16];
        byte[] enc = tdes(true, key, pad((serialNumber + text(d, 1, d.length - 1)).getBytes()));
        b.write(enc.length);
        b.write(enc, 0, enc.length);
        b.write(ksn.length());
        b.write(ksn.getBytes(), 0, ksn.length());
        return b.toByteArray();
    }

    private byte[] mac(byte[] d) {
        int type = d[1] & 0xFF;
        byte[] data = Arrays.copyOfRange(d, 5, 5 + ((d[3] & 0xFF) << 8 | (d[4] & 0xFF)));
        byte[] key = type == 5 ? masterKeys.get(d[0] & 0xFF) : macKey;
        if (key == null) {
            return new byte[]{2};
        }
        byte[] m;
        if (type == 1 || type == 2) {
            m = new byte[8];
            byte[] padded = pad(data);
            for (int i = 0; i < padded.length; i += 8) {
                for (int k = 0; k < 8; k++) {
                    m[k] ^= padded[i + k];
                }
                m = type == 1 || i + 8 < padded.length ? des(key, m, type == 1) : tdes(true, key, m);
            }
        } else {
            m = tdes(true, key, Arrays.copyOf(data, 8));
        }
        byte[] r = new byte[4 + m.length];
        r[1] = (byte) m.length;
        System.arraycopy(m, 0, r, 2, m.length);
        return r;
    }

    private byte[] loadMasterKey(byte[] d) {
        int len = (d[2] & 0xFF) << 8 | (d[3] & 0xFF);
        int off = 4 + len == d.length ? 4 : 5;
        len = (d[off - 2] & 0xFF) << 8 | (d[off - 1] & 0xFF);
        if (len != 8 && len != 16 && len != 24) {
            return new byte[]{1};
        }
        masterKeys.put(d[0] & 0xFF, Arrays.copyOfRange(d, off, off + len));
        return ok();
    }

    /** Each key comes encrypted under the master key with the first 4 bytes of its KCV. */
    private byte[] loadWorkingKeys(byte[] d) {
        byte[] master = masterKeys.get(d[0] & 0xFF);
        if (master == null) {
            return new byte[]{2};
        }
        int i = 2;
        for (int k = 0; k < (d[1] & 0xFF) && i < d.length; k++) {
            int len = d[i + 2] & 0xFF;
            boolean indexed = !((d[i] >= 1 && d[i] <= 3) && (len == 8 || len == 16 || len == 24));
            if (indexed) {
                i++;
                len = d[i + 2] & 0xFF;
            }
            int type = d[i];
            byte[] key = tdes(false, master, Arrays.copyOfRange(d, i + 3, i + 3 + len));
            int chkLen = d[i + 3 + len] & 0xFF;
            byte[] chk = Arrays.copyOfRange(d, i + 4 + len, i + 4 + len + chkLen);
            if (!Arrays.equals(chk, Arrays.copyOf(tdes(true, key, new byte[8]), chkLen))) {
                return new byte[]{3};
            }
            if (type == 1) {
                pinKey = key;
            } else if (type == 2) {
                macKey = key;
            } else {
                trackKey = key;
            }
            i += 4 + len + chkLen;
        }
        return ok();
    }

    private byte[] crypt(boolean encrypt, byte[] key, byte[] data) {
        if (key == null) {
            return new byte[]{2};
        }
        if (data.length % 8 != 0) {
            return new byte[]{3};
        }
        return withLength(0, tdes(encrypt, key, data));
    }

    /** mode, algorithm, key type, key index, optional key, length (2), data. */
    private byte[] decrypt(byte[] d) {
        for (int k : new int[]{0, 8, 16, 24}) {
            int at = 4 + k;
            if (at + 2 <= d.length && ((d[at] & 0xFF) << 8 | (d[at + 1] & 0xFF)) == d.length - at - 2) {
                byte[] key = k > 0 ? Arrays.copyOfRange(d, 4, at)
                        : d[2] == 1 ? pinKey : d[2] == 2 ? macKey : trackKey;
                return crypt(d[0] == 0, key, Arrays.copyOfRange(d, at + 2, d.length));
            }
        }
        return new byte[]{1};
    }

    /** op 1 clears, 2 adds, 3 deletes, 4 lists. */
    private static byte[] paramList(List<byte[]> list, byte[] d) {
        byte[] item = Arrays.copyOfRange(d, 3, d.length);
        switch (d[0]) {
            case 1: list.clear(); return ok();
            case 2: list.add(item); return ok();
            case 3:
                for (byte[] e : list) {
                    if (Arrays.equals(e, item)) {
                        list.remove(e);
                        return ok();
                    }
                }
                return new byte[]{1};
            default:
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (byte[] e : list) {
                    b.write(e, 0, e.length);
                }
                return withLength(0, b.toByteArray());
        }
    }

    private String panField() {
        return pan.length() % 2 == 0 ? pan : pan + "F";
    }

    private byte[] cardTlv(String amount) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // the card's cryptogram over the amount and PAN, under its own key
        byte[] cardKey = Arrays.copyOf(bcd(panField() + panField()), 16);
        byte[] arqc = Arrays.copyOf(tdes(true, cardKey, pad(bcd(amount + panField()))), 8);
        for (byte[] t : new byte[][]{tlv("9F02", amount), tlv("5A", panField()), tlv("5F24", expiry + "31"), tlv("5F34", "01"),
                tlv("9F26", hex(arqc)), tlv("9F27", "80"), tlv("9F36", "0001"), tlv("95", "0000000000"),
                tlv("82", "7C00"), tlv("84", "A000000333010101")}) {
            b.write(t, 0, t.length);
        }
        return b.toByteArray();
    }

    /** track 2 length (2) | track 2 | TLV length (2) | TLV with the requested amount; zeros without an IC card. */
    private byte[] emvResult(byte[] d) {
        if (cardKind != IC && cardKind != RF) {
            return new byte[3];
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] part : new byte[][]{bcd(track2()), cardTlv(amount(d))}) {
            b.write(part.length >> 8);
            b.write(part.length);
            b.write(part, 0, part.length);
        }
        return b.toByteArray();
    }

    private static String amount(byte[] d) {
        String request = hex(d).toUpperCase();
        int at = request.indexOf("9F0206");
        return at < 0 ? "000000000000" : request.substring(at + 6, at + 18);
    }

    /**
     * The full flow (DF71 06) and qPBOC: expiry (4) | card sequence (2) | PIN block (8, the typed PIN
     * under the PIN key or the card read's session key; all F: no PIN) | PAN (LL) | IC data (LL) | PAN (L).
     */
    private byte[] emvExtendedResult(byte[] d) {
        if (cardKind != IC && cardKind != RF) {
            return new byte[0];
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] key = pinKey != null ? pinKey : sessionKey;
        byte[] head = concat(bcd(expiry + "3100" + "0001"), pin == null || pin.isEmpty() || key == null
                ? bcd("FFFFFFFFFFFFFFFF") : tdes(true, key, pinBlock(pin, pan)));
        b.write(head, 0, head.length);
        byte[] panBytes = bcd(panField());
        byte[] ic = cardTlv(amount(d));
        for (byte[] part : new byte[][]{panBytes, ic}) {
            b.write(part.length >> 8);
            b.write(part.length);
            b.write(part, 0, part.length);
        }
        b.write(panBytes.length);
        b.write(panBytes, 0, panBytes.length);
        return b.toByteArray();
    }

    /** The card runs the issuer's scripts when the answer code (8A) is "00". */
    private static byte[] secondAuth(byte[] d) {
        String answer = hex(d).toUpperCase();
        byte[] r = tlv("DF75", answer.contains("8A023030") ? "01" : "02");
        byte[] out = new byte[2 + r.length];
        out[1] = (byte) r.length;
        System.arraycopy(r, 0, out, 2, r.length);
        return out;
    }

    private static byte[] withAtr() {
        byte[] atr = bcd("3B6700002000000000009000");
        byte[] r = new byte[3 + atr.length];
        r[1] = (byte) atr.length;
        System.arraycopy(atr, 0, r, 2, atr.length);
        return r;
    }

    /** SELECT gets its FCI with 9000; any other command 6D00. */
    private byte[] apdu(byte[] d) {
        if (cardKind != IC) {
            return new byte[]{3};
        }
        byte[] c = Arrays.copyOfRange(d, 3, d.length);
        byte[] resp = c.length > 4 && c[1] == (byte) 0xA4
                ? bcd("6F0A8408A000000333010101" + "9000") : bcd("6D00");
        return withLength(0, resp);
    }

    private byte[] readRecord(byte[] d) {
        byte[] data = records.get(d[1] & 0xFF);
        if (data == null) {
            return new byte[]{1, d[1], 0, 0};
        }
        byte[] r = new byte[4 + data.length];
        r[1] = d[1];
        r[2] = (byte) (data.length >> 8);
        r[3] = (byte) data.length;
        System.arraycopy(data, 0, r, 4, data.length);
        return r;
    }

    /** An empty record deletes it. */
    private byte[] writeRecord(byte[] d) {
        int id = d[1] & 0xFF;
        int len = (d[17] & 0xFF) << 8 | (d[18] & 0xFF);
        if (len == 0) {
            return new byte[]{(byte) (records.remove(id) == null ? 1 : 0)};
        }
        if (len > 512) {
            return new byte[]{2};
        }
        records.put(id, Arrays.copyOfRange(d, 19, 19 + len));
        return ok();
    }

    // ---- helpers ----

    static byte[] tlv(String tag, String hexValue) {
        return bcd(tag + String.format("%02X", hexValue.length() / 2) + hexValue);
    }

    static byte[] bcd(String hex) {
        String h = hex.length() % 2 == 0 ? hex : hex + "F";
        byte[] r = new byte[h.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static byte[] pad(byte[] b) {
        return Arrays.copyOf(b, (b.length + 7) / 8 * 8);
    }

    /** Triple DES, ECB, no padding; a 16-byte key is K1 K2 K1. */
    public static byte[] tdes(boolean encrypt, byte[] key, byte[] data) {
        byte[] k = key.length == 8 ? concat(key, key, key) : key.length == 16 ? concat(key, Arrays.copyOf(key, 8)) : key;
        return cipher("DESede", encrypt, k, data);
    }

    /** Single DES with the key's left half (for CBC steps), or triple DES when full is set. */
    private static byte[] des(byte[] key, byte[] block, boolean full) {
        return full ? tdes(true, key, block) : cipher("DES", true, Arrays.copyOf(key, 8), block);
    }

    private static byte[] cipher(String alg, boolean encrypt, byte[] key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance(alg + "/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, alg));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            b.write(p, 0, p.length);
        }
        return b.toByteArray();
    }
}
