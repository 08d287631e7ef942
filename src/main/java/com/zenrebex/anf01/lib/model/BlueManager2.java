package com.zenrebex.anf01.lib.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.zenrebex.anf01.lib.bluetooth.ConnectDevice2;
import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.bluetooth4.ResponseCallback;
import com.zenrebex.anf01.lib.bluetooth4.SendParam;
import com.zenrebex.anf01.lib.charutil.CharUtils;
import com.zenrebex.anf01.lib.charutil.TokenPrefs;
import com.zenrebex.anf01.lib.inter.BlueStateListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the reader over its SPP link. A command frame is "AF", a two-byte length, the command
 * byte and its data, then 0x03 and the XOR of everything after "AF"; the answer has the same frame
 * with a status byte (0 done, 1 failed, 2 timeout, 3 card error, 6 fallback) before TLV data. Every
 * answer is handed back as a map of tag (hex) to value with the status under "0000".
 */
public class BlueManager2 {
    public static final byte CMD_DEVICE_INFO = 0x10;
    public static final byte CMD_BATTERY = 0x11;
    public static final byte CMD_POS_STATUS = 0x12;
    public static final byte CMD_OPEN_CARD = 0x20;
    public static final byte CMD_READ_MAG = 0x21;
    public static final byte CMD_READ_PBOC = 0x22;
    public static final byte CMD_READ_EMV = 0x23;
    public static final byte CMD_READ_PIN = 0x30;
    public static final byte CMD_PIN_BLOCK = 0x31;
    public static final byte CMD_MAC = 0x32;
    public static final byte CMD_FIELD59 = 0x33;
    public static final byte CMD_IMPORT_KEY = 0x34;
    public static final byte CMD_BALANCE = 0x35;
    public static final byte CMD_CANCEL = 0x3F;

    public interface RequesOnResultListener {
        void onResult(boolean success);
    }

    static Context appContext;
    private static BlueManager2 instance;

    List<String> nameFilters;
    final List<AFBleDevice> scannedDevices = new ArrayList<AFBleDevice>();
    BlueStateListener listener;
    AFBleDevice connectedDevice;
    volatile boolean connected;
    final ConnectDevice2 bleClient = new ConnectDevice2();
    private volatile boolean stopped;
    private BluetoothReceiver receiver;
    private DelayHandler delayHandler;

    private BlueManager2() {
    }

