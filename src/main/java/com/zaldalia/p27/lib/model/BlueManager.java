/*
 * Drives a Bluetooth peripheral: it scans for devices, connects on a worker thread, and exchanges
 * framed command and reply messages whose bodies are built from hex TLV strings. Nearly every
 * public command follows one path. It checks isConnected and usually advances orderSSC with
 * dealSSC. It then wraps a body with DCPackageOrder.getLRCSendOrder under a class byte and a code
 * byte and sends it through sendOrder. Finally it turns the verified reply into a boolean with
 * praseRes2Bool, or into a string map whose key "0000" holds a status code and whose other keys
 * come from list2Map. Scan and connection events arrive through mReceiver (classic) or blelis
 * (BLE) and go to one BlueStateListener. One shared instance is built by creatBlueManager and
 * released by onDestroy.
 */
package com.zaldalia.p27.lib.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth3.ConnectDevice;
import com.zaldalia.p27.lib.bluetooth4.BleConnectDevice;
import com.zaldalia.p27.lib.bluetooth4.DcBle;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.bluetooth4.DcBleListener;
import com.zaldalia.p27.lib.inter.BlueStateListener;
import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zaldalia.p27.lib.util.DCPackageOrder;
import com.zaldalia.p27.lib.util.Global;
import com.zaldalia.p27.lib.util.HexStr;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All connection, scan and protocol state lives in this one mutable instance. Commands block in
 * sendOrder and share orderSSC, sendMsg, infoMap and the read cursors, so callers should issue one
 * command at a time.
 */
public class BlueManager {
    private static final String TAG = "BlueManager";

    /**
     * Handler message id that ends a classic discovery once its timeout elapses; mHandler compares
     * msg.what against it.
     */
    private static final int STOP_BTH_DISCOVERY = 1;

    /**
     * Shared instance returned by creatBlueManager; onDestroy sets it back to null, so the next
     * creatBlueManager call builds a fresh manager and registers a new receiver.
     */
    public static BlueManager blueManager;
    /**
     * Context from the first creatBlueManager call, used to register and unregister mReceiver and
     * passed to ConnectDevice.connectDevice; later calls don't replace it while the instance
     * exists.
     */
    private static Context mContext;

    /**
     * Formats the current date as six digits yyMMdd for tag 9A and for tag 04 of startCSwiper.
     */
    private static SimpleDateFormat sdf_Tag_9A = new SimpleDateFormat("yyMMdd");
    /**
     * Formats the current time as six digits HHmmss for tag 9F21.
     */
    private static SimpleDateFormat sdf_Tag_9F21 = new SimpleDateFormat("HHmmss");

    //要搜索的所有服务
    private List<String> uuidList = null;
    /**
     * Substrings a device name must contain to be listed; null lets every name through (see
     * isMatchFilter).
     */
    private List<String> m_btNameFilter = null;
    /**
     * Classic connection channel, created by creatBlueManager on the non-BLE path and used by
     * startConnect, sendOrder and disconnectDevice.
     */
    private ConnectDevice connectDevice;
    /**
     * creatBlueManager sets this to false, so the classic branches (ConnectDevice and mReceiver)
     * are the ones taken; the BLE branches depend on bleConDevice, which is only built when this
     * is true.
     */
    private boolean isBLE = false;//默认3.0

    //搜索到的所有设备
    private List<DcBleDevice> devices = new ArrayList<>();
    /**
     * Local default adapter, read when the instance is built; used for discovery and for the power
     * cycle in clearDevice.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * True from startDiscovery until the scan ends; stopDiscovery and blelis action 9 clear it,
     * and startConnect reads it to stop a scan before connecting.
     */
    private boolean isScanning = false;
    /**
     * Gate checked first by every command method: set after a successful classic connect or BLE
     * action 6, cleared by a disconnect event or a failed connect.
     */
    private boolean isConnected = false;
    /**
     * Receives scan states (1 = device found, 0 = scan over) and connection states (1 = connected,
     * 0 = failed, 2 = disconnected); replaced on every creatBlueManager call.
     */
    private BlueStateListener blueStateListener;

    /**
     * BLE connection channel; its callbacks come back through blelis.
     */
    private BleConnectDevice bleConDevice;
    /**
     * Device of the current or last connection, filled from ConnectDevice.getConnDevice or the
     * action-6 payload and compared with the device in ACL-disconnect broadcasts.
     */
    private DcBleDevice conDevice;
    /**
     * Sequence number placed in each frame; dealSSC advances it before most commands, and commands
     * that skip dealSSC reuse the current value.
     */
    private char orderSSC = (char) 0;
    // 向设备发送的指令，根据业务需求改变指令
    private byte[] sendMsg = null;



