/*
 * Stand-in for the reader's EMV kernel library (com.dorvovan.libpboc, a native library, not
 * served). A plain kernel: it keeps the CAPKs, AIDs and terminal attributes it is given, and its
 * flow asks for the amount, reads the card's track 2 through the driver's fetch handler, asks to
 * confirm the card number and the PIN, and answers in the reader's result layout:
 * track 2 length (2) | track 2 | TLV length (2) | TLV (5A, 5F24, 9F02).
 */
package com.dorvovan.libpboc;

import com.dorvovan.libpboc.callback.AppInfo;
import com.dorvovan.libpboc.callback.CerInfo;
import com.dorvovan.libpboc.callback.ConfirmCardNoInfo;
import com.dorvovan.libpboc.callback.InputPwdInfo;
import com.dorvovan.libpboc.callback.ReadCardAgainInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmvL2 {
    private static EmvL2 instance;

    private final List<byte[]> capks = new ArrayList<>();
    private final List<byte[]> aids = new ArrayList<>();
    private byte[] terminalAttribute;
    private String appId;
    private String amount = "000000000000";
    private int selectedApp = 1;
    private boolean cardNoConfirmed;

    /** The kernel's questions; the driver answers them through the setters below. */
    public interface OnEmvL2Listener {
        void onSelectApp(AppInfo appInfo);

        void onConfirmCardNo(ConfirmCardNoInfo info);

        void onReadCardAgain(ReadCardAgainInfo info);

        void onRequestConfirm();

        default void onRequestAmount() {
            onRequestInput();
        }

        default void onRequestInput() {
        }

        default void onInputPin(InputPwdInfo info) {
            onInputPwd(info);
        }

        default void onInputPwd(InputPwdInfo info) {
        }

        default void onConfirmCertInfo(CerInfo info) {
            onConfirmCer(info);
        }

        default void onConfirmCer(CerInfo info) {
        }
    }

    /** How the kernel reaches the card: an APDU through the reader, or the card's track data. */
    public interface EmvFetchDataHandler {
        byte[] exchangeApdu(byte[] request);

        default byte[] fetchData() {
            return fetchTrack();
        }

        default byte[] fetchTrack() {
            return null;
        }
    }

    public static synchronized EmvL2 getInstance() {
        if (instance == null) {
            instance = new EmvL2();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int setCapk(byte[] data, int len) {
        capks.add(Arrays.copyOf(data, len));
        return 1;
    }

    public int delOneCapk(byte[] data, int len) {
        return remove(capks, Arrays.copyOf(data, len));
    }

    public void delAllCapk() {
        capks.clear();
    }

    public int setAid(byte[] data, int len) {
        aids.add(Arrays.copyOf(data, len));
        return 1;
    }

    public int delOneAid(byte[] data, int len) {
        return remove(aids, Arrays.copyOf(data, len));
    }

    public void delAllAid() {
        aids.clear();
    }

    private static int remove(List<byte[]> list, byte[] item) {
        for (int i = 0; i < list.size(); i++) {
            if (Arrays.equals(list.get(i), item)) {
                list.remove(i);
                return 1;
            }
        }
        return 0;
    }

    public int setTerminalAttribute(byte[] data, int len) {
        terminalAttribute = Arrays.copyOf(data, len);
        return 1;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void importInput(String amount) {
        setAmount(amount);
    }

    public void selectApp(int index) {
        selectedApp = index;
    }

    public void confirmCardNo(boolean ok) {
        cardNoConfirmed = ok;
    }

    public void confirmCertInfo(boolean ok) {
    }

    public void confirmCer(boolean ok) {
    }

    public void setPinResult(boolean entered, boolean bypass) {
    }

    public void confirmInputPwd(boolean entered, boolean bypass) {
    }

    public void setConfirmResult(boolean ok) {
    }

    public void importConfirmResult(boolean ok) {
    }

    public byte[] startEmvProcess(byte[] tlv, int len, boolean extended, byte[] option,
                                  EmvFetchDataHandler handler, OnEmvL2Listener listener) {
        return startProcess(tlv, len, extended, option, handler, listener);
    }

    public byte[] startProcess(byte[] tlv, int len, boolean extended, byte[] option,
                               EmvFetchDataHandler handler, OnEmvL2Listener listener) {
        listener.onRequestAmount();
        if (aids.size() > 1) {
            List<String> labels = new ArrayList<>();
            for (byte[] aid : aids) {
                labels.add(hex(aid));
            }
            listener.onSelectApp(new AppInfo(labels));
        }
        byte[] track = handler.fetchData();
        String track2 = track == null ? "" : hex(track).toUpperCase();
        int sep = track2.indexOf('D');
        if (sep < 12 || track2.length() < sep + 5) {
            return new byte[3];
        }
        String pan = track2.substring(0, sep);
        cardNoConfirmed = false;
        listener.onConfirmCardNo(new ConfirmCardNoInfo(pan));
        if (!cardNoConfirmed) {
            return new byte[3];
        }
        listener.onInputPin(new InputPwdInfo(2, 3));
        ByteArrayOutputStream tags = new ByteArrayOutputStream();
        tlv(tags, 0x5A, pan.length() % 2 == 0 ? pan : pan + "F");
        tlv(tags, 0x5F24, track2.substring(sep + 1, sep + 5) + "31");
        tlv(tags, 0x9F02, amount);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        block(out, track);
        block(out, tags.toByteArray());
        return out.toByteArray();
    }

    /** Applies the issuer's answer: script result DF75 01 (done) when the answer is approved (8A "00"). */
    public byte[] secondAuthorize(byte[] data, int len) {
        String answer = hex(Arrays.copyOf(data, len)).toUpperCase();
        ByteArrayOutputStream tags = new ByteArrayOutputStream();
        tlv(tags, 0xDF75, answer.contains("8A023030") ? "01" : "02");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        block(out, tags.toByteArray());
        return out.toByteArray();
    }

    private static void block(ByteArrayOutputStream out, byte[] data) {
        out.write(data.length >> 8);
        out.write(data.length);
        out.write(data, 0, data.length);
    }

    private static void tlv(ByteArrayOutputStream out, int tag, String hexValue) {
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag);
        out.write(hexValue.length() / 2);
        for (int i = 0; i + 1 < hexValue.length(); i += 2) {
            out.write(Integer.parseInt(hexValue.substring(i, i + 2), 16));
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