    public static synchronized BlueManager2 getInstance(Context context, BlueStateListener listener) {
        if (instance == null) {
            instance = new BlueManager2();
        }
        appContext = context == null ? null : context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    static boolean isDeviceKnown(BlueManager2 m, String address) {
        for (AFBleDevice d : m.scannedDevices) {
            if (d.getAddress().equalsIgnoreCase(address)) return true;
        }
        return false;
    }

    /** With no name filter every name passes; otherwise the name must start with one of them. */
    static boolean isNameAllowed(BlueManager2 m, String name) {
        if (m.nameFilters == null || m.nameFilters.isEmpty()) return true;
        for (String f : m.nameFilters) {
            if (name != null && name.toUpperCase().startsWith(f.toUpperCase())) return true;
        }
        return false;
    }

    static boolean isStopped(BlueManager2 m) {
        return m.stopped;
    }

    public void setFilterList(List<String> filters) {
        nameFilters = filters;
    }

    public List<AFBleDevice> getScanResults() {
        return new ArrayList<AFBleDevice>(scannedDevices);
    }

    public void startScanning(long timeoutMillis) {
        stopped = false;
        scannedDevices.clear();
        if (receiver == null && appContext != null) {
            receiver = new BluetoothReceiver(this);
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            appContext.registerReceiver(receiver, filter);
        }
        if (delayHandler == null) delayHandler = new DelayHandler(this);
        delayHandler.removeMessages(1);
        delayHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.startDiscovery();
    }

    void onDelayTimeout() {
        stopScan();
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.cancelDiscovery();
        if (delayHandler != null) delayHandler.removeMessages(1);
    }

    public void connect(String address, long timeoutMillis) {
        stopped = false;
        stopScan();
        new Thread(new ConnectDeviceTask(this, address, timeoutMillis)).start();
    }

    public boolean isConnected() {
        return connected && bleClient.isConnected();
    }

    public void disconnect() {
        stopped = true;
        boolean was = connected;
        connected = false;
        bleClient.disconnect();
        if (was && listener != null) listener.conDeviceState(2, connectedDevice);
    }

    public void release() {
        disconnect();
        if (receiver != null && appContext != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
        synchronized (BlueManager2.class) {
            instance = null;
        }
    }

    public void cancelTransaction() {
        if (isConnected()) exchange(CMD_CANCEL, null, 3);
    }

    /** Builds one command frame. */
    public static byte[] buildFrame(byte cmd, byte[] data) {
        int len = 1 + (data == null ? 0 : data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('A');
        out.write('F');
        out.write(len >> 8);
        out.write(len & 0xFF);
        out.write(cmd);
        if (data != null) out.write(data, 0, data.length);
        out.write(0x03);
        byte[] body = out.toByteArray();
        byte[] check = new byte[body.length - 2];
        System.arraycopy(body, 2, check, 0, check.length);
        out.write(CharUtils.xorChecksum(check));
        return out.toByteArray();
    }

    /**
     * Reads an answer frame into the tag map; a frame that is short, of another command or with a
     * wrong check byte gives status "0001", no answer "0002".
     */
    public static Map<String, String> parseFrame(byte cmd, byte[] frame) {
        Map<String, String> map = new HashMap<String, String>();
        if (frame == null || (frame.length == 2 && frame[0] == 0x30 && frame[1] == 0x37)) {
            map.put("0000", "0002");
            return map;
        }
        int len = frame.length < 6 ? -1 : ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        if (len < 2 || frame[0] != 'A' || frame[1] != 'F' || frame.length < len + 6 || frame[4] != cmd
                || frame[4 + len] != 0x03) {
            map.put("0000", "0001");
            return map;
        }
        byte[] check = new byte[len + 3];
        System.arraycopy(frame, 2, check, 0, check.length);
        if ((byte) CharUtils.xorChecksum(check) != frame[len + 5]) {
            map.put("0000", "0001");
            return map;
        }
        map.put("0000", String.format("%04X", frame[5] & 0xFF));
        byte[] tlv = new byte[len - 2];
        System.arraycopy(frame, 6, tlv, 0, tlv.length);
        ArrayList<ParamConfig> items = CharUtils.parseTlv(tlv);
        if (items == null) {
            map.put("0000", "0001");
            return map;
        }
        for (ParamConfig p : items) {
            String tag = String.format("%02X", (int) p.getPrefix());
            if (p.getVersion() == 2) tag += String.format("%02X", (int) p.getSuffix());
            map.put(tag, p.getLabel());
        }
        return map;
    }

    private Map<String, String> exchange(byte cmd, byte[] data, int timeoutSeconds) {
        if (!isConnected()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("0000", "0001");
            return map;
        }
        return parseFrame(cmd, bleClient.sendCommand(buildFrame(cmd, data), timeoutSeconds));
    }

    private static byte[] join(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            byte[] b = p == null ? new byte[0] : p instanceof byte[] ? (byte[]) p : p instanceof String ? ((String) p).getBytes()
                    : new byte[]{((Number) p).byteValue()};
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    private static String ascii(String hex) {
        return hex == null ? null : new String(CharUtils.toChars(CharUtils.hexToBytes(hex)));
    }

    /** 01 terminal SN and 07 KSN (ASCII as hex), 08 PIN input type (decimal), 0C token flag. */
    public Map<String, String> getDeviceInfo() {
        Map<String, String> map = exchange(CMD_DEVICE_INFO, null, 5);
        if (map.get("08") != null) map.put("08", String.valueOf(Integer.parseInt(map.get("08"), 16)));
        return map;
    }

    public Map<String, String> getBatteryInfo() {
        return exchange(CMD_BATTERY, null, 5);
    }

    public Map<String, String> getPosStatus() {
        return exchange(CMD_POS_STATUS, null, 5);
    }

    /** Waits for a card; 01 holds the card kind as a character (1 stripe, 2 PBOC, 3 EMV, 4 fallback). */
    public Map<String, String> startCardRead(char cardType, int timeoutSeconds, String amount, int transType) {
        Map<String, String> map = exchange(CMD_OPEN_CARD, join((int) cardType, timeoutSeconds, amount, transType), timeoutSeconds + 5);
        if (map.get("01") != null) map.put("01", ascii(map.get("01")).length() == 0 ? null : new String(new char[]{(char) Integer.parseInt(map.get("01"), 16)}));
        return map;
    }

    public Map<String, String> readCard(String transLogo) {
        return exchange(CMD_READ_MAG, join(transLogo), 10);
    }

    public Map<String, String> readPbocCard(int transType, String amount, String transLogo) {
        return exchange(CMD_READ_PBOC, join(transType, amount, transLogo), 30);
    }

    public Map<String, String> readEmvCard(int transType, String amount, String transLogo) {
        return exchange(CMD_READ_EMV, join(transType, amount, transLogo), 30);
    }

    /** 01 the PIN length (decimal, "0" when none was entered), 02 the PIN block. */
    public Map<String, String> readPin(long timeoutSeconds) {
        Map<String, String> map = exchange(CMD_READ_PIN, join((int) timeoutSeconds), (int) timeoutSeconds + 5);
        if (map.get("01") != null) map.put("01", String.valueOf(Integer.parseInt(map.get("01"), 16)));
        return map;
    }

    public Map<String, String> readPinBlock(byte[] pinBlock, int cardLogo) {
        return exchange(CMD_PIN_BLOCK, join(pinBlock, cardLogo), 10);
    }

    /** 01 the MAC of the hex data. */
    public Map<String, String> calcMac(String hexData, boolean useMacKey) {
        return exchange(CMD_MAC, join(CharUtils.hexToBytes(hexData), useMacKey ? 1 : 0), 10);
    }

    /** 59 the enciphered serial number for field 59. */
    public Map<String, String> readField59() {
        return exchange(CMD_FIELD59, null, 10);
    }

    public boolean importKey(byte[] keys) {
        return "0000".equals(exchange(CMD_IMPORT_KEY, keys, 10).get("0000"));
    }

    public Map<String, String> queryBalance(Boolean display, int type, String amount, String extra) {
        return exchange(CMD_BALANCE, join(display ? 1 : 0, type, amount, extra == null ? "" : extra), 10);
    }

    /** A reader whose firmware works with a downloaded token says so with 0C = "01". */
    public static boolean needsDownload(Map<String, String> deviceInfo) {
        return deviceInfo != null && "01".equals(deviceInfo.get("0C"));
    }

    /** Fetches the token of this KSN from the token service and keeps it in TokenPrefs. */
    public static void requestToken(final String ksn, final RequesOnResultListener l) {
        new Thread(new WriteDataTask(ksn, new ResponseCallback<String>() {
            @Override
            public void onResponse(String token) {
                boolean ok = token != null && token.length() > 0;
                if (ok) TokenPrefs.getInstance(appContext).putValue(ksn, token);
                if (l != null) l.onResult(ok);
            }

            @Override
            public void onStateCode(int stateCode) {
            }
        })).start();
    }

    /**
     * Signs the transaction with the native token library; without that library (or with no
     * token) there is no signature and null is returned.
     */
    public static String buildPassword(SendParam p) {
        try {
            AFToken token = new AFToken();
            token.init(appContext);
            String sign = token.getOrderParam(p.getMastKey(), p.getDevicesKSN(), p.getPinBlock(),
                    p.getIcCardData() != null ? p.getIcCardData() : p.getTransactionNumber(), p.getMacData());
            token.free();
            return sign;
        } catch (UnsatisfiedLinkError e) {
            CharUtils.logError("BlueManager", "no token library: " + e.getMessage());
            return null;
        }
    }
}