    /**
     * Routes BLE callbacks by dcBle.getAction(): 0 is a found device, 9 the end of a scan, 5 a
     * disconnect, 6 a finished initialisation (treated as connected) and 10 an error. The
     * remaining codes are only logged, and a null dcBle is ignored.
     */
    DcBleListener blelis = new DcBleListener() {
        @Override
        public void onComplete( DcBle dcBle) {
            DCCharUtils.showLogD(TAG, " DcBleListener onComplete  dcBle.getMsg()");
            if (dcBle != null) {
                DCCharUtils.showLogD(TAG, "dcBle.getMsg() >>>>> " + dcBle.getMsg());

                switch (dcBle.getAction()) {
                    //连接成功
                    case 1:
                        DCCharUtils.showLogD(TAG, " ConnectOk");
                        break;

                    //发现蓝牙设备 AddName（该广播是在搜索过程中，因此需要对搜索到的设备进行过滤）
                    case 0:
                        DCCharUtils.showLogD(TAG, " AddOk");
                        // Action 0 carries the found device as its biz object. It is added and
                        // reported with state 1 only when its name passes isMatchFilter. Unlike
                        // the classic receiver, nothing here drops a device already in the list.
                        DcBleDevice mDevice = (DcBleDevice) dcBle.getBiz();
                        if (mDevice != null) {
                            if (isMatchFilter(mDevice.getDeviceName())) {
                                devices.add(mDevice);
                                blueStateListener.scanDeviceState(1, mDevice);
                            }
                        }
                        break;

                    //停止扫描
                    case 9:
                        DCCharUtils.showLogD(TAG, "回调函数中的。。。停止扫描");
                        // Checking isScanning keeps the scan-ended state 0 to one report when
                        // stopDiscovery has already cleared the flag and reported it.
                        if (isScanning) {
                            isScanning = false;
                            blueStateListener.scanDeviceState(0, null);
                        }
                        break;

                    //读取数据成功
                    case 2:
                        DCCharUtils.showLogD(TAG, " 读取数据成功 ");
                        String revHexStr = dcBle.getMsg();
                        DCCharUtils.showLogD(TAG, " ReadOk get the hexString is >>>>> " + revHexStr);
                        break;

                    //写入数据成功
                    case 3:
                        DCCharUtils.showLogD(TAG, " 写入数据成功 ");
                        break;

                    //断开蓝牙连接
                    case 5:
                        DCCharUtils.showLogD(TAG, " 断开蓝牙连接 ");
                        // With no conDevice recorded the event changes nothing; otherwise the link
                        // is marked down and state 2 is reported.
                        if (conDevice != null) {
                            isConnected = false;
                            blueStateListener.conDeviceState(2, conDevice);
                        }
                        break;

                    //初始化成功
                    case 6:
                        DCCharUtils.showLogD(TAG, " 初始化成功 ");
                        // On BLE, initialisation success is what marks the link usable: the biz
                        // object becomes conDevice and state 1 goes to the listener.
                        isConnected = true;
                        conDevice = (DcBleDevice) dcBle.getBiz();
                        blueStateListener.conDeviceState(1, conDevice);
                        break;

                    //接受到响应蓝牙服务的广播
                    case 8:
                        DCCharUtils.showLogD(TAG, "成功启动蓝牙service");
                        break;

                    //读取距离成功
                    case 7:
                        DCCharUtils.showLogD(TAG, "读取距离成功");
                        break;

                    //错误处理
                    case 10:
                        int errorCode = dcBle.getStatus();
                        String errorMsg = dcBle.getMsg();
                        // For action 10 the biz object is the device address string, unlike
                        // actions 0 and 6, where it is a DcBleDevice.
                        String deviceAddress = (String) dcBle.getBiz();
                        DCCharUtils.showLogD(TAG, "errorCode::" + errorCode + ">>>errorMsg::" + errorMsg + ">>>deviceAddress::" + deviceAddress);
                        // Codes 105 and 102 both report a failed connection (state 0) with
                        // whatever conDevice holds, possibly null. Code 124 reports scan state 0
                        // without clearing isScanning. Any other error code is only logged.
                        if (errorCode == 105) {
                            blueStateListener.conDeviceState(0, conDevice);
                        } else if (errorCode == 102) {
                            blueStateListener.conDeviceState(0, conDevice);
                        } else if (errorCode == 124) {
                            DCCharUtils.showLogD(TAG, "ERROR_BIND_SERVICES");

                            blueStateListener.scanDeviceState(0, null);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Keeps startConnect from starting overlapping attempts; set before the worker thread starts
     * and cleared in its finally block.
     */
    private boolean isConnecting = false;
    //=======================================================================
    //########电子密码本与P27交互信息#########################################
    private int packLen = 256;        //与P27每次数据传输包长
    /**
     * Count of readUserInfo replies, starting at 1; only the first reply starts with the two
     * length characters.
     */
    private int curPack = 1;        //电子密码本中包的序号，读取数据
    /**
     * Total characters to read, including the two length characters; fixed from the first reply.
     */
    private int countLen = 0;        //数据总长度(前2字节字符串长度)


    /**
     * Offset sent with the next readUserInfo request.
     */
    private int pyAddress = 0;        ///数据长度与偏移
    /**
     * End offset of the latest readUserInfo request; reading stops once countLen is no greater
     * than this.
     */
    private int curLen = 0;            //电子密码本中当前的累计数据长度与下次开始读取数据偏移量
    /**
     * Length sent with the next readUserInfo request, never more than packLen.
     */
    private int dLen = 0;
    /**
     * Result of the current readUserInfo run: the text read so far stays under "01" between
     * recursive calls, and the status is under "0000".
     */
    private Map<String, String> infoMap = new HashMap<>();


    //##############################################################

    private BlueManager() {
    }

    /**
     * Returns the shared instance and builds it on the first call. isBLE is forced to false, so a
     * ConnectDevice is created and mReceiver is registered with the given context. The listener is
     * replaced on every call, so only the most recent caller receives events. The isRegist check
     * before registering keeps the receiver from being registered twice.
     */
    public static BlueManager creatBlueManager(Context context, BlueStateListener listener) {

        if (blueManager == null) {
            mContext = context;
            DCCharUtils.showLogD(TAG, "blueManager is null...");
            blueManager = new BlueManager();
            blueManager.isBLE = false;
            DCCharUtils.showLogD(TAG, "isBLE::" + blueManager.isBLE);
            if (blueManager.isBLE) {
                blueManager.bleConDevice = new BleConnectDevice(context);
                blueManager.bleConDevice.setDcBleListener(blueManager.blelis);
            } else {
                blueManager.connectDevice = new ConnectDevice();
                if (blueManager.isRegist)
                    blueManager.unRegistReceive();
                blueManager.isRegist = true;
                blueManager.regisitBluetoothReceiver();
            }

        }
        blueManager.blueStateListener = listener;
        return blueManager;
    }

    /**
     * 搜索蓝牙设备
     */
    public void startDiscovery(long time) {
        // Clears the previous results and starts a scan lasting at least 15 seconds. On the
        // classic path, found devices arrive through mReceiver and a delayed STOP_BTH_DISCOVERY
        // message ends the scan through stopDiscovery. On the BLE path, BleConnectDevice runs the
        // scan and reports through blelis.
        if (devices != null) {
            devices.clear();
        }
        long stTime = time;
        // Floor on the scan time: a request of 5000 ms becomes 15000 ms, while 20000 ms is kept.
        if (time < 1000 * 15) {
            stTime = 1000 * 15;
        }
        isScanning = true;
        if (!isBLE) {
            DCCharUtils.showLogD(TAG, "正在搜索>>>蓝牙版本:3.0");
            // Retries adapter.startDiscovery() every 100 ms on the calling thread, blocking it;
            // the loop ends only on success or when the adapter is found disabled, which ends the
            // scan at once with state 0.
            while (!bluetoothAdapter.startDiscovery()) {
                if (!bluetoothAdapter.isEnabled()) {
                    isScanning = false;
                    blueStateListener.scanDeviceState(0, null);
                    return;
                }
                DCCharUtils.showLogD(TAG, "startDiscovery failed, try again...");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // mHandler calls stopDiscovery once stTime has passed; stopDiscovery doesn't remove
            // this message, so a pending stop still fires after a manual stop.
            mHandler.sendEmptyMessageDelayed(STOP_BTH_DISCOVERY, stTime);
        } else {
            DCCharUtils.showLogD(TAG, "正在搜索>>>蓝牙版本:4.0");
            // A BLE scan passes the UUID filter (null when none was set) and the duration to
            // BleConnectDevice.
            bleConDevice.startScan(uuidList, stTime);
        }
    }

    /**
     * 关闭蓝牙搜索
     */
    public void stopDiscovery() {
        // Cancels a running scan and always reports scan state 0, even when the adapter wasn't
        // discovering. isScanning is cleared only when isDiscovering was true. On the classic path
        // the thread sleeps 1 s after cancelDiscovery, so callers such as startConnect wait at
        // least that long.
        DCCharUtils.showLogD(TAG, "stopDiscovery...");

        if (bluetoothAdapter.isDiscovering()) {
            isScanning = false;
            // The classic adapter's isDiscovering decides here even for BLE, so a BLE scan is
            // stopped only when that call returns true.
            if (isBLE) {
                bleConDevice.stopScan();
            } else {
                bluetoothAdapter.cancelDiscovery();
                SystemClock.sleep(1000);
                DCCharUtils.showLogD(TAG, "bluetoothAdapter.is Discovering..." + bluetoothAdapter.isDiscovering());
            }
        } else
            DCCharUtils.showLogD(TAG, "bluetoothAdapter.is not Discovering...");
        blueStateListener.scanDeviceState(0, null);
    }


    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the manager; that thread needs a Looper, and stopDiscovery runs on it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STOP_BTH_DISCOVERY) {
                DCCharUtils.showLogD(TAG, "receive delay msg");
                stopDiscovery();

            }
        }

    };

    /**
     * 连接蓝牙设备
     */
    public void startConnect(final String addStr, long time) {
        // Connects to the given address on a new thread and reports the result through
        // conDeviceState. It stops any running scan first, and returns at once if another connect
        // is still running. On the classic path, a failed first attempt is followed by a 2 s
        // pause, clearDevice to remove the pairing, and one retry. On BLE only the request is made
        // here; the result comes later as blelis action 6 or 10.
        DCCharUtils.showLogD(TAG, "link begin" + addStr);
        if (isScanning) {
            stopDiscovery();
        }
        // isConnected is cleared before the isConnecting check, so a second call during a pending
        // connect marks the manager disconnected until the first attempt sets the flag again.
        isConnected = false;
        DCCharUtils.showLogD(TAG, "开始连接>>>addStr::" + addStr);

        if (isConnecting)
            return;

        isConnecting = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isBLE) {
                        DCCharUtils.showLogD(TAG, "20160201-1838");
                        // time goes straight to ConnectDevice.connectDevice, which decides its
                        // unit.
                        connectDevice.connectDevice(addStr, mContext, time);
                        if (connectDevice.isDeviceConnected()) {
                            DCCharUtils.showLogD(TAG, "连接" + addStr + "成功1");
                            isConnected = true;
                            conDevice = connectDevice.getConnDevice();
                            DCCharUtils.showLogD(TAG, "conDeviceState(1, conDevice)回调前");
                            blueStateListener.conDeviceState(1, conDevice);
                            DCCharUtils.showLogD(TAG, "conDeviceState(1, conDevice)回调后");
                        } else {
                            DCCharUtils.showLogD(TAG, "连接2" + addStr);
                            SystemClock.sleep(2000);
                            DCCharUtils.showLogD(TAG, "连接2" + addStr + "before clear ");
                            // The retry starts from an unpaired device. clearDevice can block for
                            // 4 s plus up to 7 s of polling, and up to 20 s more if it has to turn
                            // the adapter off and on.
                            clearDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addStr));
                            DCCharUtils.showLogD(TAG, "连接2" + addStr + "after clear ");
                            connectDevice.connectDevice(addStr, mContext, time);
                            if (connectDevice.isDeviceConnected()) {
                                DCCharUtils.showLogD(TAG, "连接" + addStr + "成功2");
                                isConnected = true;
                                conDevice = connectDevice.getConnDevice();
                                blueStateListener.conDeviceState(1, conDevice);
                            } else {
                                isConnected = false;
                                DCCharUtils.showLogD(TAG, "连接" + addStr + "失败");
                                // conDevice here still holds the device of an earlier connection,
                                // or null.
                                blueStateListener.conDeviceState(0, conDevice);
                            }
                        }
                    } else {
                        bleConDevice.connect(addStr);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally resets the guard even when connectDevice throws, so a later
                    // startConnect can try again; the exception itself is only printed.
                    isConnecting = false;
                }
            }
        }).start();

    }

    private void clearDevice(BluetoothDevice device) {
        // Removes the pairing by calling the hidden removeBond method through reflection. It then
        // waits 4 s and polls the bond state once per second for up to 7 s. If the bond is still
        // there, the adapter is disabled and re-enabled, with a wait of up to 10 s for each
        // change; a timeout in either wait returns early and leaves the adapter as it is. Any
        // exception, a missing method included, is logged and swallowed.
        try {
            Method m = BluetoothDevice.class.getMethod("removeBond");
            m.invoke(device);

            int nStep = 0;
            SystemClock.sleep(4000);
            while (device.getBondState() != BluetoothDevice.BOND_NONE && nStep < 7) {
                SystemClock.sleep(1000);
                nStep++;
                Log.d("qxjtest", "clear pair");
            }
            // nStep reaches 7 only when all seven polls ran, and that case triggers the adapter
            // off/on cycle.
            if (nStep == 7) {
                Log.d("qxjtest", "timeout1");
                bluetoothAdapter.disable();
                int count = 0;
                while (bluetoothAdapter.isEnabled() && count < 10) {
                    count++;

                    SystemClock.sleep(1000);
                    Log.d("qxjtest", "disable waiting");

                }
                if (count == 10) {
                    Log.d("qxjtest", "close failed");
                    return;
                }
                Log.d("qxjtest", "before enable");

                bluetoothAdapter.enable();

                Log.d("qxjtest", "after enable");
                count = 0;
                while (!bluetoothAdapter.isEnabled() && count < 10) {
                    count++;
                    SystemClock.sleep(1000);
                    Log.d("qxjtest", "enable waiting");

                }
                if (count == 10) {
                    Log.d("qxjtest", "open failed");
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("qxjtest", e.getMessage());
        }
    }

    public boolean initDevice(String[] strArr) {
        // Public entry to writeDeviceInfo. Returns false when not connected or when an exception
        // escapes, such as one from a null array.
        DCCharUtils.showLogD(TAG, "initDevice...");
        if (!isConnected) {
            return false;
        }
        try {
            return writeDeviceInfo(strArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 写入设备信息
     */
    private boolean writeDeviceInfo(String[] strArr) {
        // Sends command F1/03 with tags 01 to 0B taken from array positions 0 to 10; null or empty
        // entries are left out, so the device gets only the fields supplied. The array must have
        // exactly 11 entries, otherwise nothing is sent and false is returned. Values must already
        // be hex text, because the joined TLV string goes through hexString2ByteArray.
        DCCharUtils.showLogD(TAG, "writeDeviceInfo...");
        if (strArr.length != 11)
            return false;
        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = strArr[0];
        String strTag_02 = strArr[1];
        String strTag_03 = strArr[2];
        String strTag_04 = strArr[3];
        String strTag_05 = strArr[4];
        String strTag_06 = strArr[5];
        String strTag_07 = strArr[6];
        String strTag_08 = strArr[7];
        String strTag_09 = strArr[8];
        String strTag_0A = strArr[9];
        String strTag_0B = strArr[10];

        if (strTag_01 == null || "".equals(strTag_01)) {
            strTag_01 = "";
        } else {
            strTag_01 = packSendTLV("01", strTag_01);
        }
        if (strTag_02 == null || "".equals(strTag_02)) {
            strTag_02 = "";
        } else {
            strTag_02 = packSendTLV("02", strTag_02);
        }
        if (strTag_03 == null || "".equals(strTag_03)) {
            strTag_03 = "";
        } else {
            strTag_03 = packSendTLV("03", strTag_03);
        }
        if (strTag_04 == null || "".equals(strTag_04)) {
            strTag_04 = "";
        } else {
            strTag_04 = packSendTLV("04", strTag_04);
        }
        if (strTag_05 == null || "".equals(strTag_05)) {
            strTag_05 = "";
        } else {
            strTag_05 = packSendTLV("05", strTag_05);
        }

        // 不足32位时补F
        if (strTag_06 == null || "".equals(strTag_06)) {
            strTag_06 = "";
        } else {
            // Tag 06 is padded on the right with 'F' to 32 hex characters: "1234" becomes "1234"
            // followed by 28 'F's. A value of 32 characters or more is sent unchanged.
            int fd = strTag_06.length();
            for (int i = fd; i < 32; i++) {
                strTag_06 += "F";
            }
            strTag_06 = packSendTLV("06", strTag_06);
        }
        if (strTag_07 == null || "".equals(strTag_07)) {
            strTag_07 = "";
        } else {
            strTag_07 = packSendTLV("07", strTag_07);
        }
        if (strTag_08 == null || "".equals(strTag_08)) {
            strTag_08 = "";
        } else {
            strTag_08 = packSendTLV("08", strTag_08);
        }
        if (strTag_09 == null || "".equals(strTag_09)) {
            strTag_09 = "";
        } else {
            strTag_09 = packSendTLV("09", strTag_09);
        }
        if (strTag_0A == null || "".equals(strTag_0A)) {
            strTag_0A = "";
        } else {
            strTag_0A = packSendTLV("0A", strTag_0A);
        }
        if (strTag_0B == null || "".equals(strTag_0B)) {
            strTag_0B = "";
        } else {
            strTag_0B = packSendTLV("0B", strTag_0B);
        }


        String hexTLVStr = strTag_01 + strTag_02 + strTag_03 + strTag_04 + strTag_05 + strTag_06 + strTag_07 + strTag_08 + strTag_09 + strTag_0A
                + strTag_0B;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);

        // Frame parameters: the characters 'L', 'K' and '/', then class F1 and code 03, the
        // sequence number, the body and a trailing 0x03. praseRes2Bool later needs the reply to
        // echo the same class and code.
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0xF1, (char) 0x03, orderSSC, bodyBytes, (char) 0x03);
        DCCharUtils.showLogD(TAG, "sendMsg::" + sendMsg);

        // A timeout of 0 makes sendOrder use its default of 30.
        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        return praseRes2Bool(receiveRes, (char) 0xF1, (char) 0x03);
    }

    /**
     * 文件下载相关指令
     */
    public boolean updateHardware() {
        // Sends command 1D/09 with three fixed tags: 01 = 01, 02 = 00000000, and an empty tag 03
        // that packSendTLV writes as the tag with a zero length. Returns true only when the reply
        // echoes 1D/09 with status '00'.
        DCCharUtils.showLogD(TAG, "updateHardware...");
        if (!isConnected) {
            return false;
        }
        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = packSendTLV("01", "01");
        String strTag_02 = packSendTLV("02", "00000000");
        String strTag_03 = packSendTLV("03", "");

        String hexTLVStr = strTag_01 + strTag_02 + strTag_03;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1D, (char) 0x09, orderSSC, bodyBytes, (char) 0x03);

        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        return praseRes2Bool(receiveRes, (char) 0x1D, (char) 0x09);
    }

    public boolean deleteInitData() {
        // Sends command 1C/1A with no body and returns whether the reply echoed 1C/1A with status
        // '00'.
        DCCharUtils.showLogD(TAG, "deleteInitData...");
        if (!isConnected) {
            return false;
        }
        dealSSC();
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1C, (char) 0x1A, orderSSC, null, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + receiveRes);
        return praseRes2Bool(receiveRes, (char) 0x1C, (char) 0x1A);
    }

    /**
     * 发送用户信息到P27
     */
    public boolean writeUserInfo(String userInfo) {
        // Writes a string to the device in pieces with command 1E/06. The UTF-8 bytes get a
        // two-byte big-endian length prefix and are cut into packLen (256) byte pieces. Each piece
        // goes out as tag 01 holding a 2-byte offset, a 2-byte piece length and the piece itself,
        // with its own sequence number. Example: 300 bytes of text make a 302-byte buffer, sent as
        // offset 0 length 256, then offset 256 length 46.
        DCCharUtils.showLogD(TAG, "writeUserInfo...");
        if (!isConnected) {
            return false;
        }
        if (userInfo == null)
            return false;
        int il = userInfo.length();
        DCCharUtils.showLogD(TAG, "il::" + il);
        if (il == 0) {
            return false;
        }
        try {
            int pc = packLen;
            byte[] infoBytes = userInfo.getBytes("UTF-8");
            il = infoBytes.length;
            // Splits the byte count into a high and a low byte: 300 gives ilH 1 and ilL 44.
            int ilH = il >> 8;
            int ilL = il - (ilH << 8);
            // inStr is built for the log line only; the bytes that are sent come from buf.
            String inStr = (char) ilH + "" + (char) ilL + userInfo;

            byte[] buf = new byte[il + 2];
            buf[0] = (byte) ilH;
            buf[1] = (byte) ilL;
            System.arraycopy(infoBytes, 0, buf, 2, il);
            DCCharUtils.showLogD(TAG, "inStr::" + inStr);

            int dataLenth = buf.length;
            int count = 0;
            // Rounds up: 302 bytes over pieces of 256 give count 2, and exactly 512 bytes give
            // count 2.
            if (dataLenth % pc == 0)
                count = dataLenth / pc;
            else
                count = dataLenth / pc + 1;

            int i = 0;
            int offset = 0;
            while (i < count) {
                i++;
                // offset is the start of piece i, (i - 1) * 256.
                offset = (i - 1) * pc;
                if (i < count) {
                    // 非最后一包数据
                    byte[] packBytes = new byte[pc];
                    System.arraycopy(buf, offset, packBytes, 0, pc);
                    // The offset and the piece length each go out as two big-endian bytes ahead of
                    // the piece data: offset 256 becomes 01 00.
                    int offsetH = offset >> 8;
                    int offsetL = offset - (offsetH << 8);
                    int dcH = pc >> 8;
                    int dcL = pc - (dcH << 8);
                    dealSSC();
                    String strTag_01 = DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray((char) offsetH + "" + (char) offsetL + "" + (char) dcH + "" + (char) dcL)) + "" + DCCharUtils.showResult16Str(packBytes);
                    strTag_01 = packSendTLV("01", strTag_01);
                    byte[] apduBytes = DCCharUtils.hexString2ByteArray(strTag_01);
                    DCCharUtils.showLogD(TAG, "apduStr::" + apduBytes);
                    sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x06, orderSSC, apduBytes, (char) 0x03);
                    // 向设备发送指令!
                    byte[] receiveRes = sendOrder(sendMsg, 0);
                    DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
                    // A rejected piece before the last one stops the transfer with false; pieces
                    // already accepted stay written.
                    if (!praseRes2Bool(receiveRes, (char) 0x1E, (char) 0x06)) {
                        return false;
                    }
                } else if (i == count) {
                    // 最后一包数据
                    int dc = dataLenth - offset;
                    // The last piece carries the remainder, dataLenth - offset, which is between 1
                    // and 256 bytes; the reply to this piece decides the result.
                    byte[] packBytes = new byte[dc];
                    System.arraycopy(buf, offset, packBytes, 0, dc);
                    int offsetH = offset >> 8;
                    int offsetL = offset - (offsetH << 8);
                    int dcH = dc >> 8;
                    int dcL = dc - (dcH << 8);

                    dealSSC();
                    String strTag_01 = DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray((char) offsetH + "" + (char) offsetL + "" + (char) dcH + "" + (char) dcL)) + "" + DCCharUtils.showResult16Str(packBytes);
                    strTag_01 = packSendTLV("01", strTag_01);
                    byte[] apduBytes = DCCharUtils.hexString2ByteArray(strTag_01);
                    DCCharUtils.showLogD(TAG, "apduStr::" + apduBytes);
                    sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x06, orderSSC, apduBytes, (char) 0x03);
                    // 向设备发送指令!
                    byte[] receiveRes = sendOrder(sendMsg, 0);
                    DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
                    return praseRes2Bool(receiveRes, (char) 0x1E, (char) 0x06);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, such as an encoding or array-copy error.
        return false;

    }


    /***
     * 从设备读取用户信息
     */
    public Map<String, String> readUserInfo() {
        // Resets the read cursor fields and starts at offset 0 with length 256. The recursive
        // overload depends on these fields, so they must be reset before every new read.
        curPack = 1;        //电子密码本中包的序号，读取数据
        countLen = 0;        //数据总长度(前2字节字符串长度)
        pyAddress = 0;        ///数据长度与偏移
        dLen = packLen;
        curLen = dLen;        //电子密码本中当前的累计数据长度与下次开始读取数据偏移量
        infoMap = new HashMap<String, String>();
        return readUserInfo(pyAddress, dLen);
    }

    /***
     * 从设备读取用户信息
     */
    private Map<String, String> readUserInfo(int offset, int dataLen) {
        // Reads one piece with command 1E/08, whose tag 01 holds the offset and length as two
        // big-endian bytes each. It recurses until it has requested the full length announced by
        // the first piece. Status in "0000": 0000 success, 0001 no reply, a bad reply or a missing
        // tag 01, 0002 a '07' reply, 0004 not connected. Example: a stored length of 600 gives
        // countLen 602; requests go out as (0,256), (256,256) and (512,90), and "01" ends up as
        // characters 2 to 601 of the joined text.
        DCCharUtils.showLogD(TAG, "readUserInfo");
        if (!isConnected) {
            infoMap.clear();
            // The error results clear any partial text, so only the status is returned.
            infoMap.put("0000", "0004");
            return infoMap;
        }
        int offsetH = offset >> 8;
        int offsetL = offset - (offsetH << 8);
        int dcH = dataLen >> 8;
        int dcL = dataLen - (dcH << 8);
        try {
            String revStr = "";
            dealSSC();
            String strTag_01 = DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray((char) offsetH + "" + (char) offsetL + "" + (char) dcH + "" + (char) dcL));
            strTag_01 = packSendTLV("01", strTag_01);
            byte[] apduBytes = DCCharUtils.hexString2ByteArray(strTag_01);
            sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x08, orderSSC, apduBytes, (char) 0x03);
            // 向设备发送指令!
            byte[] receiveRes = sendOrder(sendMsg, 0);

            DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
            if (receiveRes == null) {
                infoMap.clear();
                infoMap.put("0000", "0001");
                return infoMap;
            }
            // A two-byte "07" reply comes back from sendOrder without an LRC check and is reported
            // as 0002.
            if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
                infoMap.clear();
                infoMap.put("0000", "0002");
                return infoMap;
            }

            // In the verified data, bytes 4 and 5 hold the ASCII status, where '00' (0x30 0x30)
            // means success, and the TLV list starts at byte 6. Replies of 5 bytes or fewer fall
            // through to 0001.
            if (receiveRes.length > 5) {
                byte respH = receiveRes[4];
                byte respL = receiveRes[5];
                if (respH == 0x30 && respL == 0x30) { // '00'

                    // The status is written before the data is checked; the error paths below
                    // clear it again.
                    infoMap.put("0000", "0000");

                    byte[] subBytes = new byte[receiveRes.length - 6];
                    System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                    // 去Tag值及（LV）
                    ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                    // 同步数据
                    Map<String, String> tmpMap = list2Map(praseTLVList, 0);
                    // Mode 0 of list2Map turns the value's hex back into bytes and builds a String
                    // from them, so "01" holds the raw text rather than hex.
                    revStr = tmpMap.get("01");
                    if (revStr == null) {
                        infoMap.clear();
                        infoMap.put("0000", "0001");
                        return infoMap;
                    }
                    DCCharUtils.showLogD(TAG, "revStr::" + revStr);
                    // Text from earlier pieces, kept under "01", goes in front of the new piece.
                    String hpStr = infoMap.get("01");

                    if (hpStr != null && !"".equals(hpStr)) {
                        revStr = hpStr + revStr;
                    }

                    DCCharUtils.showLogD(TAG, "curPack::" + curPack);
                    // Only the first piece starts with the two length characters, high byte first.
                    if (curPack == 1) {
                        char[] ts = revStr.toCharArray();
                        int isLength = ts[0];
                        int isLengthH = ts[1];

                        // A high length byte above 8, meaning 2304 characters or more, is refused:
                        // "01" is set to an empty string and returned with status 0000.
                        if (isLength > 8) {    //后续指令不要处理过长
                            infoMap.put("01", "");
                            return infoMap;
                        }
                        // countLen includes the two length characters: high 2 and low 88 give 2 *
                        // 256 + 88 + 2 = 602.
                        countLen = (isLength << 8) + isLengthH + 2;
                    }

                    DCCharUtils.showLogD(TAG, "curLen::" + curLen);
                    DCCharUtils.showLogD(TAG, "countLen::" + countLen);
                    DCCharUtils.showLogD(TAG, "ts.length::" + revStr.length());

                    // Done once all countLen characters have been requested; substring drops the
                    // two length characters.
                    if (countLen <= curLen) {//读完
                        String thisRead = revStr.substring(2, countLen);
                        infoMap.put("01", thisRead);
                        return infoMap;
                    } else { //保存当前读取
                        infoMap.put("01", revStr);
                        curPack++;
                        // The next request starts where the last one ended and asks for the
                        // remainder, capped at packLen, and curLen moves forward by the same
                        // amount.
                        dLen = countLen - curLen;
                        pyAddress = curLen;
                        if (dLen >= packLen) {
                            dLen = packLen;
                            curLen += packLen;
                        } else {
                            curLen += dLen;
                        }
                        DCCharUtils.showLogD(TAG, "curLen::" + curLen);
                        DCCharUtils.showLogD(TAG, "pyAddress::" + pyAddress);
                        // The recursion goes one level deeper per piece, and infoMap carries the
                        // joined text between levels.
                        return readUserInfo(pyAddress, dLen);

                    }

                } else if (respH == 0x30 && respL == 0x37) {
                    infoMap.clear();
                    infoMap.put("0000", "0002");
                    return infoMap;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other status, a reply of 5 bytes or fewer, or an exception ends here with 0001.
        infoMap.clear();
        infoMap.put("0000", "0001");
        return infoMap;
    }

    /**
     * 发送某格式文件到设备
     */
    public int sendFileOrder(String[] strArr) {
        // Sends each array entry as its own command, starting with entry 1. Returns 0 when every
        // entry is accepted, otherwise the 1-based index of the first entry that failed or was not
        // sent.
        DCCharUtils.showLogD(TAG, "sendFileOrder...");
        return sendOrderStep(strArr, 1);
    }

    /**
     * @param strArr 需要进行指令操作的数据
     * @return 成功返回0x00 未执行完返回具体序列号
     */
    private int sendOrderStep(String[] strArr, int i) {
        // Each entry is hex text: its first four characters give the class and code bytes, and the
        // rest is the raw body. A reply must echo that class and code with status '00' before the
        // next entry is sent; with three entries and the second rejected, the result is 2. An
        // entry shorter than 4 characters, or a lost connection, stops at that entry's index.
        DCCharUtils.showLogW(TAG, "================================================");
        DCCharUtils.showLogW(TAG, "开始发送第 " + i + " 条指令");
        if (!isConnected) {
            return i;
        }
        int length = strArr.length;
        String str = strArr[i - 1];
        int len = str.length();
        if (len < 4)
            return i;
        String orderStr = str.substring(0, 4);
        String dataStr = str.substring(4);
        // 发送LRC的Order指令的序列号增加
        dealSSC();
        byte[] orderBytes = DCCharUtils.hexString2ByteArray(orderStr);
        byte[] dataBytes = DCCharUtils.hexString2ByteArray(dataStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', DCCharUtils.byte2char(orderBytes[0]),
                DCCharUtils.byte2char(orderBytes[1]), orderSSC, dataBytes, (char) 0x03);

        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "发送第 " + i + " 条指令结果>>>revBytes::" + DCCharUtils.showResult16Str(receiveRes));
        if (praseRes2Bool(receiveRes, DCCharUtils.byte2char(orderBytes[0]), DCCharUtils.byte2char(orderBytes[1]))) {
            DCCharUtils.showLogI(TAG, "发送第 " + i + " 条指令成功...");
            i += 1;
            // i == length + 1 means the entry just accepted was the last one.
            if (i == length + 1) {
                return 0x00;
            } else {
                return sendOrderStep(strArr, i);
            }
        } else {
            DCCharUtils.showLogE(TAG, "发送第" + i + "条指令接收数据错误...");
            return i;
        }

    }

    /**
     * 密钥与MAC
     */
    public boolean loadMainKey(int index, byte[] MKey, byte[] checkData) {

        // Sends command 1E/03 with tag 01 = the key bytes in hex and tag 02 = index as a single
        // byte. Returns true only for a 1E/03 reply with status '00'.
        if (!isConnected) {
            return false;
        }
        if (MKey == null) {
            return false;
        }
        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = packSendTLV("01", DCCharUtils.showResult16Str(MKey));
        // index is cast to a char and converted to one byte, so tag 02 always has a length of 1.
        String strTag_02 = packSendTLV("02", DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray("" + (char) index)));
        String hexTLVStr = strTag_01 + strTag_02;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x03, orderSSC, bodyBytes, (char) 0x03);

        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        return praseRes2Bool(receiveRes, (char) 0x1E, (char) 0x03);
    }

    /**
     * 密钥与MAC
     */
    public boolean loadWorkKey(int index, byte[] WKey, byte[] checkData) {

        // Sends command 1E/04 with tag 01 = the key bytes in hex. Returns true only for a 1E/04
        // reply with status '00'.
        if (!isConnected) {
            return false;
        }
        if (WKey == null) {
            return false;
        }
        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = packSendTLV("01", DCCharUtils.showResult16Str(WKey));

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(strTag_01);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x04, orderSSC, bodyBytes, (char) 0x03);

        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        return praseRes2Bool(receiveRes, (char) 0x1E, (char) 0x04);
    }

    /**
     * 密钥与MAC
     */
    public Map<String, String> calcMac(int index, String strData, boolean type) {
        // Sends command 1E/05 with strData, which must be hex text, as tag 01. Status in "0000":
        // 0000 success with the reply tags added, 0001 no or bad reply, 0002 for '07', 0004 not
        // connected.
        DCCharUtils.showLogD(TAG, "calcMac...");
        Map<String, String> map = new HashMap<>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = packSendTLV("01", strData);
        String strTag_02 = "";
        if (type)
            strTag_02 = packSendTLV("02", DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray("Z")));
        else
            strTag_02 = packSendTLV("02", DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray("\\")));

        String str2BCD = strTag_01;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(str2BCD);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x05, orderSSC, bodyBytes, (char) 0x03);

        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");

                // The TLV part starts after the two status bytes. Mode -1 falls into the last
                // branch of list2Map, so the values stay as hex text.
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                // 同步数据
                map.putAll(list2Map(praseTLVList, -1));

                return map;

            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;

    }

    /**
     * 密钥与MAC
     */
    public boolean verifyMac(int index, byte[] alData, boolean type) {
        // Sets the low bit of the 20th hex digit of alData. It then sends command 1E/05 with tag
        // 01 = the changed data and tag 02 = 'Z' when type is true or a backslash otherwise.
        // Returns false when not connected, when alData gives fewer than 20 hex digits (10 bytes),
        // or when the reply is not 1E/05 with status '00'.
        DCCharUtils.showLogD(TAG, "calcMac...");
        if (!isConnected) {
            return false;
        }
        // 将第20位十六进制数的最低位置1
        String alStr = DCCharUtils.showResult16Str(alData);
        if (alStr.length() < 20)
            return false;
        String isN = alStr.substring(19, 20);
        int lNum = 0;
        // Worked digits: 'a' (1010) & 14 = 1010, plus 1 gives 'b'; '7' (0111) & 14 = 0110, plus 1
        // gives '7' again. Integer.toHexString writes the new digit in lower case.
        int sumLN = Integer.parseInt(isN, 16);
        sumLN = sumLN & 14;
        lNum = sumLN + 1;
        alStr = alStr.substring(0, 19) + Integer.toHexString(lNum) + alStr.substring(20);

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = packSendTLV("01", alStr);
        String strTag_02 = "";
        if (type)
            strTag_02 = packSendTLV("02", DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray("Z")));
        else
            strTag_02 = packSendTLV("02", DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray("\\")));

        String str2BCD = strTag_01 + strTag_02;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(str2BCD);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x05, orderSSC, bodyBytes, (char) 0x03);

        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        return praseRes2Bool(receiveRes, (char) 0x1E, (char) 0x05);
    }

    /**
     * 获取设备信息
     */
    public Map<String, String> getDeviceInfo() throws Exception {
        // Sends command F1/01 with no body. On '00' the reply tags are decoded with list2Map mode
        // 1, and tag 06 has every 0xFF char removed. Status in "0000": 0000 success, 0001 no or
        // bad reply, 0002 for '07', 0004 not connected.
        DCCharUtils.showLogD(TAG, "getDeviceInfo...");
        Map<String, String> map = new HashMap<>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0xF1, (char) 0x01, orderSSC, null, (char) 0x03);
        DCCharUtils.showLogD(TAG, "sendMsg::" + DCCharUtils.showResult16Str(sendMsg));
        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));

        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'

                map.put("0000", "0000");

                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                // 同步数据
                Map<String, String> tmpMap = list2Map(praseTLVList, 1);
                String sIccID = tmpMap.get("06");
                // The reply must contain tag 06; without it sIccID is null and the call throws to
                // the caller, as the throws clause allows.
                int ridLen = sIccID.length();
                StringBuffer sBuf = new StringBuffer();
                for (int i = 0; i < ridLen; i++) {
                    char rb = sIccID.charAt(i);
                    // Drops each char equal to 0xFF and keeps the rest in order, e.g. "AB"
                    // followed by four 0xFF chars becomes "AB".
                    if (rb != 0xFF) {
                        sBuf.append(rb + "");
                    }
                }

                tmpMap.put("06", sBuf.toString());

                map.putAll(tmpMap);
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }

        map.put("0000", "0001");
        return map;

    }

    /**
     * 获取电池电量
     */
    public Map<String, String> getBatteryStatus() throws Exception {
        // Sends command 1D/10 with no body. On '00' every reply tag is returned with its value in
        // hex (mode 2), tag 01 included.
        DCCharUtils.showLogD(TAG, "getBatteryStatus...");
        Map<String, String> map = new HashMap<>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1D, (char) 0x10, orderSSC, null, (char) 0x03);
        DCCharUtils.showLogD(TAG, "sendMsg::" + DCCharUtils.showResult16Str(sendMsg));
        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'

                map.put("0000", "0000");

                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                // 同步数据

                Map<String, String> tmpMap = list2Map(praseTLVList, 2);
                String isLng = tmpMap.get("01");
                tmpMap.put("01", isLng);
                map.putAll(tmpMap);
                return map;

            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }

        map.put("0000", "0001");
        return map;

    }

    /**
     * 启动PIN输入
     *
     * @param time 超时时间
     */
    public Map<String, String> getPINInfo(long time, int pinType, String transMoney) throws Exception {
        // Sends command 1E/21 with tag 01 = the timeout as one hex byte, plus tags 02 and 03
        // chosen by pinType, and waits up to that timeout for the reply. pinType 2 sends 02 = 00
        // and 03 = transMoney formatted by dealMoneyStr. pinType 4, and any other value, sends 02
        // = 31 and 03 = twelve zeros. On '00' all reply tags come back in hex.
        long stTime = time;
        DCCharUtils.showLogD(TAG, "getPINInfo...");
        Map<String, String> map = new HashMap<>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        int onTime = (int) stTime;
        // Only the last two hex digits of the timeout are kept: 5 becomes "05", 60 becomes "3c",
        // and 300 (0x12c) becomes "2c".
        String strTag_01 = Integer.toHexString(onTime);
        int len = strTag_01.length();

        if (len == 1) {
            strTag_01 = "0" + strTag_01;
        } else if (len > 2) {
            strTag_01 = strTag_01.substring(len - 2);
        }

        String strTag_02 = "31";
        String strTag_03 = "000000000000";
        if (pinType == 4) {
            strTag_02 = "31";
            strTag_03 = "000000000000";
        } else if (pinType == 2) {
            strTag_02 = "00";
            strTag_03 = DCCharUtils.dealMoneyStr(transMoney);
        }
        strTag_01 = packSendTLV("01", strTag_01);
        strTag_02 = packSendTLV("02", strTag_02);
        strTag_03 = packSendTLV("03", strTag_03);

        String hexTLVStr = strTag_01 + strTag_02 + strTag_03;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1E, (char) 0x21, orderSSC, bodyBytes, (char) 0x03);
        DCCharUtils.showLogD(TAG, "sendMsg::" + DCCharUtils.showResult16Str(sendMsg));
        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, onTime);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));

        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                Map<String, String> rtMap = list2Map(praseTLVList, 2);
                map.putAll(rtMap);
                // 将计算的结果返回
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;

    }

    /**
     * 获取设备状态
     */
    public Map<String, String> getPosStatus() throws Exception {
        // Sends command 1D/12 with no body. On '00' the reply tags are returned in hex, tag 01
        // among them.
        DCCharUtils.showLogD(TAG, "getPosStatus...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1D, (char) 0x12, orderSSC, null, (char) 0x03);
        DCCharUtils.showLogD(TAG, "sendMsg::" + DCCharUtils.showResult16Str(sendMsg));
        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) {     // '00'
                map.put("0000", "0000");
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                // 同步数据
                Map<String, String> tmpMap = list2Map(praseTLVList, 2);
                String retStatus = tmpMap.get("01");
                tmpMap.put("01", retStatus);

                map.putAll(tmpMap);
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;

    }

    /**
     * 启动磁条卡刷卡; Start C Swiper
     *
     * @param amount  交易金额
     * @param seq     序号
     * @param curCard 卡类型
     * @param time    超时时间
     * @return
     */
    public Map<String, String> startCSwiper(String amount, int seq, int curCard, int time) {
        // Sends command D1/21 with tag 01 = seq as two decimal digits, tag 02 = time as one hex
        // byte, tag 03 = amount and tag 04 = today's date as yyMMdd. It waits 10 more than time
        // for the reply. curCard 2 sends amount through dealMoneyStr; 4, or any other value, sends
        // twelve zeros. On '00' the reply tags are decoded with mode 1; a TLV list that can't be
        // parsed still returns 0000, with no data.
        DCCharUtils.showLogD(TAG, "startCSwiper...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();

        // seq keeps its last two decimal digits: 7 gives "07" and 123 gives "23".
        String strTag_01 = Integer.toString(seq);
        int len = strTag_01.length();
        if (len == 1) {
            strTag_01 = "0" + strTag_01;
        } else if (len > 2) {
            strTag_01 = strTag_01.substring(len - 2);
        }
        strTag_01 = packSendTLV("01", strTag_01);

        // time is written as one hex byte: 30 gives "1e" and 300 (0x12c) gives "2c".
        String strTag_02 = Integer.toHexString(time);
        int p01_TagLen = strTag_02.length();
        if (p01_TagLen == 1) {
            strTag_02 = "0" + strTag_02;
        } else if (p01_TagLen > 2) {
            strTag_02 = strTag_02.substring(p01_TagLen - 2);
        }

        String strTag_03 = "000000000000";
        if (curCard == 4)
            strTag_03 = "000000000000";
        else if (curCard == 2)
            strTag_03 = DCCharUtils.dealMoneyStr(amount);
        strTag_02 = packSendTLV("02", strTag_02);
        strTag_03 = packSendTLV("03", strTag_03);
        String strTag_04 = packSendTLV("04", sdf_Tag_9A.format(new Date()));
        String hexTLVStr = strTag_01 + strTag_02 + strTag_03 + strTag_04;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);

        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0xD1, (char) 0x21, orderSSC, bodyBytes, (char) 0x03);
        // The reply wait is 10 longer than the time given to the device, so the device's own
        // timeout comes first.
        byte[] receiveRes = sendOrder(sendMsg, 10 + time);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                if (praseTLVList == null)
                    return map;
                Map<String, String> rtMap = list2Map(praseTLVList, 1);
                if (rtMap == null)
                    return map;
                // 将计算的结果返回
                map.putAll(rtMap);
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * POS发送命令，刷卡器获取到卡号，然后就会把卡号发送至POS终端，再跟POS终端做交易;Get Card number by reader(types)
     *
     * @param cardN 卡号
     */
    public Map<String, String> getCardNumber(String cardN) {
        // Sends command D1/22 with tag 01 = 06 and tag 02 = cardN, or an empty tag 02 when cardN
        // is empty. Reply status '00' gives 0000 with the reply tags in hex, '09' gives 0005 with
        // the same data, '06' gives 0003 and '07' gives 0002.
        DCCharUtils.showLogD(TAG, "getCardNumber...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = packSendTLV("01", "06");

        // The literal "0200" is tag 02 with length 0.
        String strTag_02 = "0200";
        if (!Global.isEmpty(cardN))
            strTag_02 = packSendTLV("02", cardN);
        String hexTLVStr = strTag_01 + strTag_02;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0xD1, (char) 0x22, orderSSC, bodyBytes, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);

        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");
                getCardDataMap(map, receiveRes);
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            } else if (respH == 0x30 && respL == 0x36) { // '06'
                map.put("0000", "0003");
                return map;
            } else if (respH == 0x30 && respL == 0x39) { // '09'
                map.put("0000", "0005");
                getCardDataMap(map, receiveRes);
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    private void getCardDataMap(Map<String, String> map, byte[] receiveRes) {
        // Copies the TLV part of a verified reply, from byte 6 on, into map with values kept as
        // hex (mode 2).
        byte[] subBytes = new byte[receiveRes.length - 6];
        System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
        // 去Tag值及（LV）
        ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
        // 同步数据
        map.putAll(list2Map(praseTLVList, 2));
    }

    /**
     * 获取IC卡卡号; Get IC Card number
     */
    public Map<String, String> getICCardNum() {
        // Sends command 1C/5A with no body. On '00' the value of the first reply TLV is itself a
        // TLV list in hex; that inner list is parsed and returned with hex values. Status '02'
        // gives 0003, '07' gives 0002, and a missing or empty inner list gives 0001.
        DCCharUtils.showLogD(TAG, "getICCardNum...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        byte[] cmdData = null;
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1C, (char) 0x5A, orderSSC, cmdData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                if (praseTLVList == null) {
                    map.put("0000", "0001");
                    return map;
                }
                // Only the first outer TLV is read; any further outer tags are ignored.
                String icCardStr = praseTLVList.get(0).getValue();
                if (icCardStr == null || "".equals(icCardStr)) {
                    map.put("0000", "0001");
                    return map;
                }
                // 同步数据
                Map<String, String> map2 = list2Map(DCCharUtils.praseTLVStr(DCCharUtils.hexString2ByteArray(icCardStr)), 2);
                map.putAll(map2);
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            } else if (respH == 0x30 && respL == 0x32) { // '02'
                map.put("0000", "0003");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 随机数密码加密; pinBlock generate by type
     */
    public Map<String, String> getPinBlock(byte[] rndN, int isAutoEnter) {
        // Sends command 1A/21 with tag 01 = rndN in hex and tag 02 = isAutoEnter as one byte. On
        // '00' the reply tags come back in hex.
        DCCharUtils.showLogD(TAG, "getPinBlock...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        String strTag_01 = packSendTLV("01", DCCharUtils.showResult16Str(rndN));
        String strTag_02 = packSendTLV("02", DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray("" + (char) isAutoEnter)));
        String hexTLVStr = strTag_01 + strTag_02;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1a, (char) 0x21, orderSSC, bodyBytes, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");
                getCardDataMap(map, receiveRes);
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 获取pin键盘状态; Get PIN Input State
     */
    public Map<String, String> getPINInputState() {
        // Builds a nested TLV list, wraps it in tag 01 and sends command 1C/00 without advancing
        // the sequence number. The list holds date 9A, time 9F21, amounts 9F02 and 9F03, 9C, DF7C,
        // DF70 to DF73 and the tag list DF35; DF74 is left out because its value is empty. The
        // reply is handled like getICCardNum, except that inner values are decoded with mode 1 and
        // status '06' gives 0003.
        DCCharUtils.showLogD(TAG, "getPINInputState...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        String k1 = sdf_Tag_9A.format(new Date());
        String k2 = sdf_Tag_9F21.format(new Date());
        String p01 = "000000000000";
        String p02 = "000000000000";
        String p03 = "31";
        String p04 = "01";
        String p05 = "00";
        String p06 = "06";
        String p07 = "01";
        String p08 = "00";
        String p09 = "";
        // DF35 carries tag numbers joined together with no lengths between them; it is sent as one
        // opaque value.
        String p10 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F24995F34";

        StringBuffer str = new StringBuffer();

        if (k1 != null && !"".equals(k1)) {
            String nk = packSendTLV("9A", k1);
            str.append(nk);
        }
        if (k2 != null && !"".equals(k2)) {
            String nk = packSendTLV("9F21", k2);
            str.append(nk);
        }
        if (p01 != null && !"".equals(p01)) {
            String nk = packSendTLV("9F02", p01);
            str.append(nk);
        }
        if (p02 != null && !"".equals(p02)) {
            String nk = packSendTLV("9F03", p02);
            str.append(nk);
        }
        if (p03 != null && !"".equals(p03)) {
            String nk = packSendTLV("9C", p03);
            str.append(nk);
        }
        if (p04 != null && !"".equals(p04)) {
            String nk = packSendTLV("DF7C", p04);
            str.append(nk);
        }

        if (p05 != null && !"".equals(p05)) {
            String nk = packSendTLV("DF70", p05);
            str.append(nk);
        }
        if (p06 != null && !"".equals(p06)) {
            String nk = packSendTLV("DF71", p06);
            str.append(nk);
        }
        if (p07 != null && !"".equals(p07)) {
            String nk = packSendTLV("DF72", p07);
            str.append(nk);
        }
        if (p08 != null && !"".equals(p08)) {
            String nk = packSendTLV("DF73", p08);
            str.append(nk);
        }
        if (p09 != null && !"".equals(p09)) {
            String nk = packSendTLV("DF74", p09);
            str.append(nk);
        }
        if (p10 != null && !"".equals(p10)) {
            String nk = packSendTLV("DF35", p10);
            str.append(nk);
        }

        String tlvStr = str.toString();


        DCCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
        String strTag_01 = packSendTLV("01", tlvStr);
        String hexTLVStr = strTag_01;
        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x00, orderSSC, bodyBytes, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");

                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                if (praseTLVList == null) {
                    map.put("0000", "0001");
                    return map;
                }
                String icCardStr = praseTLVList.get(0).getValue();
                // An empty inner value falls through to the final 0001, which replaces the 0000
                // set above.
                if (icCardStr != null && !"".equals(icCardStr)) {
                    // 同步数据
                    map.putAll(list2Map(DCCharUtils.praseTLVStr(DCCharUtils.hexString2ByteArray(icCardStr)), 1));
                    return map;
                }
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            } else if (respH == 0x30 && respL == 0x36) { // '06'
                map.put("0000", "0003");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 开始PBOC标准交易; PBOC standard transaction
     */
    public Map<String, String> dealPBOCStandTrans(int curCardType, String money, String cardNumber) {
        // Sends command 1C/05 without advancing the sequence number. Tag 01 holds a nested TLV
        // list (date, time, amount, other amount, transaction type and the DF35 tag list), and tag
        // 02 holds cardNumber, or is empty when cardNumber is empty. curCardType 4 sends a zero
        // amount with type 00, 2 sends money with type 00, and 3 sends money with type 20. Any
        // other value leaves amount, type and tag list empty, so 9F02, 9C and DF35 are skipped. On
        // '00' the reply tags come back in hex; '02' or '06' give 0003.
        DCCharUtils.showLogD(TAG, "dealPBOCStandTrans...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        String tlvStr = "";

        String moneyStr = "";
        String curTypeStr = "";
        String taglist = "";

        // 9A交易日期 ---9F21交易时间 ---9F02交易金额---9F03其他金额 ---9C交易类型
        String k1 = sdf_Tag_9A.format(new Date());
        String k2 = sdf_Tag_9F21.format(new Date());
        if (curCardType == 4) {
            moneyStr = "000000000000";
            curTypeStr = "00";
            taglist = "9F269F279F109F379F36959A9C9F025F2A829F1A9F039F339F349F359F1E849F099F41";
        } else if (curCardType == 2) {
            moneyStr = DCCharUtils.dealMoneyStr(money);
            curTypeStr = "00";
            taglist = "9F269F279F109F379F36959A9C9F025F2A829F1A9F039F339F349F359F1E849F099F41";
        } else if (curCardType == 3) {
            moneyStr = DCCharUtils.dealMoneyStr(money);
            curTypeStr = "20";
            taglist = "9F269F279F109F379F36959A9C9F025F2A829F1A9F039F339F349F359F1E849F099F41";
        }

        String p01 = k1;
        String p02 = k2;
        String p03 = moneyStr;
        String p04 = "000000000000";
        String p05 = curTypeStr;
        String p06 = "";
        String p07 = "";
        String p08 = "";
        String p09 = "";
        String p10 = "";
        String p11 = "";
        String p12 = taglist;
        StringBuffer str = new StringBuffer();

        // Each p value is added only when Global.isEmpty says it has content; p06 to p11 are
        // always empty here, so DF7C and DF70 to DF74 are never part of this body.
        if (!Global.isEmpty(p01)) {
            String nk = packSendTLV("9A", p01);
            str.append(nk);
        }
        if (!Global.isEmpty(p02)) {
            String nk = packSendTLV("9F21", p02);
            str.append(nk);
        }
        if (!Global.isEmpty(p03)) {
            String nk = packSendTLV("9F02", p03);
            str.append(nk);
        }
        if (!Global.isEmpty(p04)) {
            String nk = packSendTLV("9F03", p04);
            str.append(nk);
        }
        if (!Global.isEmpty(p05)) {
            String nk = packSendTLV("9C", p05);
            str.append(nk);
        }
        if (!Global.isEmpty(p06)) {
            String nk = packSendTLV("DF7C", p06);
            str.append(nk);
        }

        if (!Global.isEmpty(p07)) {
            String nk = packSendTLV("DF70", p07);
            str.append(nk);
        }
        if (!Global.isEmpty(p08)) {
            String nk = packSendTLV("DF71", p08);
            str.append(nk);
        }
        if (!Global.isEmpty(p09)) {
            String nk = packSendTLV("DF72", p09);
            str.append(nk);
        }
        if (!Global.isEmpty(p10)) {
            String nk = packSendTLV("DF73", p10);
            str.append(nk);
        }
        if (!Global.isEmpty(p11)) {
            String nk = packSendTLV("DF74", p11);
            str.append(nk);
        }
        if (!Global.isEmpty(p12)) {
            String nk = packSendTLV("DF35", p12);
            str.append(nk);
        }

        tlvStr = str.toString();
        DCCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);

        // cardNumber must be hex text, because the whole string goes through hexString2ByteArray.
        if (Global.isEmpty(cardNumber)) {
            tlvStr = packSendTLV("01", tlvStr) + "0200";
        } else {
            tlvStr = packSendTLV("01", tlvStr) + packSendTLV("02", cardNumber);
        }
        byte[] psamData = DCCharUtils.hexString2ByteArray(tlvStr);
        // orderSSC is not advanced for this command; the frame carries the value left by the
        // previous one.
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x05, orderSSC, psamData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");

                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);

                if (praseTLVList == null) {
                    map.put("0000", "0001");
                    return map;
                }

                // 同步数据
                Map<String, String> retMap = list2Map(praseTLVList, 2);

                if (retMap == null) {
                    map.put("0000", "0001");
                    return map;
                }

                map.putAll(retMap);

                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            } else if (respH == 0x30 && respL == 0x32 || respH == 0x30
                    && respL == 0x36) {
                map.put("0000", "0003");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 开始PBOC标准交易(EMV); PBOC standard transaction (EMV)
     */
    public Map<String, String> dealPBOCStandTransEMV(int curCardType, String money, String cardNumber) {
        // Builds the same body as dealPBOCStandTrans for each curCardType but sends it as command
        // 1C/08; the reply handling and status codes are the same.
        DCCharUtils.showLogD(TAG, "dealPBOCStandTrans...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        String tlvStr = "";

        String moneyStr = "";
        String curTypeStr = "";
        String taglist = "";

        // 9A交易日期 ---9F21交易时间 ---9F02交易金额---9F03其他金额 ---9C交易类型
        String k1 = sdf_Tag_9A.format(new Date());
        String k2 = sdf_Tag_9F21.format(new Date());
        if (curCardType == 4) {
            moneyStr = "000000000000";
            curTypeStr = "00";
            taglist = "9F269F279F109F379F36959A9C9F025F2A829F1A9F039F339F349F359F1E849F099F41";
        } else if (curCardType == 2) {
            moneyStr = DCCharUtils.dealMoneyStr(money);
            curTypeStr = "00";
            taglist = "9F269F279F109F379F36959A9C9F025F2A829F1A9F039F339F349F359F1E849F099F41";
        } else if (curCardType == 3) {
            moneyStr = DCCharUtils.dealMoneyStr(money);
            curTypeStr = "20";
            taglist = "9F269F279F109F379F36959A9C9F025F2A829F1A9F039F339F349F359F1E849F099F41";
        }

        String p01 = k1;
        String p02 = k2;
        String p03 = moneyStr;
        String p04 = "000000000000";
        String p05 = curTypeStr;
        String p06 = "";
        String p07 = "";
        String p08 = "";
        String p09 = "";
        String p10 = "";
        String p11 = "";
        String p12 = taglist;
        StringBuffer str = new StringBuffer();

        if (!Global.isEmpty(p01)) {
            String nk = packSendTLV("9A", p01);
            str.append(nk);
        }
        if (!Global.isEmpty(p02)) {
            String nk = packSendTLV("9F21", p02);
            str.append(nk);
        }
        if (!Global.isEmpty(p03)) {
            String nk = packSendTLV("9F02", p03);
            str.append(nk);
        }
        if (!Global.isEmpty(p04)) {
            String nk = packSendTLV("9F03", p04);
            str.append(nk);
        }
        if (!Global.isEmpty(p05)) {
            String nk = packSendTLV("9C", p05);
            str.append(nk);
        }
        if (!Global.isEmpty(p06)) {
            String nk = packSendTLV("DF7C", p06);
            str.append(nk);
        }

        if (!Global.isEmpty(p07)) {
            String nk = packSendTLV("DF70", p07);
            str.append(nk);
        }
        if (!Global.isEmpty(p08)) {
            String nk = packSendTLV("DF71", p08);
            str.append(nk);
        }
        if (!Global.isEmpty(p09)) {
            String nk = packSendTLV("DF72", p09);
            str.append(nk);
        }
        if (!Global.isEmpty(p10)) {
            String nk = packSendTLV("DF73", p10);
            str.append(nk);
        }
        if (!Global.isEmpty(p11)) {
            String nk = packSendTLV("DF74", p11);
            str.append(nk);
        }
        if (!Global.isEmpty(p12)) {
            String nk = packSendTLV("DF35", p12);
            str.append(nk);
        }

        tlvStr = str.toString();
        DCCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);

        if (Global.isEmpty(cardNumber)) {
            tlvStr = packSendTLV("01", tlvStr) + "0200";
        } else {
            tlvStr = packSendTLV("01", tlvStr) + packSendTLV("02", cardNumber);
        }
        byte[] psamData = DCCharUtils.hexString2ByteArray(tlvStr);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x08, orderSSC, psamData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");

                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);

                if (praseTLVList == null) {
                    map.put("0000", "0001");
                    return map;
                }

                // 同步数据
                Map<String, String> retMap = list2Map(praseTLVList, 2);

                if (retMap == null) {
                    map.put("0000", "0001");
                    return map;
                }

                map.putAll(retMap);

                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            } else if (respH == 0x30 && respL == 0x32 || respH == 0x30
                    && respL == 0x36) {
                map.put("0000", "0003");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    private String pack55PartTlv(String p10, String string) {

        // Puts tag p10 and a one-byte length, half the hex character count, in front of string:
        // tag "9F26" with 16 hex characters gives "9F26" + "08" + the data. Unlike packSendTLV it
        // has no long-length form.
        return p10 + ""
                + DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray((char) (string.length() / 2) + ""))
                + string;
    }

    /**
     * 开始第二步PBOC标准交易; PBOC standard transaction part2
     */
    public Map<String, String> dealPBOCStandTrans_Two(byte[] cardStr, byte[] tagList) {
        // Sends command 1C/06 without advancing the sequence number, with no body when both
        // arguments are null. Otherwise tag 8A holds cardStr in hex, and tags 71, 72 and 91 are
        // copied from the TLV list in tagList; all of them go under tag 01, and missing or empty
        // tags are skipped. On '00' the value of the first reply TLV is parsed as an inner TLV
        // list with mode 1 decoding.
        DCCharUtils.showLogD(TAG, "dealPBOCStandTrans_Two...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }
        if (cardStr == null && tagList == null) {
            this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x06, orderSSC, null, (char) 0x03);
        } else {
            String str1 = DCCharUtils.showResult16Str(cardStr);

            String str89 = "";
            String str71 = "";
            String str72 = "";
            String str91 = "";
            if (tagList != null) {
                // tagList values stay in hex (mode 2), so they can be packed again unchanged.
                Map<String, String> map1 = list2Map(DCCharUtils.praseTLVStr(tagList), 2);
                str71 = map1.get("71");
                if (str71 == null || "".equals(str71)) {
                    str71 = "";
                }
                str72 = map1.get("72");
                if (str72 == null || "".equals(str72)) {
                    str72 = "";
                }
                str91 = map1.get("91");
                if (str91 == null || "".equals(str91)) {
                    str91 = "";
                }
            }
            StringBuffer str = new StringBuffer();

            if (str1 != null && !"".equals(str1)) {
                String nk = packSendTLV("8A", str1);
                str.append(nk);
            }
            if (str89 != null && !"".equals(str89)) {
                String nk = packSendTLV("89", str89);
                str.append(nk);
            }
            if (str71 != null && !"".equals(str71)) {
                String nk = packSendTLV("71", str71);
                str.append(nk);
            }
            if (str72 != null && !"".equals(str72)) {
                String nk = packSendTLV("72", str72);
                str.append(nk);
            }
            if (str91 != null && !"".equals(str91)) {
                String nk = packSendTLV("91", str91);
                str.append(nk);
            }

            String tlvStr = str.toString();

            DCCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
            String strTag_01 = packSendTLV("01", tlvStr);
            byte[] bodyBytes = DCCharUtils.hexString2ByteArray(strTag_01);
            this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x06, orderSSC, bodyBytes,
                    (char) 0x03);
        }
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");

                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                if (praseTLVList == null) {
                    map.put("0000", "0001");
                    return map;
                }
                String icCardStr = praseTLVList.get(0).getValue();
                if (icCardStr != null && !"".equals(icCardStr)) {
                    // 同步数据
                    map.putAll(list2Map(DCCharUtils.praseTLVStr(DCCharUtils.hexString2ByteArray(icCardStr)), 1));
                    return map;
                }

            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 结束交易; PBOC standard transaction end
     */
    public Map<String, String> pbocTransEnd(int transR) {
        // Sends command 1C/07 without advancing the sequence number. Tag 01 holds transR as hex
        // padded to two digits: 1 gives "01" and 255 gives "ff". On '00' the reply tags are
        // returned with mode 1 decoding.
        DCCharUtils.showLogD(TAG, "pbocTransEnd...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        String isS = Integer.toHexString(transR);
        if (isS.length() == 1) {
            isS = "0" + isS;
        }
        String strTag_01 = packSendTLV("01", isS);
        byte[] mData = DCCharUtils.hexString2ByteArray(strTag_01);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x07, orderSSC, mData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                // 同步数据
                map.putAll(list2Map(praseTLVList, 1));
                return map;
            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 冲正交易; Reversal transaction
     */
    public Map<String, String> dealReversalTrans(int transR) {
        // Sends command 1C/09 with tag 01 = transR as hex, without advancing the sequence number.
        // For a '00' reply the inner TLV list in the first reply TLV is parsed with mode 1
        // decoding; an empty inner value ends with 0001.
        DCCharUtils.showLogD(TAG, "reversalTrans...");
        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        String str = Integer.toHexString(transR);
        if (str.length() == 1) {
            str = "0" + str;
        }
        String strTag_01 = packSendTLV("01", str);
        byte[] mData = DCCharUtils.hexString2ByteArray(strTag_01);
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x09, orderSSC, mData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        if (receiveRes == null) {
            map.put("0000", "0001");
            return map;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return map;
        }

        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");

                // For transR 0 the reply's data part is not read, and only status 0000 is
                // returned.
                if (transR == 0x00) {
                    return map;
                }
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                if (praseTLVList == null) {
                    map.put("0000", "0001");
                    return map;
                }
                String icCardStr = praseTLVList.get(0).getValue();
                if (icCardStr != null && !"".equals(icCardStr)) {
                    // 同步数据
                    map.putAll(list2Map(DCCharUtils.praseTLVStr(DCCharUtils.hexString2ByteArray(icCardStr)), 1));
                    return map;
                }

            } else if (respH == 0x30 && respL == 0x37) {
                map.put("0000", "0002");
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 设置TAC数据; Set TAC data
     */
    public boolean setTACInfo(String[] strArr) {
        // Takes exactly five strings for tags 9F06, 9F09, DF11, DF12 and DF13 and skips null or
        // empty ones. The tags go under tag 01 and are sent as command 1C/10 without advancing the
        // sequence number. Returns true only for a 1C/10 reply with status '00'.
        DCCharUtils.showLogD(TAG, "setTACInfo...");
        if (!isConnected) {
            return false;
        }
        if (strArr.length != 5)
            return false;

        String p01 = strArr[0];
        String p02 = strArr[1];
        String p03 = strArr[2];
        String p04 = strArr[3];
        String p05 = strArr[4];

        String tlvStr = "";
        if (p01 != null && !"".equals(p01)) {
            String nk = packSendTLV("9F06", p01);
            tlvStr += nk;
        }
        if (p02 != null && !"".equals(p02)) {
            String nk = packSendTLV("9F09", p02);
            tlvStr += nk;
        }
        if (p03 != null && !"".equals(p03)) {
            String nk = packSendTLV("DF11", p03);
            tlvStr += nk;
        }
        if (p04 != null && !"".equals(p04)) {
            String nk = packSendTLV("DF12", p04);
            tlvStr += nk;
        }
        if (p05 != null && !"".equals(p05)) {
            String nk = packSendTLV("DF13", p05);
            tlvStr += nk;
        }

        DCCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);

        // When every entry is skipped, an empty tag 01 ("0100") is still sent.
        byte[] psamData = DCCharUtils.hexString2ByteArray(packSendTLV("01", tlvStr));
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x10, orderSSC, psamData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));

        return praseRes2Bool(receiveRes, (char) 0x1c, (char) 0x10);
    }

    /**
     * 发送1F01指令并解析返回数据
     */
    public Map<String, String> get1F01() {
        // Sends command 1F/01 with no body. checkData deals with a missing reply, "07", status
        // '07' or '06', a class or code mismatch, and any other status except '00' and '09'. On
        // '00' all tags come back in hex except 01 and 04, which Global.asciiStrToStr converts.
        DCCharUtils.showLogD(TAG, "get1F01...");

        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1F, (char) 0x01, orderSSC, null, (char) 0x03);
        DCCharUtils.showLogD(TAG, "sendMsg::" + DCCharUtils.showResult16Str(sendMsg));
        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));

        if (checkData(map, receiveRes, (char) 0x1F, (char) 0x01)) {
            return map;
        }

        // checkData returned false, which also covers replies of 5 bytes or fewer and status '09';
        // only '00' is accepted below, and everything else ends with 0001.
        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'

                map.put("0000", "0000");

                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                ArrayList<TLVModel> praseTLVList = DCCharUtils.praseTLVStr(subBytes);
                // 同步数据
                Map<String, String> tmpMap = list2Map(praseTLVList, 2);
                tmpMap.put("01", Global.asciiStrToStr(tmpMap.get("01")));
                tmpMap.put("04", Global.asciiStrToStr(tmpMap.get("04")));
                map.putAll(tmpMap);
                return map;
            }
        }

        map.put("0000", "0001");
        return map;


    }

    /**
     * 发送1F02指令
     */
    public Map<String, String> get1F02(long lst, long curT, String lnk, String keyVersion, String imei) {

        // Sends command 1F/02. Tag 01 holds lst and curT, each written by Global.longToHexString
        // with width 8; tags 02, 03 and 04 hold lnk, keyVersion and imei, which must already be
        // hex text. Success returns only status 0000.
        DCCharUtils.showLogD(TAG, "getDeviceInfo...");

        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        String rtStr = Global.longToHexString(lst, 8) + Global.longToHexString(curT, 8);

        String strTag_01 = packSendTLV("01", rtStr);
        String strTag_02 = packSendTLV("02", lnk);
        String strTag_03 = packSendTLV("03", keyVersion);
        String strTag_04 = packSendTLV("04", imei);
        String hexTLVStr = strTag_01 + strTag_02 + strTag_03 + strTag_04;

        byte[] bodyBytes = DCCharUtils.hexString2ByteArray(hexTLVStr);
        // 发送LRC的Order指令的序列号增加
        dealSSC();
        // The body is built before dealSSC here; this order has no effect, because only
        // getLRCSendOrder reads orderSSC.
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1F, (char) 0x02, orderSSC, bodyBytes, (char) 0x03);
        DCCharUtils.showLogD(TAG, "sendMsg::" + DCCharUtils.showResult16Str(sendMsg));
        // 向设备发送指令!
        byte[] receiveRes = sendOrder(sendMsg, 0);

        if (checkData(map, receiveRes, (char) 0x1F, (char) 0x02)) {
            return map;
        }
        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'

                map.put("0000", "0000");

                return map;
            }
        }

        map.put("0000", "0001");
        return map;

    }

    /**
     * 下传制定格式字典文件; Send Bin data
     */
    public Map<String, String> sendBinData(String str) {
        // Sends command 1F/03 with str as tag 01, converted by HexStr.str2Bcd rather than
        // hexString2ByteArray. A missing reply gives status 0007 instead of the 0001 the other
        // commands use. On '00' the reply tags come back in hex.
        DCCharUtils.showLogD(TAG, "sendBinData...");

        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();

        byte[] logData = HexStr.str2Bcd(packSendTLV("01", str));
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1F, (char) 0x03, orderSSC, logData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));

        if (receiveRes == null) {
            map.put("0000", "0007");
            return map;
        }

        if (checkData(map, receiveRes, (char) 0x1F, (char) 0x03)) {
            return map;
        }
        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'

                map.put("0000", "0000");
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 同步数据
                map.putAll(list2Map(DCCharUtils.praseTLVStr(subBytes), 2));
                return map;
            }
        }
        map.put("0000", "0001");
        return map;
    }

    /**
     * 发送8021指令并解析返回数据
     */
    public Map<String, String> get59() {
        // Sends command 80/21 with no body. On '00' the reply tags are decoded with mode 1, and a
        // TLV list that can't be parsed gives 0001.
        DCCharUtils.showLogD(TAG, "get59...");

        Map<String, String> map = new HashMap<String, String>();
        if (!isConnected) {
            map.put("0000", "0004");
            return map;
        }

        // 发送LRC的Order指令的序列号增加
        dealSSC();

        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x80, (char) 0x21, orderSSC, null, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));

        if (checkData(map, receiveRes, (char) 0x80, (char) 0x21)) {
            return map;
        }
        if (receiveRes.length > 5) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            if (respH == 0x30 && respL == 0x30) { // '00'
                map.put("0000", "0000");
                byte[] subBytes = new byte[receiveRes.length - 6];
                System.arraycopy(receiveRes, 6, subBytes, 0, subBytes.length);
                // 去Tag值及（LV）
                Map<String, String> maps = list2Map(DCCharUtils.praseTLVStr(subBytes), 1);
                if (maps == null) {
                    map.put("0000", "0001");
                    return map;
                }
                map.putAll(maps);
                return map;
            }
        }
        map.put("0000", "0001");
        return map;

    }

    /***
     * 检查接收到的数据
     * @param map 插入错误信息
     * @param receiveRes 接收到的数据
     * @param C Class 头
     * @param D Code 头
     * @return 数据为空或出错时返回true,否则返回false
     */
    private boolean checkData(Map<String, String> map, byte[] receiveRes, char C, char D) {
        // Returns true when the caller should stop, with the status already put in map. No reply
        // gives 0001, "07" or status '07' gives 0002, '06' gives 0003, and a class or code
        // mismatch gives 0006. Any other status gives its own two bytes in hex, e.g. '05' gives
        // "3035". Status '09' records 0005 and '00' records nothing; both return false, as does a
        // reply of 5 bytes or fewer, so the caller goes on.
        if (receiveRes == null) {
            map.put("0000", "0001");
            return true;
        }
        if (receiveRes.length == 2 && receiveRes[0] == '0' && receiveRes[1] == '7') {
            map.put("0000", "0002");
            return true;
        }

        if (receiveRes.length > 5) {
            byte respId1 = receiveRes[1];
            byte respId2 = receiveRes[2];
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];
            String sid = DCCharUtils.showResult16Str(new byte[]{respId1, respId2});
            DCCharUtils.showLogD(TAG, "id::" + sid);

            if (DCCharUtils.byte2char(respId1) == C && DCCharUtils.byte2char(respId2) == D) {
                if (respH == 0x30 && respL == 0x37) {
                    map.put("0000", "0002");
                    return true;
                } else if (respH == 0x30 && respL == 0x36) { // '06'
                    map.put("0000", "0003");
                    return true;
                } else if (respH == 0x30 && respL == 0x39) { // '09' 不清楚状态
                    map.put("0000", "0005");
                    return false;
                } else if (respH == 0x30 && respL == 0x30) {
                    return false;
                } else {
                    byte[] subBytes = new byte[2];
                    subBytes[0] = respH;
                    subBytes[1] = respL;
                    map.put("0000", DCCharUtils.showResult16Str(subBytes));
                    return true;
                }
            } else {
                map.put("0000", "0006");
                return true;
            }

        } else {
            return false;
        }
    }


    /**
     * 设置交易信息
     */
    public boolean setTradeInfo(String[] strArr) {
        // Takes exactly three strings for tags 9F1A, 5F2A and 9F1E and skips null or empty ones.
        // The tags go under tag 01 and are sent as command 1C/12 without advancing the sequence
        // number. Returns true only for a 1C/12 reply with status '00'.
        DCCharUtils.showLogD(TAG, "setTradeInfo...");
        if (!isConnected) {
            return false;
        }

        if (strArr.length != 3)
            return false;

        String p01 = strArr[0];
        String p02 = strArr[1];
        String p03 = strArr[2];

        String tlvStr = "";
        if (p01 != null && !"".equals(p01)) {
            String nk = packSendTLV("9F1A", p01);
            tlvStr += nk;
        }
        if (p02 != null && !"".equals(p02)) {
            String nk = packSendTLV("5F2A", p02);
            tlvStr += nk;
        }

        if (p03 != null && !"".equals(p03)) {
            String nk = packSendTLV("9F1E", p03);
            tlvStr += nk;
        }

        DCCharUtils.showLogD(TAG, "tlvStr::" + tlvStr);
        byte[] mac1Data = DCCharUtils.hexString2ByteArray(packSendTLV("01", tlvStr));
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1c, (char) 0x12, orderSSC, mac1Data, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 0);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));
        return praseRes2Bool(receiveRes, (char) 0x1c, (char) 0x12);
    }

    /**
     * 取消交易; cancel transaction.
     */
    public boolean cancleTrans() {

        // Sends command 1D/08 with a one-byte body 00, not a TLV, and waits 5 instead of the
        // default 30 for the reply.
        if (!isConnected) {
            return false;
        }
        // 发送LRC的Order指令的序列号增加
        dealSSC();

        String strTag_01 = "00";
        byte[] psamData = DCCharUtils.hexString2ByteArray(strTag_01);

        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0x1D, (char) 0x08, orderSSC, psamData, (char) 0x03);
        byte[] receiveRes = sendOrder(sendMsg, 5);
        DCCharUtils.showLogD(TAG, "receiveRes::" + DCCharUtils.showResult16Str(receiveRes));

        return praseRes2Bool(receiveRes, (char) 0x1D, (char) 0x08);
    }

    /**
     * 修改蓝牙名称; modify bluetooth name.
     */
    public boolean modifyBTName(String btName) {
        // Sends command F1/02 with tag 01 = the bytes of btName in hex. The reply is not examined,
        // so true only means the command was sent while connected.
        if (!isConnected)
            return false;

        if (btName == null)
            return false;

        String strTag_01 = btName;
        // 发送LRC的Order指令的序列号增加
        dealSSC();
        // getBytes without a charset uses the platform default, which is UTF-8 on Android.
        byte[] psamData = DCCharUtils.hexString2ByteArray(packSendTLV("01", DCCharUtils.showResult16Str(strTag_01.getBytes())));
        this.sendMsg = DCPackageOrder.getLRCSendOrder('L', 'K', '/', (char) 0xF1, (char) 0x02, orderSSC, psamData, (char) 0x03);
        sendOrder(sendMsg, 0);
        return true;
    }

    /**
     * 断开连接设备
     */
    public boolean disconnectDevice() {
        // Returns true at once when not connected. A classic link returns the result of
        // ConnectDevice.disconnectDevice; a BLE link asks bleConDevice to disconnect by address
        // and returns true. isConnected is not cleared here: the ACL-disconnect broadcast or
        // blelis action 5 clears it.
        DCCharUtils.showLogD(TAG, "disconnectDevice...");

        if (!isConnected) {
            return true;
        }
        boolean bRet = false;
        if (!isBLE) {
            bRet = connectDevice.disconnectDevice();
        } else {
            if (conDevice == null)
                bRet = true;
            else {
                bleConDevice.disConnect(conDevice.getAddress());
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * @return 是否已经连接
     */
    public boolean isConnected() {
        return isConnected;
    }


    /**
     * 设置自己定义的按UUID过滤的服务列表
     */
    public void setUUIDFilterList(String... uuids) {
        // Replaces the UUID filter. Once it is set, a classic device is listed only if one of its
        // cached service UUIDs equals an entry, ignoring case, and devices with no cached UUIDs
        // are dropped. BLE scans receive the same list.
        this.uuidList = new ArrayList<>();
        for (String s : uuids) {
            this.uuidList.add(s);
        }
    }

    /**
     * True while mReceiver is registered; unRegistReceive and creatBlueManager check it, so the
     * receiver is not unregistered or registered twice.
     */
    private boolean isRegist = false;

    /**
     * 判断蓝牙地址是否存在
     */
    private boolean ifAddressExist(String addStr) {
        // Searches devices for the address in order, ignoring case; it keeps each classic device
        // to one entry per scan.
        boolean bRet = false;
        for (DcBleDevice addr : devices) {
            if (addStr.equalsIgnoreCase(addr.getAddress())) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * 注册蓝牙广播接收
     */
    private void regisitBluetoothReceiver() {
        // Registers mReceiver with mContext for device-found, bond-state, scan-mode,
        // adapter-state, pairing-request, ACL-disconnect and discovery start and finish
        // broadcasts. Only device-found, ACL-disconnect and pairing-request do more than log.
        DCCharUtils.showLogD(TAG, "regisitBluetoothReceiver...");

        isRegist = true;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothDevice.ACTION_FOUND);
        //配对状态
        mFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        //PairingRequest
        mFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        //注册BroadcastReceiver
        mContext.registerReceiver(mReceiver, mFilter);
    }

    /**
     * Handles classic broadcasts. ACTION_FOUND lists a new device after the address check, the
     * UUID filter, a name fallback and the name filter. An ACL disconnect of the connected device
     * marks the link down and reports state 2. A pairing request is confirmed automatically.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        //蓝牙设备
        private BluetoothDevice device;

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.e("actionOnReceive", action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // device found extra device
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //过滤已找到的设备地址
                if (ifAddressExist(device.getAddress()))
                    return;
                //满足条件则加入列表中
                DCCharUtils.showLogD(TAG, "搜寻到>>>" + "Name::" + device.getName() + ">>>" + "Address::" + "getAddress::" + device.getAddress());

                boolean fFilterMatch = false;
                if (uuidList != null) {
                    fFilterMatch = false;

                    //直接取service UUID来比较
                    ParcelUuid[] uuids = device.getUuids();

                    // getUuids returns only the UUIDs the platform has cached; when a filter is
                    // set, a device without any is skipped.
                    if (uuids == null)    //没有获取到UUID列表，直接返回
                        return;

                    for (int i = 0; i < uuids.length; i++) {
                        DCCharUtils.showLogD(TAG, "i::" + i + ">>>" + "Uuid::" + uuids[i]);
                    }

                    for (int i = 0; i < uuids.length; i++) {
                        String uuid = uuids[i].toString();
                        for (String filterUUID : uuidList)
                            if (uuid.equalsIgnoreCase(filterUUID)) {
                                fFilterMatch = true;
                                break;
                            }

                        if (fFilterMatch)
                            break;
                    }

                } else
                    fFilterMatch = true;

                DCCharUtils.showLogD(TAG, "fFilterMatch::" + fFilterMatch);
                if (fFilterMatch && !ifAddressExist(device.getAddress())) {
                    DCCharUtils.showLogD(TAG, "onDeviceDiscovered...");
                    String devName = device.getName();
                    String revStr = "";
                    // A device with no name is named after the last 8 hex digits of its address
                    // without colons: 00:11:27:33:44:55 gives "27334455", which starts with "27"
                    // and so becomes "P27-27334455"; a leading "84" gives "P84-" instead.
                    if (devName == null) {
                        DCCharUtils.showLogE(TAG, "设备名称为空...地址::" + device.getAddress());
                        devName = device.getAddress().replace(":", "");
                        revStr = devName.substring(devName.length() - 8, devName.length());

                        devName = revStr;
                        String tmpStr2 = revStr.substring(0, 2);
                        if (tmpStr2.equals("27")) {
                            devName = "P27-" + revStr;
                        }
                        if (tmpStr2.equals("84")) {
                            devName = "P84-" + revStr;
                        }
                        DCCharUtils.showLogD(TAG, "获得设备名称::" + devName);
                    }
                    DcBleDevice ble_device = new DcBleDevice(devName, device.getAddress(), "");

                    // The real or generated name must still pass the name filter before the device
                    // is listed and reported.
                    if (isMatchFilter(ble_device.getDeviceName())) {
                        devices.add(ble_device);
                        blueStateListener.scanDeviceState(1, ble_device);
                    }

                }

            }
            else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // Disconnection from device
                try {
                    DCCharUtils.showLogD(TAG, "蓝牙连接断开");
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only a disconnect of the recorded conDevice counts; any exception here, such
                    // as one from a missing extra, is silently ignored.
                    if (conDevice != null && conDevice.getAddress().equals(device.getAddress())) {
                        isConnected = false;
                        blueStateListener.conDeviceState(2, conDevice);
                    }
                } catch (Exception e) {
                }
            }
            //配对状态改变
            else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                DCCharUtils.showLogD(TAG, "ACTION_BOND_STATE_CHANGED。。。");
            } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
                DCCharUtils.showLogD(TAG, "ACTION_SCAN_MODE_CHANGED");
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                DCCharUtils.showLogD(TAG, "ACTION_STATE_CHANGED>>>bleState::" + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0));

            }
            // 返回PAIRING_REQUEST
            else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                try {
                    device = intent
                            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Confirms the pairing without user input; any exception from the call is only
                    // printed.
                    device.setPairingConfirmation(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DCCharUtils.showLogD(TAG, "PAIRING_REQUEST...");
            }

        }
    };

    /**
     * 注销蓝牙服务
     */
    private void unRegistReceive() {
        // Unregisters mReceiver only when isRegist is set, then clears the flag.
        DCCharUtils.showLogD(TAG, "unRegistReceive...isRegist::" + isRegist);
        if (isRegist)
            mContext.unregisterReceiver(mReceiver);
        isRegist = false;
    }

    public void onDestroy() {
        // Unregisters the receiver, stops a running scan, disconnects, and clears the shared
        // instance so that creatBlueManager builds a new one. The receiver goes first, so the
        // ACL-disconnect broadcast caused by this disconnect no longer reaches it.
        DCCharUtils.showLogD(TAG, "blueManager is onDestroy...");
        unRegistReceive();
        if (isScanning) {
            stopDiscovery();
        }
        if (isConnected) {
            disconnectDevice();
        }
        blueManager = null;
    }

    private void dealSSC() {
        // Advances the frame sequence number by 2 from its start of 0, giving 2, 4, 6 and so on; a
        // value of exactly 0xFF is set to 0x01 instead.
        if (orderSSC == 0xFF)
            orderSSC = 0x01;
        else
            orderSSC += 2;
    }

    /**
     * 连接上设备后向设备发送命令
     */
    private byte[] sendOrder(byte[] bytes, int time) {

        // Sends a frame over the active channel and waits up to time for the answer, or 30 when
        // time is 0 or less. Returns null when there is no answer, and the raw two bytes for a
        // "07" answer without any check. Any other answer goes through verifyReVBytes, which
        // returns its data section, or null for a short frame or a failed LRC.
        byte[] receiveMsg = null;
        if (time <= 0)
            time = 30;
        if (bytes != null)
            DCCharUtils.showLogD(TAG, "sendBytes::" + DCCharUtils.showResult16Str(bytes));
        else
            DCCharUtils.showLogE(TAG, "sendBytes is null...");
        if (!isBLE) {

            receiveMsg = connectDevice.sendData(bytes, time);
        } else {

            receiveMsg = bleConDevice.sendData(bytes, time);
        }
        if (receiveMsg == null) {
            return null;
        }

        // The bare "07" answer bypasses the length and LRC checks, and callers compare against it
        // before anything else.
        if (receiveMsg.length == 2 && receiveMsg[0] == '0'
                && receiveMsg[1] == '7') {
            return receiveMsg;
        }

        DCCharUtils.showLogD(TAG, "revBytes::" + DCCharUtils.showResult16Str(receiveMsg));
        // 验证接收到的数据是否正确, 并修正。
        receiveMsg = verifyReVBytes(receiveMsg);

        DCCharUtils.showLogD(TAG, "verifyReVBytes>>>revBytes::" + DCCharUtils.showResult16Str(receiveMsg));

        return receiveMsg;
    }

    /**
     * 通过 LRC 校验 后续指令发送或者接收指令的数据有效性
     *
     * @param receiveMsg 接收到的数据
     * @return 无效为null 有效返回收到的数据
     */
    private byte[] verifyReVBytes(byte[] receiveMsg) {
        // Bytes 2 and 3 of the raw frame give the data length, big-endian, and the frame must hold
        // at least 6 more bytes than that. The LRC check covers the 4 + dataLen bytes from index
        // 2: the length bytes, the data and the two bytes after it. The returned array is the
        // dataLen bytes from index 4. Example: lenH 0 and lenL 8 need at least 14 bytes, check
        // bytes 2 to 13 and return bytes 4 to 11.
        if (receiveMsg == null || receiveMsg.length < 6) {
            return null;
        }
        byte lenH = receiveMsg[2];
        byte lenL = receiveMsg[3];

        DCCharUtils.showLogD(TAG, "lenH::" + (int) DCCharUtils.byte2char(lenH) + ">>>lenL::" + (int) DCCharUtils.byte2char(lenL));

        // byte2char makes the length bytes count as unsigned: 0x01 0x2C gives 300 rather than a
        // negative value.
        int dataLen = (DCCharUtils.byte2char(lenH) << 8) + DCCharUtils.byte2char(lenL);

        DCCharUtils.showLogD(TAG, "dataLen::" + dataLen);

        if (receiveMsg.length - 6 < dataLen) {
            return null;
        }

        byte[] subBytes = new byte[4 + dataLen];
        System.arraycopy(receiveMsg, 2, subBytes, 0, subBytes.length);

        String str = new String(DCCharUtils.ByteToCharArray(subBytes));//指令数据段
        // The checked bytes become chars for DCCharUtils.checkOutStr_XOR; a failed check drops the
        // whole reply, and callers then report it as no reply.
        if (!DCCharUtils.checkOutStr_XOR(str)) {
            DCCharUtils.showLogD(TAG, "LRC 校验失败...");
            return null;
        }

        byte[] dataBuf = new byte[dataLen];
        System.arraycopy(receiveMsg, 4, dataBuf, 0, dataBuf.length);
        return dataBuf; // 正常返回数据段
    }

    /**
     * 返回本次连接的设备
     */
    public DcBleDevice getConnectedDevice() {

        // Returns conDevice only while connected, otherwise null.
        if (isConnected)
            return conDevice;
        else
            return null;
    }

    /**
     * 获取搜索到的所有设备
     */
    public List<DcBleDevice> getDeviceList() {
        // Returns the live list rather than a copy; the next startDiscovery clears and refills it.
        return devices;
    }

    public void setNameFilter(List<String> mBtNameFilter) {
        // Keeps the caller's list by reference; null turns name filtering off, and an empty list
        // rejects every device.
        m_btNameFilter = mBtNameFilter;
    }

    private String packSendTLV(String tagStr, String dataStr) {
        // Builds tag, length and value as hex text, where the length is half the value's character
        // count. Up to 254 characters use one length byte: "31323334" under tag "01" gives "0104"
        // followed by the value. 256 to 510 characters use "81" plus one length byte, and anything
        // longer uses "82" plus four hex digits. dataStr must be an even-length hex string; a null
        // dataStr throws.
        String rtStr = "";

        int ll = dataStr.length();

        if (ll <= 0xFE) {
            String nn = tagStr + "" + DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray((char) (ll / 2) + "")) + "" + dataStr;
            rtStr = nn;
        } else if (0x100 <= ll && ll <= 0x1FE) {
            int ln = ll / 2;
            String nn = tagStr + "81" + "" + DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray((char) (ln) + "")) + "" + dataStr;
            rtStr = nn;
        } else {

            String ln = Integer.toHexString(ll / 2);
            // The bound is read again on each pass as ln grows, which pads ln to four digits: 600
            // characters give 300 = "12c", padded to "012c".
            for (int i = 0; i <= 4 - ln.length(); i++) {
                ln = "0" + ln;
            }
            String nn = tagStr + "82" + "" + ln + "" + dataStr;
            rtStr = nn;
        }

        return rtStr;
    }

    private boolean isMatchFilter(String deviceName) {
        // A name passes when it contains any filter entry as a substring, case-sensitive.
        if (null == m_btNameFilter)
            return true;
        else {
            boolean bRet = false;
            for (int i = 0; i < m_btNameFilter.size(); i++) {
                if (deviceName.indexOf(m_btNameFilter.get(i)) != -1) {
                    bRet = true;
                    break;
                }
            }
            return bRet;
        }
    }

    private boolean praseRes2Bool(byte[] receiveRes, char C, char D) {

        // True only for verified data of at least 6 bytes whose bytes 1 and 2 equal the expected
        // class C and code D and whose bytes 4 and 5 are the ASCII characters '0' and '0'. Any
        // other reply, whether null, "07", another command's echo or a status other than '00',
        // gives false.
        if (receiveRes == null || receiveRes.length < 6) {
            return false;
        }
        byte id1 = receiveRes[1];
        byte id2 = receiveRes[2];
        String cid = DCCharUtils.showResult16Str(new byte[]{id1, id2});
        DCCharUtils.showLogD(TAG, "id::" + cid);
        // 校验数据类型及接收数据类型
        if (DCCharUtils.byte2char(id1) == C && DCCharUtils.byte2char(id2) == D) {
            byte respH = receiveRes[4];
            byte respL = receiveRes[5];

            String strTag_ID = DCCharUtils.showResult16Str(new byte[]{respH, respL});
            DCCharUtils.showLogD(TAG, "id::" + strTag_ID);
            if (DCCharUtils.byte2char(respH) == '0'
                    && DCCharUtils.byte2char(respL) == '0') { // 响应码为'00'
                return true;
            }
        }
        return false;
    }

    private Map<String, String> list2Map(ArrayList<TLVModel> praseTLVStr, int i) {
        // Turns parsed TLVs into a map keyed by the tag in hex, from one or two tag bytes, e.g.
        // "9F26". Mode 0 decodes the value's bytes into a String, mode 1 maps them through
        // ByteToCharArray, and any other mode keeps the hex text. A later duplicate tag overwrites
        // an earlier one, and a null list gives null.
        if (praseTLVStr == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        int len = praseTLVStr.size();
        for (int j = 0; j < len; j++) {
            TLVModel tlvModel = praseTLVStr.get(j);
            int tLen = tlvModel.getTLen();
            char head = tlvModel.getTag();
            char tail = tlvModel.getTag2();
            int len2 = tlvModel.getLen();

            String v = "";
            // Every value starts as hex text in the TLVModel; only modes 0 and 1 turn it back into
            // bytes.
            if (i == 0) {
                v = new String(DCCharUtils.hexString2ByteArray(tlvModel.getValue()));
            } else if (i == 1) {
                v = new String(DCCharUtils.ByteToCharArray(DCCharUtils.hexString2ByteArray(tlvModel.getValue())));
            } else {
                v = tlvModel.getValue();
            }
            DCCharUtils.showLogD(TAG, "tLen::" + tLen + ">>>T::" + Integer.toHexString(head) + ">>>T2::" + Integer.toHexString(tail) + ">>>L::" + len2
                    + ">>>V::" + v);

            String key = "";
            // Keys are built from one tag byte or from two; an entry with any other tag length is
            // left out of the map.
            if (tLen == 1) {
                key = DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray(head + ""));
                map.put(key, v);
            } else if (tLen == 2) {
                key = DCCharUtils.showResult16Str(DCCharUtils.StringToByteArray(head + "" + tail));
                map.put(key, v);
            }

        }

        return map;
    }

}
