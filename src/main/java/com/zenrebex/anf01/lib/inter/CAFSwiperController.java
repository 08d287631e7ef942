package com.zenrebex.anf01.lib.inter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.bluetooth4.SendParam;
import com.zenrebex.anf01.lib.charutil.CharUtils;
import com.zenrebex.anf01.lib.charutil.CipherUtils;
import com.zenrebex.anf01.lib.charutil.Config;
import com.zenrebex.anf01.lib.charutil.TlvUtils;
import com.zenrebex.anf01.lib.charutil.TokenPrefs;
import com.zenrebex.anf01.lib.model.BlueManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：蓝牙刷卡器通讯接口
 */
public class CAFSwiperController {
    private final static String TAG = "CAFSwiperController";
    private final String cardInfo = "cardInfo";
    private final String cardNum = "cardNum";
    private final String encSN = "encSN";
    TokenPrefs spTool;
    /**
     * 刷卡类型：刷卡器带键盘
     */
    public static final int swiper_with_kb = 1;

    /**
     * 刷卡类型：纯刷卡器
     */
    public static final int swiper = 2;
    //成功
    public static final int AF_ERRORCODE_OK = 0;
    //连接错误
    public static final int AF_ERRORCODE_FAILED = 1001;
    //读取卡号错误
    public final static int AF_ERRORCODE_READ_CARDNUMBER = 1002;
    //蓝牙服务未打开
    public final static int AF_ERRORCODE_BLT_SERVICE_NOTOPEN = 1003;
    //交易拒绝
    public static final int AF_ERRORCODE_TRANS_REFUSE = 1004;
    //商户未开通该项服务
    public static final int AF_ERRORCODE_TRANS_SERVICE_NOTALLOW = 1005;
    //远程通信异常，请于发卡行联系
    public static final int AF_ERRORCODE_TRANS_EXCEPTION = 1006;
    //设备非银联机具，请刷卡
    public static final int AF_ERRORCODE_SWIPER_IC = 1007;
    //设备为传输状态
    public static final int AF_ERRORCODE_TRANSMITING = 1008;
    //读取磁道1错误
    public final static int AF_ERRORCODE_READ_TRACK1 = 2001;
    //读取磁道2错误
    public final static int AF_ERRORCODE_READ_TRACK2 = 2002;
    //读取磁道3错误
    public final static int AF_ERRORCODE_READ_TRACK3 = 2003;
    //参数为空
    public final static int AF_ERRORCODE_PARAM = 2004;
    //请刷卡
    public final static int AF_ERRORCODE_NEED_SWIPER = 2006;
    //刷卡器未就绪
    public final static int AF_ERRORCODE_POS_NO_REALLY = 2011;
    //pIn为0
    public final static int AF_ERRORCODE_PIN_ERROR = 2012;
    //交易终止
    public final static int AF_ERRORCODE_TRANS_STOP = 2013;
    //读取卡发生异常
    public final static int AF_ERRORCODE_EXCEPTION_CARD = 2014;
    //读取设备信息错误
    public final static int AF_ERRORCODE_GET_DEVICEINFO = 2009;
    //设备操作错误
    public final static int AF_ERRORCODE_OPERATE_CARD = 2005;
    //蓝牙已关闭
    public final static int AF_ERRORCODE_BLUETOOTH_POWER_OFF = 2010;
    public final static int AF_ERRORCODE_POS_TIME_OUT = 2007;


    /**
     * 返回Map键位:IC卡信息
     */
    public final static String AF_RETURN_MAP_KEY_ICDATA = "ICDATA";
    /**
     * 返回Map键位:ic卡或者磁条卡标志位
     */
    public final static String AF_RETURN_MAP_KEY_ICCARDFLAG = "ICCARDFLAG";
    /**
     * 返回Map键位:序列号
     */
    public final static String AF_RETURN_MAP_KEY_CRDSQN = "CRDSQN";
    /**
     * 返回Map键位:卡到期时间
     */
    public final static String AF_RETURN_MAP_KEY_EXPIRED = "EXPIRED";
    /**
     * 返回Map键位:电量信息
     */
    public final static String AF_RETURN_MAP_KEY_BATTERY = "BATTERY";
    /**
     * 返回Map键位:端末号
     */
    public final static String AF_RETURN_MAP_KEY_TERMINALSN = "TERMINALSN";
    /**
     * 返回Map键位:密钥索引号
     */
    public final static String AF_RETURN_MAP_KEY_KSN = "KSN";
    /**
     * 交易金额
     */
    private String m_amount;
    /**
     * 返回Map键位:是否要密码
     */
    public final static String AF_RETURN_MAP_KEY_NEEDPIN = "NEEDPIN";

    /**
     * 返回Map键位:一磁道密文
     */
    public final static String AF_RETURN_MAP_KEY_TRACK1 = "TRACK1";
    /**
     * 返回Map键位:一磁道长度
     */
    public final static String AF_RETURN_MAP_KEY_TRACK1LENGTH = "TRACK1LENGTH";
    /**
     * 返回Map键位:二磁道密文
     */
    public final static String AF_RETURN_MAP_KEY_TRACK2 = "TRACK2";
    /**
     * 返回Map键位:二磁道长度
     */
    public final static String AF_RETURN_MAP_KEY_TRACK2LENGTH = "TRACK2LENGTH";
    /**
     * 返回Map键位:三磁道密文
     */
    public final static String AF_RETURN_MAP_KEY_TRACK3 = "TRACK3";
    /**
     * 返回Map键位:三磁道长度
     */
    public final static String AF_RETURN_MAP_KEY_TRACK3LENGTH = "TRACK3LENGTH";
    /**
     * 返回Map键位:卡号
     */
    public final static String AF_RETURN_MAP_KEY_CARDNUMBER = "CARDNUMBER";

    private final int BATTERYNORMAL = 1;
    private final int BATTERYLOW = 0;
    private final int BATTERYVLOW = -1;
    private Context m_ctx = null;
    AFSwiperControllerListener m_swiperControllerListener = null;
    private BlueManager2 m_blueManager = null;
    private BluetoothAdapter m_bluetoothAdapter = null;
    List<AFBleDevice> list = new ArrayList<AFBleDevice>();
    private Map<String, String> resMap = null;
    boolean isTransfering = false;
    private int m_transType = 0;

    /**
     * 刷卡控制器实例
     */
    private static CAFSwiperController mSwiperController;

    // 刷卡类型选择结果获取请求码
    public final static int requestCode = 101;
    // 订单号
    private String orderId;
    // 交易流水号
    private String transLogo;


    public static CAFSwiperController getInstance(Context ctx) {
        if (mSwiperController == null) {
            mSwiperController = new CAFSwiperController(ctx);

        }
        return mSwiperController;

    }

    /**
     * 描述: 设置监听器。 <br>
     *
     * @param afSwiperControllerListener 接收刷卡器回调的监听器
     */

    public void setM_swiperControllerListener(
            AFSwiperControllerListener afSwiperControllerListener) {
        this.m_swiperControllerListener = afSwiperControllerListener;
    }

    /**
     * 描述:重置设备 <br>
     * <p>
     * 使用方法: <br>
     * 重置设备的内部的状态和接口 <br>
     */
    public void resetSwiperController() {
        isTransfering = false;
        list.clear();
        resMap = null;
        m_transType = 0;
        m_amount = "";
        m_cardType = '\u0003';
        m_cardNumber = "";
        if (null != m_blueManager) {
            m_blueManager.release();
            m_blueManager = null;
        }
        if (null != m_bluetoothAdapter) {
            m_bluetoothAdapter = null;
        }
        if (null != m_ctx) {
            m_ctx = null;
        }

        if (null != mSwiperController) {
            mSwiperController = null;
        }
    }

