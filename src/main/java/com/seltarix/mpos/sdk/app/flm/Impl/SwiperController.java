/*
 * Drives a card reader through one shared SwiperTransaction and reports outcomes to a
 * SwiperListener rather than through return values. getInstance builds a single controller whose
 * constructor starts one background HandlerThread. Transaction, device-check, connect, device-info
 * and serial-number work is posted to that thread, so these calls run one after another in post
 * order and the public methods return before the device answers. cancelWaitForCard instead runs on
 * its own new thread. Failures arrive as SdkException codes that convertErrorCode turns into
 * status numbers, and getErrorMessage supplies text for some of them. setListener has to be called
 * before the other device methods, because their not-connected and error paths report through the
 * listener.
 */
package com.seltarix.mpos.sdk.app.flm.Impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.seltarix.mpos.sdk.app.flm.bean.Device;
import com.seltarix.mpos.sdk.app.flm.listener.SwiperListener;
import com.seltarix.mpos.sdk.swiper.transaction.SwiperTransaction;
import com.seltarix.mpos.sdk.command.model.DeviceInfo2;
import com.seltarix.mpos.sdk.swiper.transaction.model.StartPosResult;
import com.seltarix.mpos.sdk.api.exception.SdkException;
import com.seltarix.mpos.sdk.logging.Logger2;

/**
 * SWIPER相关的操作。
 */
public class SwiperController {
    /**
     * Serves both as the background thread's name and as the lock object in getInstance.
     */
    static final String tag = "";
    /**
     * Stays null until setListener runs; each posted task reads it when it executes, not when it
     * is posted.
     */
    SwiperListener listener = null;
    /**
     * Created once in the constructor and shared by every posted task and by the cancel thread.
     */
    public SwiperTransaction posDevice;
    protected HandlerThread handlerThread = null;
    /**
     * Bound to handlerThread's looper, so everything posted here runs serially on that one thread.
     */
    protected Handler handler = null;
    private static SwiperController instance;