    private CAFSwiperController(Context ctx) {

        m_ctx = ctx;
        m_blueManager = BlueManager2.getInstance(m_ctx, listener);
        m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 描述:开始扫描刷卡器蓝牙设备 <br>
     * <p>
     * 使用方法: <br>
     * 开始扫描蓝牙刷卡器,扫描到后进行相应的操作 <br>
     *
     * @param filters  为空时扫描所有蓝牙广播设备,不为空时按这个过滤器扫描
     * @param timeouts 扫描的超时时间,按照秒计算
     */

    public void startScan(String[] filters, long timeouts) {
        CharUtils.logDebugTagged(TAG, "enter startScan ......");
        // check bluetooth is available
        if (m_bluetoothAdapter == null) {
            return;
        }
        // check if bluetooth is enabled
        if (!m_bluetoothAdapter.isEnabled()) {
            m_swiperControllerListener
                    .onError(AF_ERRORCODE_BLUETOOTH_POWER_OFF);
            return;
        }
        List<String> list = null;
        if (filters != null && filters.length != 0) {
            list = new ArrayList<String>();
            for (int i = 0; i < filters.length; i++) {
                list.add(filters[i]);
            }
        }
        m_swiperControllerListener.onDeviceScanning();
        m_blueManager.setFilterList(list);
        m_blueManager.startScanning(timeouts * 1000);
    }

    /**
     * 描述:停止扫描刷卡器蓝牙设备 <br>
     */

    public void stopScan() {
        CharUtils.logDebugTagged(TAG, "enter stopScan ......");
        if (m_blueManager != null) {
            m_blueManager.stopScan();
        }
    }

    /**
     * 描述:连接指定MAC地址的刷卡器 <br>
     * <p>
     * 使用方法: <br>
     * 根据传入的MAC地址连接刷卡器设备 <br>
     *
     * @param address  刷卡器的MAC地址
     * @param timeouts 连接超时时间,按照秒计算
     */

    public void connectDevice(String address, long timeouts) {
        CharUtils.logDebugTagged(TAG, "enter connectDevice ......");
        // check if bluetooth is enabled
        if (!m_bluetoothAdapter.isEnabled()) {
            m_swiperControllerListener
                    .onError(AF_ERRORCODE_BLUETOOTH_POWER_OFF);
            return;
        }
        CharUtils.logDebugTagged(TAG, "connectDevice::isTransfering is: " + isTransfering);
        if (isTransfering) {
            CharUtils.logError(TAG, "connectDevice::isTransfering");
            m_swiperControllerListener
                    .onError(AF_ERRORCODE_TRANSMITING);
            return;
        }
        isTransfering = true;
        m_blueManager.connect(address, timeouts * 1000);
    }

    /**
     * 描述:断开连接刷卡设备 <br>
     */

    public void disconnectDevice() {
        CharUtils.logDebugTagged(TAG, "enter disconnectDevice ......");
        if (null != m_blueManager) {
            cancleTrans();
            m_blueManager.disconnect();
        }

    }

    /**
     * 功能： 与刷卡器取消交易
     */

    public void cancleTrans() {
        if (null != m_blueManager) {
            m_blueManager.cancelTransaction();
        }

    }

    /**
     * 功能： 返回刷卡器是否已经连接
     *
     * @return 如已经连接返回true；如未连接返回false；
     */

    public boolean isConnected() {
        if (null != m_blueManager) {
            return m_blueManager.isConnected();
        } else {
            return false;
        }
    }

    /**
     * 描述:读取刷卡器信息 <br>
     * <p>
     * 通过监听器返回一个Map类型,键对为: <br>
     * AF_RETURN_MAP_KEY_TERMINALSN : 刷卡器终端号; AF_RETURN_MAP_KEY_KSN :
     * 刷卡器的KeySeriesNumber; <br>
     */
    public void getDeviceInfo() {
        try {
            CharUtils.logDebugTagged(TAG, "enter getDeviceInfo ......" + "201812071033");
            if (!m_blueManager.isConnected()) {
                m_swiperControllerListener.onWaitingForDevice();
                return;
            }

            if (isTransfering) {
                CharUtils.logError(TAG, "getDeviceInfo::isTransfering");
                m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
                return;
            }

            isTransfering = true;
            Map<String, String> deviceInfo = m_blueManager.getDeviceInfo();
            isTransfering = false;

            String errorCode = deviceInfo.get("0000");

            if ("0001".equals(errorCode)) {
                // getDeviceInfoError
                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            } else if ("0002".equals(errorCode)) {
                // 无返回数据，会进入超时
                mHandler.sendEmptyMessage(1068);
            } else {

                if (deviceInfo.get("08") == null || deviceInfo.get("08").length() == 0) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_GET_DEVICEINFO);
                } else {
                    posType = Integer.parseInt(deviceInfo.get("08"));
                    // 获取设备信息成功
                    if (posType == 1 || posType == 2) {
                        CharUtils.logError(TAG, "2019.05.21.132256." + "tag_0c = " + (deviceInfo.containsKey("0C") ? formatDevice(deviceInfo.get("0C")) : null));

                        String terminalSN = formatDevice(deviceInfo.get("01")); //端末号
                        String KSN = formatDevice(deviceInfo.get("07")); //密钥索引号
                        Map<String, String> returnMap = new HashMap<String, String>();
                        returnMap.put(AF_RETURN_MAP_KEY_TERMINALSN, terminalSN);
                        returnMap.put(AF_RETURN_MAP_KEY_KSN, KSN);
                        m_swiperControllerListener.onReturnDeviceInfo(returnMap);
                    } else {
                        // getDeviceInfoError
                        m_swiperControllerListener.onError(AF_ERRORCODE_GET_DEVICEINFO);
                    }
                }
            }
        } catch (Exception e) {
            isTransfering = false;
        }
    }


    private String formatDevice(String tag) {

        return new String(CharUtils.toChars(CharUtils.hexToBytes(tag)));
    }

    /**
     * 获取电池电量信息
     * 返回1正常，0低电量，-1电量极低；未连接或出错时返回错误码
     */
    public int getBatteryStatus() {
        int tempRe = BATTERYNORMAL;
        try {
            CharUtils.logDebugTagged(TAG, "enter getBatteryStatus ......");
            if (!m_blueManager.isConnected()) {
                m_swiperControllerListener.onWaitingForDevice();
                return AF_ERRORCODE_FAILED;
            }
            if (isTransfering) {
                CharUtils.logError(TAG, "getBatteryStatus::isTransfering");
                m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
                return AF_ERRORCODE_TRANSMITING;
            }
            isTransfering = true;
            Map<String, String> batteryInfo = m_blueManager.getBatteryInfo();
            isTransfering = false;
            String errorCode = batteryInfo.get("0000");
            if ("0001".equals(errorCode)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
                return AF_ERRORCODE_FAILED;
            } else if ("0002".equals(errorCode)) {
                // 无返回数据，会进入超时
                mHandler.sendEmptyMessage(1068);
                return 3037;
            } else {
                //电池信息
                Map<String, String> returnMap = new HashMap<String, String>();
                returnMap.put(AF_RETURN_MAP_KEY_BATTERY, batteryInfo
                        .get("01"));
                //截取第2位之后的部分作为电量状态信息：
                int bat = Integer.parseInt(batteryInfo.get("01").substring(2, batteryInfo.get("01").length()), 16);
                if (bat >= 2) {
                    tempRe = BATTERYNORMAL;
                } else if (bat <= 0) {
                    tempRe = BATTERYVLOW;
                } else if (bat < 2) {
                    tempRe = BATTERYLOW;
                }
            }
        } catch (Exception e) {
            isTransfering = false;
            CharUtils.logError(TAG, e.getMessage());
            return AF_ERRORCODE_FAILED;
        }
        return tempRe;
    }

    /**
     * 描述:读取卡号 <br>
     *
     * @param timeout 超时时间
     */
    public void getCardNumber(final int timeout) {
        CharUtils.logDebugTagged(TAG, "enter getCardNumber ......");
        if (!m_blueManager.isConnected()) {
            m_swiperControllerListener.onWaitingForDevice();
            return;
        }

        if (isTransfering) {
            CharUtils.logError(TAG, "getCardNumber::isTransfering");
            m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                // 检测循环状态
                checkCardStatus(swiper, timeout);

            }

        }).start();

    }

    Map<String, String> deviceInfo = null;


    /**
     * 描述: 开始刷卡交易。 <br>
     *
     * @param orderid      订单号
     * @param translogo    交易流水号
     * @param amount       交易金额,单位为元
     * @param transType    交易类型
     * @param timeouts     超时时间,按照秒计算
     * @param isNotNeedPIN 是否不需要密码
     */
    public void startSwiper(String orderid, String translogo, String amount, int transType,
                            long timeouts, boolean isNotNeedPIN) {

        CharUtils.logDebugTagged(TAG, "enter startSwiper ......");
        if (!m_blueManager.isConnected()) {
            CharUtils.logError(TAG, "!m_blueManager.isConnected()");
            m_swiperControllerListener.onWaitingForDevice();
            return;
        }

        if (isTransfering) {
            int n = 0;
            CharUtils.logError(TAG, "startSwiper::isTransfering");
            while (isTransfering) {//等待蓝牙数据交互完成
                n++;
                SystemClock.sleep(10);
                if (n * 10 >= 1000 * timeouts) {
                    CharUtils.logError(TAG, "startSwiper.isTransfering.timeout.break.nTime = " + n);
                    CharUtils.logError(TAG, "startSwiper.param.timeout = " + timeouts);
                    break;
                }
            }

            CharUtils.logError(TAG, "startSwiper::isTransfering.end");
        }

        orderId = orderid;
        transLogo = translogo;
        m_transType = transType;
        m_withoutPin = isNotNeedPIN;

        if (orderid == null || orderid.length() == 0 || orderid.length() % 2 != 0) {
            CharUtils.logError(TAG, "orderId == null");
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return;
        }

        try {
            deviceInfo = m_blueManager.getDeviceInfo();
            getFirmwareVersion(deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deviceInfo == null) {
            CharUtils.logError(TAG, "deviceInfo == null");
            m_swiperControllerListener.onError(AF_ERRORCODE_GET_DEVICEINFO);
            return;
        }

        if (checkStatus(deviceInfo.get("0000"))) {
            CharUtils.logError(TAG, "checkStatus is false");
            m_swiperControllerListener.onError(AF_ERRORCODE_GET_DEVICEINFO);
            return;
        }
        String deviceInfo_08 = deviceInfo.get("08");
        if (deviceInfo_08 == null || deviceInfo_08.length() == 0) {
            CharUtils.logError(TAG, "posTypeStr == null");
            m_swiperControllerListener.onError(AF_ERRORCODE_GET_DEVICEINFO);
            return;
        }
        posType = Integer.parseInt(deviceInfo_08);


        if (amount == null || "".equals(amount)) {
            m_amount = "0.00";
        } else {
            m_amount = amount;
        }
        final long timeout = timeouts;
        // 开始刷卡操作
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 检测循环状态
                checkCardStatus(swiper_with_kb, timeout);
            }

        }).start();
    }

    private void getFirmwareVersion(Map<String, String> deviceInfo) {
        if (BlueManager2.needsDownload(deviceInfo)) {
            downloadToken(
                    formatDevice(deviceInfo.get("01")),
                    formatDevice(deviceInfo.get("07")));
        } else {
            checkFirmwareRes = false;
        }
    }


    /**
     * 查看本地是否有Token值，没有即请求该PASM号下的Token
     */


    private void downloadToken(final String devicesSN, final String devicesKSN) {
        sendParam = new SendParam();
        sendParam.setDevicesSN(devicesSN);
        sendParam.setDevicesKSN(devicesKSN);
        spTool = TokenPrefs.getInstance(m_ctx);
        String token = getToken(devicesKSN);
        boolean isEmpty = TextUtils.isEmpty(token);
        CharUtils.logDebugTagged(TAG, isEmpty
                ? "*************\t Local No Have Token  \t*************"
                : "###############\t Local Have Token \t###############");
        if (isEmpty) {
            BlueManager2.requestToken(
                    devicesKSN,
                    new BlueManager2.RequesOnResultListener() {

                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                sendParam.setMastKey(spTool
                                        .getValue(devicesKSN));
                            }

                        }
                    });
        } else {
            sendParam.setMastKey(token);
            checkFirmwareRes = true;
        }
    }


    boolean checkFirmwareRes = false;
    SendParam sendParam = null;

    /**
     * 功能： 获取刷卡器状态,空闲时开始刷卡
     */
    public void getPosStatus(long timeout) {
        try {
            CharUtils.logDebugTagged(TAG, "enter getPosStatus ......");
            isTransfering = true;
            Map<String, String> posStatus = m_blueManager.getPosStatus();
            isTransfering = false;
            String errorCode = posStatus.get("0000");
            if ("0001".equals(errorCode)) {
                errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
                return;
            } else if ("0002".equals(errorCode)) {
                mHandler.sendEmptyMessage(1068);
                return;
            } else {
                if (null != posStatus.get("01") &&
                        "00".equals(posStatus.get("01"))) { //IDLE
                    int type = 1;
                    checkCardStatus(type, timeout);
                } else {
                    errorHandler.sendEmptyMessage(AF_ERRORCODE_POS_NO_REALLY);
                    return;
                }
            }
        } catch (Exception e) {
            CharUtils.logError(TAG, e.getMessage());
            errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
            isTransfering = false;
        }

    }

    /**
     * 功能： 打开读卡器并按卡片类型读取卡片信息
     * swipeIcType为1时进行完整交易,为2时只读取卡号
     */
    final void checkCardStatus(int swipeIcType, long timeout) {
        try {
            mHandler.sendEmptyMessage(1069);
            isTransfering = true;

            m_cardType = '\u0003';
            if (null != m_blueManager) {
                resMap = m_blueManager.startCardRead(
                        m_cardType, (int) timeout, m_amount, m_transType);
                CharUtils.logDebugTagged(TAG, "startCSwiper end......");
            } else {
                CharUtils.logError(TAG, "startCSwiper... m_blueManager is null");
                return;
            }
            int resultFalg = dealOpenDevice(resMap);
            if (resultFalg == 1) { // 磁条卡
                if (swipeIcType == swiper_with_kb) {
                    onUPCard(timeout);
                } else if (swipeIcType == swiper) {
                    CharUtils.logDebugTagged(TAG, "UPCardNumThread before..." + String.valueOf(m_transType));
                    cardInfos = m_blueManager.readCard("");

                    // 刷卡报文处理完毕
                    mHandler.sendEmptyMessage(1065);
                    return;
                }
            } else if (resultFalg == 2) { // IC卡(PBOC)
                if (swipeIcType == swiper_with_kb) {
                    onICPBOCCard(timeout);
                } else if (swipeIcType == swiper) {
                    CharUtils.logDebugTagged(TAG, "ICPBOCCardNum before..." + String.valueOf(m_transType));
                    // 读脱机PBOC信息
                    cardInfos = m_blueManager.readPbocCard(3, "0.1", "000000");
                    mHandler.sendEmptyMessage(1066);
                    return;
                }
            } else if (resultFalg == 3) { // IC卡(EMV)
                if (swipeIcType == swiper_with_kb) {
                    onEMVCard(timeout);
                } else if (swipeIcType == swiper) {
                    CharUtils.logDebugTagged(TAG, "ICPBOCCardNum before..." + String.valueOf(m_transType));
                    // IC卡数据读取完毕
                    cardInfos = m_blueManager.readEmvCard(1, "0.2", "");
                    mHandler.sendEmptyMessage(1066);
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
        } finally {
            isTransfering = false;
        }
    }

    /**
     * 处理磁条卡交易
     */
    private void onUPCard(long timeout) {

        CharUtils.logDebugTagged(TAG, "UPCardThread before..." + String.valueOf(m_transType));
        // 读磁道信息
        cardInfos = m_blueManager.readCard(transLogo);
        if (checkStatus(cardInfos.get("0000"))) return;
        if (1 == posType) {
            pinInfos = m_blueManager.readPin(timeout);
            if (checkStatus(pinInfos.get("0000"))) return;
        } else if (posType == 0) {
            mHandler.sendEmptyMessage(1072);
            return;
        }
        // 订单号MAC计算
        macResMap = m_blueManager.calcMac(CharUtils.bytesToHex(orderId.getBytes()), true);
        if (checkStatus(macResMap.get("0000"))) return;

        //读取Field59域
        if (1 == posType) {
            encSNMap = m_blueManager.readField59();
            if (checkStatus59(encSNMap.get("0000"))) return;
        }

        // 刷卡报文处理完毕
        mHandler.sendEmptyMessage(1022);
        return;
    }


    Map<String, String> cardInfos;
    Map<String, String> pinInfos;
    Map<String, String> macResMap;
    Map<String, String> encSNMap;
    int posType = 0;//支持密码输入类型
    /**
     * 处理IC交易
     */
    private void onICPBOCCard(long timeout) {

        CharUtils.logDebugTagged(TAG, "ICPBOCCardThread before..." + String.valueOf(m_transType));
        cardInfos = m_blueManager.readPbocCard(m_transType, m_amount, transLogo);
        // 读IC卡信息
        if (checkStatus(cardInfos.get("0000"))) return;

        if (!(posType == 1 || posType == 2)) {
            m_swiperControllerListener.onError(AF_ERRORCODE_GET_DEVICEINFO);
            return;
        }
        // 处理密码
        if (1 == posType) {
            pinInfos = m_blueManager.readPin(timeout);
            if (checkStatus(pinInfos.get("0000"))) return;
        } else if (posType == 0) {
            mHandler.sendEmptyMessage(1072);
            return;
        }

        macResMap = m_blueManager.calcMac(CharUtils.bytesToHex(orderId.getBytes()), true);
        if (checkStatus(macResMap.get("0000"))) return;

        //读取59域
        if (1 == posType) {
            encSNMap = m_blueManager.readField59();
            if (checkStatus59(encSNMap.get("0000"))) return;
        }
        // IC卡数据读取完毕
        mHandler.sendEmptyMessage(1026);
        return;
    }

    private boolean m_withoutPin = false;

    private void onEMVCard(long timeout) {

        CharUtils.logDebugTagged(TAG, "ICPBOCCardThread before..." + String.valueOf(m_transType));
        // 读IC卡信息
        cardInfos = m_blueManager.readEmvCard(m_transType, m_amount, transLogo);
        pinInfos = null;

        if (checkStatus(cardInfos.get("0000"))) return;

        if (1 == posType
                && !(m_transType == 2 && m_withoutPin)) {
            if (getPINData(timeout)) return;
        }
        macResMap = m_blueManager.calcMac(CharUtils.bytesToHex(orderId.getBytes()), true);
        if (checkStatus(macResMap.get("0000"))) return;

        //读取59域
        if (1 == posType) {
            encSNMap = m_blueManager.readField59();
            if (checkStatus59(encSNMap.get("0000"))) return;
        }


        // IC卡数据读取完毕
        mHandler.sendEmptyMessage(1026);
        return;
    }

    private boolean getPINData(long timeout) {
        pinInfos = m_blueManager.readPin(timeout);
        if (pinInfos == null) {
            errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
            return true;
        }
        if (checkStatus(pinInfos.get("0000"))) return true;
        if (pinInfos.get("01") == null) {
            errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
            return true;
        }
        return false;
    }

    /**
     * 蓝牙状态回调
     */
    private BlueStateListener listener = new CAFSwiperControllerBlueStateCallback(this);

    /**
     * Handler返回信息
     */
    Handler mHandler = new CAFSwiperControllerResultHandler(this);


    /**
     * Handler返回错误信息
     */
    private Handler errorHandler = new CAFSwiperControllerErrorHandler(this);

    /**
     * 描述: 导入工作密钥。 <br>
     *
     * @param key1 密钥密文1
     * @param key2 密钥密文2
     * @param key3 密钥密文3
     * @return 返回成功与否
     */

    public boolean importWorkingKey(String key1, String key2, String key3) {
        CharUtils.logDebugTagged(TAG, "enter importWorkingKey ......");
        if (!m_blueManager.isConnected()) {
            m_swiperControllerListener.onWaitingForDevice();
            return false;
        }
        if (isTransfering) {
            CharUtils.logError(TAG, "importWorkingKey::isTransfering");
            m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
            return false;
        }

        int nKey1Len = 0;
        byte[] bKey1 = null;
        if (key1 != null) {
            nKey1Len = key1.length();
            bKey1 = CharUtils.hexToBytes(key1);
        }

        int nKey2Len = 0;
        byte[] bKey2 = null;
        if (key2 != null) {
            nKey2Len = key2.length();
            bKey2 = CharUtils.hexToBytes(key2);
        }

        int nKey3Len = 0;
        byte[] bKey3 = null;
        if (key3 != null) {
            nKey3Len = key3.length();
            bKey3 = CharUtils.hexToBytes(key3);
        }

        if (nKey3Len == 0 && nKey1Len == 0 && nKey2Len == 0) {
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return false;
        }

        byte[] bKey = new byte[nKey1Len / 2 + nKey2Len / 2 + nKey3Len / 2];
        // 只拷贝传入的密钥
        int offset = 0;
        if (bKey1 != null) {
            System.arraycopy(bKey1, 0, bKey, offset, bKey1.length);
            offset += bKey1.length;
        }
        if (bKey2 != null) {
            System.arraycopy(bKey2, 0, bKey, offset, bKey2.length);
            offset += bKey2.length;
        }
        if (bKey3 != null) {
            System.arraycopy(bKey3, 0, bKey, offset, bKey3.length);
        }
        isTransfering = true;
        boolean success = m_blueManager.importKey(bKey);
        isTransfering = false;
        return success;
    }

    /**
     * 描述: 计算MAC。 <br>
     *
     * @param data 计算MAC的原数据
     * @return 返回计算结果
     */

    public String calcMac(String data) {
        CharUtils.logDebugTagged(TAG, "enter calcMac ......");
        if (!m_blueManager.isConnected()) {
            m_swiperControllerListener.onWaitingForDevice();
            return null;
        }
        if (isTransfering) {
            CharUtils.logError(TAG, "calcMac::isTransfering");
            m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
            return null;
        }

        if (data == null || data.length() == 0 || data.length() % 2 != 0) {
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return null;
        }
        isTransfering = true;
        Map<String, String> resMap = m_blueManager.calcMac(CharUtils.bytesToHex(data.getBytes()), true);
        isTransfering = false;
        return dealMacTLV(resMap);

    }

    // 描述: 获取密文PIN密码。

    public String encryptPin(String pin) {
        CharUtils.logDebugTagged(TAG, "enter encryptPin ......");
        if (!m_blueManager.isConnected()) {
            m_swiperControllerListener.onWaitingForDevice();
            return null;
        }
        if (isTransfering) {
            CharUtils.logError(TAG, "encryptPin::isTransfering");
            m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
            return null;
        }

        int cardLogo;
        if (m_cardType == '\u0001') {
            cardLogo = 1;
        } else if (m_cardType == '\u0002') {
            cardLogo = 0;
        } else {
            m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
            return null;
        }

        // 拼装明文密码格式PinBlock = 密码长度（2位）+"密码明文"+F来填充到14位
        int pinlen = pin.length();
        String pinBlock = pin;
        int nNeedAddLen = 0;
        nNeedAddLen = 14 - pinlen;
        for (int i = 0; i < nNeedAddLen; i++) {
            pinBlock += "F";
        }

        // pinBlock 密码块明文的十六进制字符串
        pinBlock = CharUtils.bytesToHex(CharUtils.toBytes("" + (char) pinlen)) + pinBlock;

        // 用密钥加密密码块
        byte[] buffer = CipherUtils.encrypt(
                CharUtils.toBytes(Config.pinKey),
                CharUtils.hexToBytes(pinBlock));

        String pinBlockStr = CharUtils.bytesToHex(buffer);
        isTransfering = true;
        Map<String, String> lPwd = m_blueManager.readPinBlock(
                CharUtils.hexToBytes(pinBlockStr), cardLogo);
        isTransfering = false;

        return dealPinBlock(lPwd);
    }

    /**
     * 描述: 在刷卡器上显示余额 <br>
     *
     * @param amount 余额,单位为元
     */

    public void displayBalance(String amount) {
        CharUtils.logDebugTagged(TAG, "enter displayBalance ......");
        if (!m_blueManager.isConnected()) {
            m_swiperControllerListener.onWaitingForDevice();
            return;
        }
        if (isTransfering) {
            CharUtils.logError(TAG, "displayBalance::isTransfering");
            m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
            return;
        }

        // 该类型刷卡器不支持余额显示
        if (posType == 2) {
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return;
        }

        if (amount == null || "".equals(amount)) {
            this.m_amount = "0.00";
        } else {
            this.m_amount = amount;
        }
        isTransfering = true;
        Map<String, String> returnMap = m_blueManager.queryBalance(Boolean.TRUE, 4, m_amount, null);
        isTransfering = false;
        String errorCode = returnMap.get("0000");
        if ("0001".equals(errorCode)) {
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return;
        } else if ("0002".equals(errorCode)) {
            // 无返回数据，会进入超时
            mHandler.sendEmptyMessage(1068);
            return;
        }
        m_swiperControllerListener.onDisplayBalance();

    }

    /**
     * 描述:获取59域 <br>
     *
     * @return 59域数据,出错时返回null
     */

    public String getField59() {
        CharUtils.logDebugTagged(TAG, "enter get59Field ......");
        if (!m_blueManager.isConnected()) {
            m_swiperControllerListener.onWaitingForDevice();
            return null;
        }
        if (isTransfering) {
            CharUtils.logError(TAG, "getField59::isTransfering");
            m_swiperControllerListener.onError(AF_ERRORCODE_TRANSMITING);
            return null;
        }

        isTransfering = true;
        Map<String, String> reMap = m_blueManager.readField59();
        isTransfering = false;
        String err = dealField59TLV(reMap);
        return err;
    }

    private String dealField59TLV(Map<String, String> returnMap) {
        CharUtils.logDebugTagged(TAG, "deal59FieldTLV...");

        String errorCode = returnMap.get("0000");
        if ("0001".equals(errorCode)) {
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return null;
        } else if ("0002".equals(errorCode)) {
            // 无返回数据，会进入超时
            m_swiperControllerListener.onTimeout();
            return null;
        } else {
            return returnMap.get("59");
        }

    }

    private char m_cardType = '\u0003';
    private String m_cardNumber = "";


    /**
     * 刷新扫描到的设备列表
     */
    final void changeList() {

        list.clear();
        List<AFBleDevice> result = m_blueManager.getScanResults();
        for (AFBleDevice device : result) {
            CharUtils.logError(TAG, "address::" + device.getAddress());
            list.add(device);
        }

    }

    /**
     * 处理打开读卡器的结果，"0000"为错误码，"01"的第一个字符为卡片类型：
     * 1磁条卡，2 IC卡(PBOC)，3 IC卡(EMV)，4按键取消；返回对应类型，其余情况返回0
     */

    private int dealOpenDevice(Map<String, String> resMap) {
        CharUtils.logDebugTagged(TAG, "dealOpenDevice...");
        if (resMap == null) {
            CharUtils.logDebugTagged(TAG, "dealOpenDevice...resMap is null");
            errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
            return 0;
        }

        String errorCode = resMap.get("0000");
        if ("0001".equals(errorCode)) {
            errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
        } else if ("0002".equals(errorCode)) {
            // 无返回数据，会进入超时
            mHandler.sendEmptyMessage(1068);
        } else if ("0006".equals(errorCode)) {
            CharUtils.logDebugTagged(TAG, "dealOpenDevice...按键取消");
            mHandler.sendEmptyMessage(1071);
        } else if ("0003".equals(errorCode)) {
            m_swiperControllerListener.onError(AF_ERRORCODE_EXCEPTION_CARD);
        } else {
            String cardInfoStr = resMap.get("01");
            if (cardInfoStr != null) {
                mHandler.sendEmptyMessage(1067);
                if (cardInfoStr.charAt(0) == '\u0002') {
                    m_cardType = '\u0002';
                    return 2;
                } else if (cardInfoStr.charAt(0) == '\u0001') {
                    m_cardType = '\u0001';
                    return 1;
                } else if (cardInfoStr.charAt(0) == '\u0003') {
                    m_cardType = '\u0004';
                    return 3;
                } else if (cardInfoStr.charAt(0) == '\u0004') {
                    mHandler.sendEmptyMessage(1071);
                    return 4;
                }

            }
            String pcd = resMap.get("02"); // 保存设备返回的pcd标志
            if (pcd != null) {
                Config.pcd = pcd;
            }
        }
        return 0;
    }


    /**
     * 组装磁条卡交易的21域数据(不含密码信息)
     */

    final Map<String, String> getTrackInfoTLV(
            Map<String, String> deviceInfo,
            Map<String, String> cardInfos,
            Map<String, String> macResMap
    ) {

        Map<String, String> returnMap = new HashMap<String, String>();
        CharUtils.logDebugTagged(TAG, "getTrackInfoTLV...");

        try {
            if (null == cardInfos) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }
            String deviceInfoError = deviceInfo.get("0000");
            String cardInfoError = cardInfos.get("0000");
            String macError = macResMap.get("0000");
            if (checkStatus(deviceInfoError) || checkStatus(cardInfoError) || checkStatus(macError))
                return null;
            if (Integer.parseInt(cardInfos.get("08"), 16) == 0) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            // 分割各个位
            final String readResult = cardInfos.get("01");
            if (readResult != null || "00".equals(readResult)) {
                String trackInfo = cardInfos.get("0A");
                //磁道随机数
                String numEncrypt = cardInfos.get("04").substring(0, 8);
                CharUtils.logDebug(TAG, "磁道随机数::" + numEncrypt);
                //终端号
                final String deviceNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("01"))));
                CharUtils.logDebug(TAG, "终端号::" + deviceNo);
                //Pasm号
                final String pasmNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("07"))));
                CharUtils.logDebug(TAG, "pasm号::" + pasmNo);
                //卡号
                String cardNo = cardInfos.get("05");
                cardNo = CharUtils.bytesToNibbleString(
                        cardNo.replaceAll("F", "").getBytes());
                //卡失效日期
                String cardExp = cardInfos.get("06");
                cardExp = CharUtils.bytesToNibbleString(
                        cardExp.getBytes());

                // 订单号mac
                String macInfo = macResMap.get("01");
                CharUtils.logDebug(TAG, "订单号返回的mac值::" + macInfo);

                // 组装21域
                StringBuffer tlv = new StringBuffer();
                tlv.append("FF00");
                tlv.append("%s");
                tlv.append("00" + cardInfos.get("08") + cardInfos.get("09"));
                tlv.append(TlvUtils.lengthPrefix(numEncrypt));
                tlv.append(TlvUtils.lengthPrefix(
                        deviceNo +
                                pasmNo));
                tlv.append(TlvUtils.lengthPrefix(cardNo));
                tlv.append(
                        trackInfo +            //二三磁道信息
                                numEncrypt +           //磁道随机数
                                deviceNo +             //终端号
                                pasmNo +               //pasm号
                                cardNo +               //卡号
                                cardExp +              //卡失效日期
                                macInfo     //订单号mac
                );

                // 用%s之后的数据长度填充包长度
                String reStr = String.format(tlv.toString(),
                        TlvUtils.padLeft(tlv.substring(tlv.indexOf("%s") + 2,
                                tlv.length()), 4));
                returnMap.put(cardInfo, reStr);
                returnMap.put(cardNum, cardInfos.get("05").replaceAll("F", ""));

                return returnMap;

            } else {
                m_swiperControllerListener.onError(AF_ERRORCODE_READ_CARDNUMBER);
                return null;
            }

        } catch (Exception e) {
            CharUtils.logError(TAG, "getTrackInfoTLV::" + e.getMessage());
            m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
            return null;
        }

    }

    private boolean checkStatus(String errorCode) {
        if ("0001".equals(errorCode)) {//失败
            errorHandler.sendEmptyMessage(AF_ERRORCODE_FAILED);
            return true;
        } else if ("0002".equals(errorCode)) {// 无返回数据，会进入超时
            mHandler.sendEmptyMessage(1068);
            return true;
        } else if ("0003".equals(errorCode)) {
            errorHandler.sendEmptyMessage(AF_ERRORCODE_OPERATE_CARD);
            return true;
        } else if ("0006".equals(errorCode)) {// 按键取消
            mHandler.sendEmptyMessage(1071);
            return true;
        } else
            return false;
    }

    private boolean checkStatus59(String errorCode) {
        if ("0001".equals(errorCode)) {//失败时不中断
            return false;
        } else if ("0002".equals(errorCode)) {// 无返回数据，会进入超时
            mHandler.sendEmptyMessage(1068);
            return true;
        } else if ("0003".equals(errorCode)) {
            errorHandler.sendEmptyMessage(AF_ERRORCODE_OPERATE_CARD);
            return true;
        } else if ("0006".equals(errorCode)) {// 按键取消
            mHandler.sendEmptyMessage(1071);
            return true;
        } else
            return false;
    }

    /**
     * 组装磁条卡交易的21域数据(含密码信息和59域)
     */

    final Map<String, String> getTrackInfoTLV(
            Map<String, String> deviceInfo,
            Map<String, String> cardInfos,
            Map<String, String> macResMap,
            Map<String, String> pinInfos,
            Map<String, String> pinEncrypt
    ) {

        Map<String, String> returnMap = new HashMap<String, String>();
        CharUtils.logDebugTagged(TAG, "getTrackInfoTLV...");

        try {
            if (null == cardInfos) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }
            String deviceInfoError = deviceInfo.get("0000");
            String cardInfoError = cardInfos.get("0000");
            String macError = macResMap.get("0000");
            String pinError = pinEncrypt.get("0000");
            if (checkStatus(deviceInfoError) || checkStatus(cardInfoError)
                    || checkStatus(macError) || checkStatus59(pinError))
                return null;
            if (Integer.parseInt(cardInfos.get("08"), 16) == 0) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            if ("0".equals(pinInfos.get("01"))) {
                m_swiperControllerListener.onError(AF_ERRORCODE_PIN_ERROR);
                return null;
            }

            // 分割各个位
            final String readResult = cardInfos.get("01");
            if (readResult != null || "00".equals(readResult)) {
                String signData = null;
                if (checkFirmwareRes) {
                    sendParam.setTransactionNumber(transLogo);
                    sendParam.setOrderNumber(CharUtils.bytesToHex(CharUtils.toBytes(orderId)));
                    sendParam.setIcCardData(
                            cardInfos.get("0A") + //磁道密文
                                    cardInfos.get("04").substring(0, 8) //磁道随机数
                    );
                    sendParam.setPinBlock(pinInfos.get("02")); //pin
                    sendParam.setMacData(macResMap.get("01"));//mac

                    if (TextUtils.isEmpty(sendParam.getMastKey())
                            || TextUtils.isEmpty(sendParam.getPinBlock())
                            || TextUtils.isEmpty(sendParam.getTransactionNumber())
                            || TextUtils.isEmpty(sendParam.getIcCardData())
                            || TextUtils.isEmpty(sendParam.getDevicesKSN())
                            || TextUtils.isEmpty(sendParam.getDevicesSN())
                            || TextUtils.isEmpty(sendParam.getOrderNumber())
                            || TextUtils.isEmpty(sendParam.getMacData())) {
                        CharUtils.logDebugTagged(TAG, "sendParam Contain Null Data");
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(sendParam.getIcCardData()); // 磁道密文
                        buffer.append(sendParam.getDevicesSN()); // 终端号
                        buffer.append(sendParam.getDevicesKSN()); // pasm
                        buffer.append(sendParam.getOrderNumber()); // 订单号
                        sendParam.setCalcMacBlock(buffer.toString());
                        buffer.setLength(0);
                        signData = BlueManager2.buildPassword(sendParam);
                        CharUtils.logDebugTagged(TAG, signData == null ? "*************\t PWD NOT NULL \t*************"
                                : "###############\t PWD IS NULL \t###############");
                        if (signData != null)
                            macResMap.put("01", signData);
                    }
                    sendParam = null;
                }

                String trackInfo = cardInfos.get("0A");
                //磁道随机数
                String numEncrypt = cardInfos.get("04").substring(0, 8);
                CharUtils.logDebug(TAG, "磁道随机数::" + numEncrypt);
                //终端号
                final String deviceNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("01"))));
                CharUtils.logDebug(TAG, "终端号::" + deviceNo);
                //Pasm号
                final String pasmNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("07"))));
                CharUtils.logDebug(TAG, "pasm号::" + pasmNo);
                //卡号
                String cardNo = cardInfos.get("05");
                cardNo = CharUtils.bytesToNibbleString(
                        cardNo.replaceAll("F", "").getBytes());
                //卡失效日期
                String cardExp = cardInfos.get("06");
                cardExp = CharUtils.bytesToNibbleString(
                        cardExp.getBytes());

                // 订单号mac
                String macInfo = macResMap.get("01");
                CharUtils.logDebug(TAG, "订单号返回的mac值::" + macInfo);

                // pin密文和随机数
                String re30;
                if (pinInfos != null) {
                    if (checkFirmwareRes && signData != null)
                        re30 = "00";
                    else
                        re30 = TlvUtils.lengthPrefix(pinInfos.get("02")) + pinInfos.get("02");
                } else {
                    re30 = ""; //无密码
                }


                // 组装21域
                StringBuffer tlv = new StringBuffer();
                tlv.append("FB00");
                tlv.append("%s");

                tlv.append("00" + cardInfos.get("08") + cardInfos.get("09"));
                tlv.append(TlvUtils.lengthPrefix(numEncrypt));
                tlv.append(TlvUtils.lengthPrefix(
                        deviceNo +
                                pasmNo));
                tlv.append(TlvUtils.lengthPrefix(cardNo));
                tlv.append(
                        trackInfo + //二三磁道信息
                                numEncrypt +           //磁道随机数
                                deviceNo +             //终端号
                                pasmNo +               //pasm号
                                cardNo +               //卡号
                                re30 +                 //密码信息
                                cardExp +              //卡失效日期
                                macInfo                //订单号mac
                );

                // 用%s之后的数据长度填充包长度
                String reStr = String.format(tlv.toString(),
                        TlvUtils.padLeft(tlv.substring(tlv.indexOf("%s") + 2,
                                tlv.length()), 4));

                returnMap.put(cardInfo, reStr);
                returnMap.put(cardNum, cardInfos.get("05").replaceAll("F", ""));
                String encSNTemp = pinEncrypt.get("02") == null ? "" : pinEncrypt.get("02");
                if (encSNTemp.compareTo("3033") == 0) {
                    returnMap.put(encSN, pinEncrypt.get("59"));
                } else {//不支持59域，
                    returnMap.put(encSN, new String(""));
                }
                CharUtils.logDebug(TAG, "encSN::encSN");

                return returnMap;

            } else {
                m_swiperControllerListener.onError(AF_ERRORCODE_READ_CARDNUMBER);
                return null;
            }

        } catch (Exception e) {
            CharUtils.logError(TAG, "getTrackInfoTLV::" + e.getMessage());
            m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
            return null;
        }

    }


    /**
     * 获取磁条卡卡号
     */

    final Map<String, String> getTrackInfoNumTLV(Map<String, String> cardInfos) {

        Map<String, String> returnMap = new HashMap<String, String>();

        try {
            String errorCode = cardInfos.get("0000");
            if ("0001".equals(errorCode)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
                return null;
            } else if ("0002".equals(errorCode)) {
                // 无返回数据，会进入超时
                mHandler.sendEmptyMessage(1068);
                return null;
            } else if ("0003".equals(errorCode)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }
            if (Integer.parseInt(cardInfos.get("08"), 16) == 0) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            // 分割各个位
            final String readResult = cardInfos.get("01");
            if (readResult != null || "00".equals(readResult)) {

                String reStr = cardInfos.get("05").replaceAll("F", "");
                returnMap.put(cardNum, reStr); //获取卡号

                return returnMap;

            } else {
                m_swiperControllerListener.onError(AF_ERRORCODE_READ_CARDNUMBER);
                return null;
            }

        } catch (Exception e) {
            CharUtils.logError(TAG, "getTrackInfoTLV::" + e.getMessage());
            m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
            return null;
        }

    }

    /**
     * 处理MAC计算结果
     *
     * @param resMap 刷卡器返回的MAC计算结果
     * @return MAC值,出错时返回null
     */

    private String dealMacTLV(Map<String, String> resMap) {
        CharUtils.logDebugTagged(TAG, "dealMacTLV...");

        String errorCode = resMap.get("0000");
        if ("0001".equals(errorCode)) {
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return null;
        } else if ("0002".equals(errorCode)) {
            // 无返回数据，会进入超时
            mHandler.sendEmptyMessage(1068);
            return null;
        }
        return resMap.get("01");
    }

    private String dealPinBlock(Map<String, String> resMap) {
        CharUtils.logDebugTagged(TAG, "dealPinBlock...");
        String errorCode = resMap.get("0000");
        if ("0001".equals(errorCode)) {
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return null;
        } else if ("0002".equals(errorCode)) {
            // 无返回数据，会进入超时
            mHandler.sendEmptyMessage(1068);
            return null;
        }
        return resMap.get("01");
    }

    /**
     * 组装IC交易的TLV(21域),不含密码信息
     */

    final Map<String, String> dealPBOCTransTLV(
            Map<String, String> deviceInfo,
            Map<String, String> emvInfos,
            Map<String, String> macResMap
    ) {

        Map<String, String> returnMap = new HashMap<String, String>();
        CharUtils.logDebugTagged(TAG, "dealPBOCTransTLV...");

        try {

            if (null == emvInfos) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            Map<String, String> reErrorMap = new HashMap<String, String>();
            String cardInfoError = emvInfos.get("0000");
            String deviceInfoError = deviceInfo.get("0000");
            String macError = macResMap.get("0000");
            if ("0001".equals(cardInfoError) || "0001".equals(macError) || "0001".equals(deviceInfoError)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
                return null;
            } else if ("0002".equals(cardInfoError) || "0002".equals(deviceInfoError) || "0002".equals(macError)) {
                // 无返回数据，会进入超时
                mHandler.sendEmptyMessage(1068);
                return null;
            } else if ("0003".equals(deviceInfoError) || "0003".equals(cardInfoError) || "0003".equals(macError)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            // 密文标志
            final String signInfo = emvInfos.get("03");
            String transData = "";
            if (signInfo != null) {
                if (signInfo.equals("DF750102")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_STOP);
                    return null;
                } else if (signInfo.equals("DF750103")) {
                    reErrorMap.put(AF_RETURN_MAP_KEY_NEEDPIN, "00");
                } else if (signInfo.equals("DF750104")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_REFUSE);
                    return null;
                } else if (signInfo.equals("DF750105")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_SERVICE_NOTALLOW);
                    return null;
                } else if (signInfo.equals("DF750109")) {
                    reErrorMap.put(AF_RETURN_MAP_KEY_NEEDPIN, "01");
                }

                transData = emvInfos.get("01");
                //终端号
                final String deviceNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("01"))));
                CharUtils.logDebug(TAG, "终端号::" + deviceNo);
                //pasm号
                final String pasmNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("07"))));
                CharUtils.logDebug(TAG, "pasm号::" + pasmNo);
                //卡号密文
                String cardNo = emvInfos.get("06");
                //卡号加密随机数
                String numEncrypt = emvInfos.get("02");
                CharUtils.logDebug(TAG, "卡号加密随机数::" + numEncrypt);
                //卡片序列号
                String cardSerial = emvInfos.get("04");
                CharUtils.logDebug(TAG, "卡片序列号::" + cardSerial);
                //卡失效日期
                String cardEpx = emvInfos.get("05");
                String cardExpData = CharUtils.bytesToNibbleString(cardEpx.getBytes());

                // 订单号mac
                String macInfo = macResMap.get("01");
                CharUtils.logDebug(TAG, "订单号返回的mac值::" + macInfo);

                StringBuffer tlv = new StringBuffer();
                tlv.append("FC00");
                tlv.append("%s");
                tlv.append(TlvUtils.padLeft(transData.substring(0, transData.length() - 8), 4));
                tlv.append("04");
                tlv.append(TlvUtils.lengthPrefix(numEncrypt));
                tlv.append(TlvUtils.lengthPrefix(
                        deviceNo +
                                pasmNo));
                tlv.append(TlvUtils.lengthPrefix(cardNo));
                tlv.append(
                        transData + //交易数据密文
                                deviceNo +             //终端号
                                pasmNo +               //pasm号
                                cardNo +               //卡号密文
                                numEncrypt +           //卡号加密随机数
                                cardSerial +           //卡片序列号
                                cardExpData +          //卡失效日期
                                macInfo                //订单号mac
                );

                // 用%s之后的数据长度填充包长度
                String reStr = String.format(tlv.toString(),
                        TlvUtils.padLeft(tlv.substring(tlv.indexOf("%s") + 2,
                                tlv.length()), 4));

                returnMap.put(cardInfo, reStr);
                returnMap.put(cardNum, cardInfos.get("07").replaceAll("F", ""));
                return returnMap;

            } else {
                return null;
            }

        } catch (Exception e) {
            CharUtils.logError(TAG, "dealPBOCTransTLV::" + e.getMessage());
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return null;
        }

    }


    /**
     * 组装IC交易的TLV(21域),含密码信息和59域
     */
    final Map<String, String> dealPBOCTransTLV(
            Map<String, String> deviceInfo,
            Map<String, String> cardInfos,
            Map<String, String> macResMap,
            Map<String, String> pinInfos,
            Map<String, String> pinEncrypt
    ) {

        Map<String, String> returnMap = new HashMap<String, String>();
        CharUtils.logDebugTagged(TAG, "dealPBOCTransTLV...");

        try {

            if (null == cardInfos) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            Map<String, String> reErrorMap = new HashMap<String, String>();
            String cardInfoError = cardInfos.get("0000");
            String deviceInfoError = deviceInfo.get("0000");
            String macError = macResMap.get("0000");
            pinEncrypt.get("0000");
            if ("0001".equals(cardInfoError) || "0001".equals(macError) || "0001".equals(deviceInfoError)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
                return null;
            } else if ("0002".equals(cardInfoError) || "0002".equals(deviceInfoError) || "0002".equals(macError)) {
                // 无返回数据，会进入超时
                mHandler.sendEmptyMessage(1068);
                return null;
            } else if ("0003".equals(deviceInfoError) || "0003".equals(cardInfoError) || "0003".equals(macError)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            if (pinInfos != null) {
                if ("0".equals(pinInfos.get("01"))) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_PIN_ERROR);
                    return null;
                }
            }


            // 密文标志
            final String signInfo = cardInfos.get("03");
            String transData = "";
            if (signInfo != null) {
                if (signInfo.equals("DF750102")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_STOP);
                    return null;
                } else if (signInfo.equals("DF750103")) {
                    reErrorMap.put(AF_RETURN_MAP_KEY_NEEDPIN, "00");
                } else if (signInfo.equals("DF750104")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_REFUSE);
                    return null;
                } else if (signInfo.equals("DF750105")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_SERVICE_NOTALLOW);
                    return null;
                } else if (signInfo.equals("DF750109")) {
                    reErrorMap.put(AF_RETURN_MAP_KEY_NEEDPIN, "01");
                }

                transData = cardInfos.get("01");

                String signData = null;
                if (checkFirmwareRes) {
                    sendParam.setTransactionNumber(transLogo);
                    sendParam.setOrderNumber(CharUtils.bytesToHex(CharUtils.toBytes(orderId)));
                    sendParam.setIcCardData(transData);
                    sendParam.setPinBlock(pinInfos == null ? "" : pinInfos.get("02")); //pin
                    sendParam.setMacData(macResMap.get("01"));
                    if (TextUtils.isEmpty(sendParam.getMastKey())
                            || TextUtils.isEmpty(sendParam.getPinBlock())
                            || TextUtils.isEmpty(sendParam.getTransactionNumber())
                            || TextUtils.isEmpty(sendParam.getIcCardData())
                            || TextUtils.isEmpty(sendParam.getDevicesKSN())
                            || TextUtils.isEmpty(sendParam.getDevicesSN())
                            || TextUtils.isEmpty(sendParam.getOrderNumber())
                            || TextUtils.isEmpty(sendParam.getMacData())) {
                        CharUtils.logError(TAG, "sendParam Contain Null Data");
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(sendParam.getIcCardData()); // 交易数据密文
                        buffer.append(sendParam.getDevicesSN()); // 终端号
                        buffer.append(sendParam.getDevicesKSN()); // pasm
                        buffer.append(sendParam.getOrderNumber()); // 订单号
                        sendParam.setCalcMacBlock(buffer.toString());
                        buffer.setLength(0);
                        signData = BlueManager2.buildPassword(sendParam);
                        CharUtils.logDebugTagged(TAG, signData == null ? "*************\t PWD NOT NULL \t*************"
                                : "###############\t PWD IS NULL \t###############");
                        if (signData != null)
                            macResMap.put("01", signData);
                    }
                    sendParam = null;
                }

                //终端号
                final String deviceNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("01"))));
                CharUtils.logDebug(TAG, "终端号::" + deviceNo);
                //pasm号
                final String pasmNo = new String(CharUtils.toChars(CharUtils.hexToBytes(deviceInfo.get("07"))));
                CharUtils.logDebug(TAG, "pasm号::" + pasmNo);
                //卡号密文
                String cardNo = cardInfos.get("06");
                //卡号加密随机数
                String numEncrypt = cardInfos.get("02");
                CharUtils.logDebug(TAG, "卡号加密随机数::" + numEncrypt);
                //卡片序列号
                String cardSerial = cardInfos.get("04");
                CharUtils.logDebug(TAG, "卡片序列号::" + cardSerial);
                //卡失效日期
                String cardEpx = cardInfos.get("05");
                String cardExpData = CharUtils.bytesToNibbleString(cardEpx.getBytes());

                // 订单号mac
                String macInfo = macResMap.get("01");
                CharUtils.logDebug(TAG, "订单号返回的mac值::" + macInfo);


                String re30 = null;
                if (pinInfos != null) {
                    if (checkFirmwareRes && signData != null)
                        re30 = "00";
                    else
                        re30 = TlvUtils.lengthPrefix(pinInfos.get("02")) + pinInfos.get("02");
                } else {
                    re30 = "00"; //无密码
                }

                StringBuffer tlv = new StringBuffer();
                if (m_cardType == '\u0002')
                    tlv.append("FA00");
                else
                    tlv.append("DA00");
                tlv.append("%s");
                tlv.append(TlvUtils.padLeft(transData.substring(0, transData.length() - 8), 4));
                tlv.append("04");
                tlv.append(TlvUtils.lengthPrefix(numEncrypt));
                tlv.append(TlvUtils.lengthPrefix(
                        deviceNo +
                                pasmNo));
                tlv.append(TlvUtils.lengthPrefix(cardNo));
                tlv.append(
                        transData + //交易数据密文
                                deviceNo +             //终端号
                                pasmNo +               //pasm号
                                cardNo +               //卡号密文
                                numEncrypt +           //卡号加密随机数
                                cardSerial +           //卡片序列号
                                re30 +                 //密码信息
                                cardExpData +          //卡失效日期
                                macInfo                //订单号mac
                );

                // 用%s之后的数据长度填充包长度
                String reStr = String.format(tlv.toString(),
                        TlvUtils.padLeft(tlv.substring(tlv.indexOf("%s") + 2,
                                tlv.length()), 4));

                returnMap.put(cardInfo, reStr);
                returnMap.put(cardNum, this.cardInfos.get("07").replaceAll("F", ""));
                String encSNTemp = pinEncrypt.get("02") == null ? "" : pinEncrypt.get("02");
                if (encSNTemp.compareTo("3033") == 0) {
                    returnMap.put(encSN, pinEncrypt.get("59"));
                } else {
                    returnMap.put(encSN, new String(""));
                }
                CharUtils.logDebug(TAG, "encSN::" + returnMap.get(encSN));
                return returnMap;
            } else {
                return null;
            }

        } catch (Exception e) {
            CharUtils.logError(TAG, "dealPBOCTransTLV::" + e.getMessage());
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return null;
        }

    }

    /**
     * @param pasmSN 设备ksn
     * @return 获取本地的Token
     */
    private String getToken(String pasmSN) {

        String token = spTool.getValue(pasmSN);

        return TextUtils.isEmpty(token) ? null : token;
    }


    /**
     * 获取IC卡卡号
     */
    final Map<String, String> dealPBOCTransNumTLV(
            Map<String, String> cardInfos) {

        Map<String, String> returnMap = new HashMap<String, String>();
        CharUtils.logDebugTagged(TAG, "dealPBOCTransNumTLV...");

        try {

            if (null == cardInfos) {
                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }

            Map<String, String> reErrorMap = new HashMap<String, String>();
            String cardInfoError = cardInfos.get("0000");
            if ("0001".equals(cardInfoError)) {
                m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
                return null;
            } else if ("0002".equals(cardInfoError)) {
                return null;
            } else if ("0003".equals(cardInfoError)) {

                m_swiperControllerListener.onError(AF_ERRORCODE_OPERATE_CARD);
                return null;
            }
            // 密文标志
            final String signInfo = cardInfos.get("03");
            if (signInfo != null) {
                if (signInfo.equals("DF750102")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_STOP);
                    return null;
                } else if (signInfo.equals("DF750103")) {
                    reErrorMap.put("NEEDPIN", "00");
                } else if (signInfo.equals("DF750104")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_REFUSE);
                    return null;
                } else if (signInfo.equals("DF750105")) {
                    m_swiperControllerListener.onError(AF_ERRORCODE_TRANS_SERVICE_NOTALLOW);
                    return null;
                } else if (signInfo.equals("DF750109")) {
                    reErrorMap.put("NEEDPIN", "01");
                }

                //卡号
                String cardNo = this.cardInfos.get("07").replaceAll("F", "");

                returnMap.put(cardNum, cardNo);
                return returnMap;
            } else {
                return null;
            }

        } catch (Exception e) {
            CharUtils.logError(TAG, "dealPBOCTransTLV::" + e.getMessage());
            m_swiperControllerListener.onError(AF_ERRORCODE_FAILED);
            return null;
        }

    }

}