    private SwiperController(Context appContext) {
        posDevice = new SwiperTransaction(appContext);

        handlerThread = new HandlerThread(tag);
        // start() must come before getLooper(): getLooper returns null for a thread that is not
        // alive, and for a started thread it waits until the looper exists.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 实例化并返回SwiperController实例。
     *
     * @param context 应用程序的上下文
     * @return 返回SwiperController实例
     */
    public static SwiperController getInstance(Context context) {
        // Only the first call's context is used; later calls ignore their argument and return the
        // controller built then.
        if (instance == null) {
            // Locking on the static constant makes concurrent first calls build only one
            // controller, and the inner null check stops a second construction once the lock is
            // released.
            synchronized (tag) {
                if (instance == null) {
                    instance = new SwiperController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化（空实现）
     *
     * @param sn 刷卡器的序列号
     * @return 固定返回0
     */
    public int initialize(String sn) {
        return 0;
    }

    /**
     * 开始交易
     *
     * @param type        交易参数
     * @param amountData  交易参数
     * @param random      交易参数
     * @param amountData2 交易类型
     * @param sn          超时时间（秒），不大于0时使用60
     * @return 设备未连接返回-1，否则返回0
     */
    public int startTransaction(String type, String amountData, double random, TransType amountData2, int sn) {
        // The connection check runs on the caller's thread. On failure, status 3 is reported
        // synchronously, nothing is posted, and the caller gets -1.
        if (!posDevice.isConnected()) {
            listener.onError(3, getErrorMessage(3));
            return -1;
        }
        // Copies the parameters into final locals so the anonymous Runnable can capture them; the
        // last parameter is the timeout in seconds.
        final int nSecTimeout = sn;
        final String transType = type;
        final String ApiKey = amountData;
        final double idFlm = random;
        final TransType enumType = amountData2;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A timeout of 0 or -5 becomes 60 seconds, and 30 stays 30.
                    int nTimeout = nSecTimeout <= 0 ? 60 : nSecTimeout;
                    // A blocking call on the handler thread, so later posted tasks wait behind it;
                    // by now startTransaction has already returned 0.
                    StartPosResult swiperReadResult = posDevice.startTransaction(transType, ApiKey, idFlm, enumType, nTimeout);
                    // Sent after every successful read, before the listener receives the card
                    // number, track data and extra data.
                    posDevice.cancelOperation();
                    if (listener != null) {
                        listener.onTransaction(swiperReadResult.getCardNo(), swiperReadResult.getTrackData(), swiperReadResult.getExtraData());
                    }
                } catch (SdkException ex) {
                    ex.printStackTrace();
                    // The raw device code is logged in hex, for example 0x8101 appears as "8101".
                    int nErrcode = ex.getErrorCode();
                    Logger2.debug(SwiperController.tag, "startPOS nErrcode:" + Integer.toString(nErrcode, 16));

                    // For this code the task ends without cancelling and without any callback.
                    if (nErrcode == 0x8132) {
                        return;
                    }
                    // 设备已断开时不再回调
                    if (!posDevice.isConnected()) {
                        return;
                    }

                    // A failure while cancelling is only printed, so the original error still
                    // reaches the listener.
                    try {
                        posDevice.cancelOperation();
                    } catch (SdkException cex) {
                        cex.printStackTrace();
                    }

                    // Example: device code 0x8101 is converted to status 10 before being reported.
                    nErrcode = convertErrorCode(nErrcode);
                    if (listener != null) {
                        listener.onError(nErrcode, getErrorMessage(nErrcode));
                    }
                }
            }
        });
        // 0 means only that the task was queued; the result comes later through the listener.
        return 0;
    }

    /**
     * 鉴权（空实现）
     *
     * @param merchantAccount 商户账号
     * @param idFlm           身份证号
     * @param token           请求token
     * @return 固定返回0
     */
    public int authorize(String merchantAccount, String idFlm, String token) {
        return 0;
    }

    /**
     * 停止搜索设备
     */
    public void reset() {
        posDevice.stopDiscovery();
    }

    /**
     * 开始搜索设备
     *
     * @param sn
     */
    public void loadKey(int sn) {
        posDevice.startDiscovery(null, sn);
    }

    /**
     * 判断设备是否插入
     * @param timeout
     * @param apiKey
     * @param flmOrderId
     */
    public void sendData(final int timeout, final int apiKey, final String flmOrderId) {
        // On the not-connected path, status 3 is reported synchronously and nothing is posted.
        if (!posDevice.isConnected()) {
            listener.onError(3, getErrorMessage(3));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Success produces no listener callback; only a failure is reported, as a
                    // converted status through onError.
                    posDevice.isDeviceFound(flmOrderId);
                } catch (SdkException ex) {
                    ex.printStackTrace();
                    int nErrcode = ex.getErrorCode();
                    Logger2.debug(tag, "nErrcode" + Integer.toString(nErrcode, 16));
                    nErrcode = convertErrorCode(nErrcode);
                    listener.onError(nErrcode, getErrorMessage(nErrcode));

                }

            }
        });
    }

    /**
     * 连接设备
     *
     * @param bluetoothDevice
     */
    public void connectDevice(final BluetoothDevice bluetoothDevice) {
        // A null device is ignored without any callback.
        if (bluetoothDevice == null) {
            return;
        }

        /*判断设备的蓝牙是否在：被打开*/
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth switched off, status 29 is reported at once and no connect task is
        // posted.
        if (!bluetoothAdapter.isEnabled()) {

            listener.onError(29, getErrorMessage(29));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // On failure, the code is logged in hex, converted and reported, and the task
                    // stops there when a listener is set.
                    posDevice.connect(20, bluetoothDevice.getAddress());
                } catch (SdkException ex) {
                    ex.printStackTrace();
                    int nErrcode = ex.getErrorCode();
                    Logger2.debug(tag, "conectDevice nErrcode:" + Integer.toString(nErrcode, 16));
                    nErrcode = convertErrorCode(nErrcode);
                    // The return is inside this null check; with no listener the task continues,
                    // but the later callback is guarded as well, so nothing is reported.
                    if (listener != null) {
                        listener.onError(nErrcode, getErrorMessage(nErrcode));
                        return;
                    }
                }

                try {
                    // Runs only after a successful connect; a failure here is only logged and does
                    // not prevent onConnected.
                    posDevice.getTradeTypeOrdinals();
                } catch (SdkException ex) {
                    ex.printStackTrace();
                    int nErrcode = ex.getErrorCode();
                    Logger2.debug(tag, "conectDevice setTime nErrcode:" + Integer.toString(nErrcode, 16));
                }

                if (listener != null) {
                    listener.onConnected();
                }
            }
        });

    }

    /**
     * 设置应用程序上下文相关的监听器
     *
     * @param listener 监听器对象
     */
    public void setListener(SwiperListener listener) {
        this.listener = listener;
        // The same listener is also handed to posDevice, which can then call it directly.
        posDevice.setListener(this.listener);
    }

    /**
     * 处理刷卡数据，交由sendData处理orderId
     * @param isTrue
     * @param orderId
     * @param ksnKey
     */
    public void processCardData(boolean isTrue, String orderId, byte[] ksnKey) {
        // The connection is checked here and again inside sendData; only orderId is passed on,
        // with zeros for the two numeric arguments.
        if (!posDevice.isConnected()) {
            listener.onError(3, getErrorMessage(3));
            return;
        }
        sendData(0, 0, orderId);
    }

    /**
     * 获取设备的版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        // A fixed string; the device is not queried.
        return "1.0.3.11";
    }

    /**
     * 释放（空实现）
     */
    public void release() {
    }

    /**
     * 将设备返回的错误码转换为回调使用的状态码
     *
     * @param nErrcode
     * @return 转换后的state
     */
    public int convertErrorCode(int nErrcode) {
        // Maps an SdkException code to the status numbers used in listener callbacks. Several
        // device codes share one status: 0x8101 and 0x810D give 10; 0x810A and 0x810F give 8;
        // 0x8102, 0x8103, 0x810B, 0x8120 and 0x8130 give 7. Any code without a case gives 28.
        int state = 0;

        switch (nErrcode) {
            case 0x0000:
                state = 0;
                break;
            case 0x8000:
                state = 2;
                break;
            case 0x8001:
                state = 3;
                break;
            case 0x8002:
                state = 4;
                break;
            case 0x8100:
            case 0x8104:
            case 0x8105:
            case 0x8106:
            case 0x8107:
            case 0x8111:
            case 0x8112:
            case 0x8113:
            case 0x8114:
            case 0x8115:
            case 0x8116:
            case 0x8117:
            case 0x8118:
                // Logged in decimal, unlike the hex logs in the callers; for example 0x8100 is
                // logged as 33024.
                Logger2.info(tag, "" + nErrcode);
                state = 5;
                break;
            case 0x8101:
                state = 10;
                break;
            case 0x8102:
            case 0x8103:
            case 0x810B:
                Logger2.info(tag, "" + nErrcode);
                state = 7;
                break;
            case 0x810A:
                state = 8;
                break;
            case 0x810C:
                state = 9;
                break;
            case 0x810D:
                state = 10;
                break;
            case 0x810F:
                state = 8;
                break;
            case 0x8110:
                state = 11;
                break;
            case 0x8119:
                state = 12;
                break;
            case 0x811A:
                state = 13;
                break;
            case 0x8120:
                state = 7;
                break;
            case 0x8123:
                state = 16;
                break;
            case 0x8125:
                state = 14;
                break;
            case 0x8126:
                state = 15;
                break;
            case 0x8127:
                state = 30;
                break;
            case 0x8130:
                state = 7;
                break;
            case 0x8131:
                state = 6;
                break;
            case 0x8202:
                state = 20;
                break;
            case 0x8203:
                state = 21;
                break;
            case 0x8204:
                state = 22;
                break;
            case 0x8205:
                state = 34;
                break;
            case 0x8206:
                state = 23;
                break;
            case 0x8207:
                state = 24;
                break;
            case 0x820B:
                state = 26;
                break;
            case 0x820C:
                state = 27;
                break;
            case 0x820E:
                state = 32;
                break;
            case 0x820F:
                state = 33;
                break;
            case 0x8210:
                state = 17;
                break;
            case 0x8211:
                state = 18;
                break;
            case 0x8212:
                state = 19;
                break;
            case 0x8215:
                state = 31;
                break;
            case 0x8216:
                state = 35;
                break;
            // For example 0x8132 would map to 28, but startTransaction returns before converting
            // that code.
            default:
                state = 28;
                break;
        }
        return state;
    }

    /**
     * 断开设备连接
     */
    public void disconnect() {
        // The reset is sent before disconnect, the same step cancelWaitForCard takes before its
        // own work.
        posDevice.reset();
        posDevice.disconnect();
    }

    /**
     * 根据错误码取相关的错误信息（刷卡器错误信息）
     *
     * @param errcode 错误码
     * @return 错误信息
     */
    protected String getErrorMessage(int errcode) {
        // Takes a status from convertErrorCode, not a raw device code, and only some statuses have
        // text. For example, 0x8101 becomes status 10, which reaches the default branch.
        String errmsg = "";
        switch (errcode) {
            case 1:
                errmsg = "搜索设备超时";
                break;
            case 3:
                errmsg = "设备没有连接";
                break;
            case 4:
                errmsg = "设备连接断开";
                break;
            case 13:
                errmsg = "没有工作密钥";
                break;
            case 15:
                errmsg = "暫不支持該參數";
                break;
            case 21:
                errmsg = "当前设备没有签到";
                break;
            case 22:
                errmsg = "工作秘钥长度错误";
                break;
            case 23:
                errmsg = "没有IC卡公钥信息";
                break;
            case 24:
                errmsg = "设备有冲正信息，不许交易";
                break;
            case 25:
                errmsg = "导入主密钥失败";
                break;
            case 27:
                errmsg = "密码输入超时";
                break;
            case 29:
                errmsg = "手机蓝牙未打开";
                break;
            case 33:
                errmsg = "执行流程失败";
                break;
            default:
                errmsg = "";
                break;

        }
        return errmsg;
    }

    /**
     * 设备基本信息
     */
    public void getDeviceInfo() {
        // The connection check and status 3 report happen synchronously, as in the other device
        // methods.
        if (!posDevice.isConnected()) {
            listener.onError(3, getErrorMessage(3));
            return;
        }

        handler.post(new Runnable() {
            // Created when the Runnable is built on the caller's thread, then filled in on the
            // handler thread.
            Device device = new Device();

            @Override
            public void run() {
                try {
                    // The returned DeviceInfo2 is copied field by field into the listener-facing
                    // Device; six fields are copied.
                    DeviceInfo2 deviceInfo = posDevice.registerReceiver();
                    device.setSerialNumber(deviceInfo.getSerialNumber());
                    device.setFirmwareVersion(deviceInfo.getFirmwareVersion());
                    device.setModel(deviceInfo.getModel());
                    device.setHardwareVersion(deviceInfo.getHardwareVersion());
                    device.setManufacturer(deviceInfo.getManufacturer());
                    device.setDeviceName(deviceInfo.getDeviceName());
                } catch (SdkException ex) {
                    ex.printStackTrace();
                    int nErrcode = ex.getErrorCode();
                    Logger2.debug(tag, "getDeviceInfo nErrcode:" + Integer.toString(nErrcode, 16));
                    nErrcode = convertErrorCode(nErrcode);
                    // After a failure with a listener set, the return skips onDeviceInfo, so the
                    // listener gets only the error.
                    if (listener != null) {
                        listener.onError(nErrcode, getErrorMessage(nErrcode));
                        return;
                    }

                }

                // Reached on success, or after a failure when no listener is set.
                if (listener != null) {
                    listener.onDeviceInfo(device);
                }
            }
        });
    }

    /**
     * 取消刷卡器读卡
     */
    public void cancelWaitForCard() {
        // Uses a new Thread instead of the handler. A task posted to the handler would run only
        // after a blocking startTransaction on that thread finished, while this thread can run
        // alongside it.
        if (!posDevice.isConnected()) {
            listener.onError(3, getErrorMessage(3));
            return;
        }
        // Runs synchronously on the caller's thread, before the background thread starts.
        posDevice.reset();
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // initialize runs before cancelOperation; onCancelled fires only if both
                    // succeed.
                    posDevice.initialize();
                    posDevice.cancelOperation();
                    if (listener != null) {
                        listener.onCancelled();
                    }
                } catch (SdkException ex) {
                    ex.printStackTrace();
                    int nErrcode = ex.getErrorCode();
                    Logger2.debug(tag, "cancelWaitForCard nErrcode:" + Integer.toString(nErrcode, 16));
                    nErrcode = convertErrorCode(nErrcode);
                    if (listener != null) {
                        listener.onError(nErrcode, getErrorMessage(nErrcode));
                    }
                }
            }
        };
        t.start();
    }

    /**
     * 读取设备序列号，出错时回调空字符串
     */
    public void readSerialNumber() {
        if (!posDevice.isConnected()) {
            listener.onError(3, getErrorMessage(3));
            return;
        }
        handler.post(new Runnable() {
            // A field of the Runnable, so it keeps its initial value when checkStatusWord throws.
            String result = "";

            @Override
            public void run() {
                try {
                    result = posDevice.checkStatusWord();
                } catch (SdkException ex) {
                    ex.printStackTrace();
                    int nErrcode = ex.getErrorCode();
                    Logger2.debug(tag, "nErrcode" + Integer.toString(nErrcode, 16));
                    nErrcode = convertErrorCode(nErrcode);
                    // On failure the listener receives onError and then, on the next line,
                    // onSerialNumber as well.
                    listener.onError(nErrcode, getErrorMessage(nErrcode));
                }

                // Runs after both success and failure, so every read ends with exactly one
                // onSerialNumber call.
                listener.onSerialNumber(result);

            }
        });
    }
}
