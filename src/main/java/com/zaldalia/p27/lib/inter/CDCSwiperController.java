/*
 * Drives a Bluetooth card reader for payments: it scans and connects through BlueManager, runs
 * card reads and transactions on worker threads, turns the reader's field maps into hex TLV
 * packets, and reports each outcome to one DCSwiperControllerListener. Public calls first check
 * the connection and the isTransfering busy flag. They then either call BlueManager directly or
 * start a thread whose steps store results in shared fields (deviceInfo, cardInfos, macResMap,
 * pinInfos, tag59) and post a message to mHandler, which builds the packet and calls the listener.
 * Errors found on worker threads go through errorHandler, which also clears the busy flag. The
 * firmware check, the firmware upload and check21 run as AsyncTasks that also call a web service
 * through ServiceImp, and the upload reads what a successful checkRefresh saved.
 */
package com.zaldalia.p27.lib.inter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zaldalia.p27.lib.WebAPI.ServiceImp;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.model.BlueManager;
import com.zaldalia.p27.lib.model.UpGradeEntity;
import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zaldalia.p27.lib.util.DCPackageOrder;
import com.zaldalia.p27.lib.util.DcConstant;
import com.zaldalia.p27.lib.util.Global;
import com.zaldalia.p27.lib.util.SharedFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton held in cdcSwiperController until resetSwiperController clears it. The listener must
 * be set before other calls, because nearly every path reports through it.
 */
public class CDCSwiperController {
	private static final String TAG = "CDCSwiperController";
	/**
	 * Return values of getBatteryStatus; the level thresholds are applied there.
	 */
	private final int BATTERYNORMAL = 1; // 电量正常
	private final int BATTERYLOW = 0; // 电量低
	private final int  BATTERYVLOW = -1;// 电量很低
	/**
	 * Context for SharedFile and ServiceImp calls; resetSwiperController sets it to null.
	 */
	private Context m_ctx = null;
	private static CDCSwiperController cdcSwiperController = null;
	private DCSwiperControllerListener m_swiperControllerListener = null;
	private BlueManager m_blueManager = null;
	private BluetoothAdapter m_bluetoothAdapter = null;
	/**
	 * Copy of BlueManager's device list, rebuilt by changeList on each scan hit and handed to
	 * onDeviceListRefresh.
	 */
	private List<DcBleDevice> list = new ArrayList<DcBleDevice>();
	/**
	 * Raw answer of the last startCSwiper call, classified by dealOpenDevice.
	 */
	private Map<String, String> resMap = null;
	/**
	 * Busy flag, set around each blocking reader exchange; while it is true, public entry points
	 * report DCSWIPER_ERROR_TRANSMITING instead of starting another exchange. It is cleared by the
	 * exchange itself, by errorHandler and by the disconnect, connect-failure and no-device
	 * messages.
	 */
	private boolean isTransfering = false;
	private int m_transType = 0;
	private String m_amount = "";
	/**
	 * Kind of card last read: 3 before any read and while waiting, 1 magnetic stripe, 2 IC, 5 EMV,
	 * 0 when nothing was recognised. encryptPin and the P84 packet builders branch on it.
	 */
	private int m_cardType = 3;
	private String m_cardNumber = "";
	/**
	 * Set by startSwiper; orderId feeds the MAC request, transLogo the card read calls.
	 */
	private String orderId;
	private String transLogo;
    public final static int requestCode = 101;
	/**
	 * Model names accepted as posType; only P84 adds a PIN step and the PIN-carrying packet
	 * layouts.
	 */
	public static final String P27 = "P27";
	public static final String P84 = "P84";
    /**
     * Results of the worker-thread steps, read later by mHandler to build the card packet; each
     * transaction overwrites them.
     */
    private Map<String, String> deviceInfo;
    private Map<String, String> macResMap;
    private Map<String, String> cardInfos;
    private Map<String, String> pinInfos;
    /**
     * Model chosen by the last startSwiper; the shorter overload passes P27.
     */
    private String posType;
    /**
     * Firmware version from get1F01 in checkRefresh, sent again with the upload result in
     * sendData.
     */
    private String deviceVersion;
    /**
     * When true, an EMV card on a P84 skips PIN entry and the packet leaves out the PIN field.
     */
    private boolean mWithoutPin;
	/**
	 * Error codes handed to the listener's onError.
	 */
	public static final int DCSWIPER_ERROR_OK = 0; // 无错误
	public static final int DCSWIPER_ERROR_TRANS_REFUSE = 2000; // 交易拒绝
    public static final int DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW = 2001; // 交易服务不允许
    public static final int DCSWIPER_ERROR_TRANS_EXCEPTION = 2002; // 交易异常
    public static final int DCSWIPER_ERROR_BLT_SERVICE_DONT_USE = 2003; // 蓝牙服务不可用
    public static final int DCSWIPER_ERROR_TRANS_STOP = 2004; // 交易终止
    public static final int DCSWIPER_ERROR_POS_NO_REALLY = 2005; // POS机状态异常
    public static final int DCSWIPER_ERROR_POS_TIME_OUT = 2006; // POS机操作超时
    public static final int DCSWIPER_ERROR_PIN_ERROR = 2007; // POS机PIN输入错误
    public static final int DCSWIPER_ERROR_303F_ERROR = 2008; // 303F指令返回错误
	public static final int DCSWIPER_ERROR_READ_CARDNUMBER = 1002; // 读取卡号失败
	public static final int DCSWIPER_ERROR_READ_TRACK1 = 1003; // 获取磁道1数据失败
	public static final int DCSWIPER_ERROR_READ_TRACK2 = 1004; // 获取磁道2数据失败
	public static final int DCSWIPER_ERROR_READ_TRACK3 = 1005; // 获取磁道3数据失败
	public static final int DCSWIPER_ERROR_SWIPER_IC = 1006;
	public static final int DCSWIPER_ERROR_TRANSMITING = 1007; // 正在交易中
	public static final int DCSWIPER_ERROR_OPERATE_CARD = 1008; // 操作卡错误
	public static final int DCSWIPER_ERROR_NEED_SWIPER = 1010; // 请重新刷卡或插卡
	public static final int DCSWIPER_ERROR_FAILED = 10001; // 操作失败
	/**
	 * Keys of the maps given to the listener; getDeviceInfo fills TERMINALSN, KSN and VERSION.
	 */
	public static final String DCSWIPER_RETURN_MAP_KEY_TERMINALSN = "TERMINALSN"; // 设备SN号
	public static final String DCSWIPER_RETURN_MAP_KEY_KSN = "KSN"; // 返回的KSN号
	public static final String DCSWIPER_RETURN_MAP_KEY_CRDSQN = "CRDSQN"; // 返回的EMV卡序列号
	public static final String DCSWIPER_RETURN_MAP_KEY_BATTERY = "BATTERY"; // 返回的电量
	public static final String DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG = "ICCARDFLAG"; // 返回是否是IC卡的标识
	public static final String DCSWIPER_RETURN_MAP_KEY_CARDNUMBER = "CARDNUMBER"; // 返回的卡号
	public static final String DCSWIPER_RETURN_MAP_KEY_ICDATA = "ICDATA"; // 返回的IC卡数据(含55域)
    public static final String DCSWIPER_RETURN_MAP_KEY_EXPIRED = "EXPIRED"; // 返回的卡有效期
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK1 = "TRACK1"; // 返回的磁道1
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK1LENGTH = "TRACK1LENGTH"; // 返回的磁道1长度
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK2 = "TRACK2"; // 返回的磁道2
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH = "TRACK2LENGTH"; // 返回的磁道2长度
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK3 = "TRACK3"; // 返回的磁道3
	public static final String DCSWIPER_RETURN_MAP_KEY_TRACK3LENGTH = "TRACK3LENGTH"; // 返回的磁道3长度
    public static final String DCSWIPER_RETURN_MAP_KEY_NEEDPIN = "NEEDPIN"; // 返回的密码键盘状态
	public static final String DCSWIPER_RETURN_MAP_KEY_TER_VERSION = "VERSION"; // 固件版本号
	/**
	 * Keys of the internal maps returned by the packet builders: cardInfo holds the packet,
	 * cardNum the plain card number.
	 */
	private final String cardInfo = "cardInfo";
	private final String cardNum = "cardNum";
	/**
	 * Result of get59 for the current transaction, passed as the second argument of
	 * onReturnCardInfo; it is empty when the device reports an empty 0C value or get59 fails.
	 */
	private String tag59 = "";

	/**
	 * Field initializers run before this body, so listener, mHandler and errorHandler already
	 * exist when BlueManager receives listener. The no-argument Handler constructors bind both
	 * handlers to the looper of the thread that first calls getInstance.
	 */
	private CDCSwiperController(Context context) {
		super();
		m_ctx = context;
		// 蓝牙管理类实例化
		m_blueManager = BlueManager.creatBlueManager(m_ctx, listener);
		// 手机蓝牙初始化
		m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Later calls ignore their context argument and return the same object until
	 * resetSwiperController sets the instance back to null.
	 */
	public static CDCSwiperController getInstance(Context context) {
		if (cdcSwiperController == null) {
			cdcSwiperController = new CDCSwiperController(context);
		}
		return cdcSwiperController;
	}

	/**
	 * Call this before anything else; most methods call the listener without checking it.
	 */
	public void setM_swiperControllerListener(DCSwiperControllerListener m_swiperControllerListener) {
		this.m_swiperControllerListener = m_swiperControllerListener;
	}

	/**
	 * @描述 : 重置刷卡器控制器并释放资源
	 */
	public void resetSwiperController() {
		// Clears transaction state, destroys the BlueManager and drops the singleton. This object
		// cannot be used afterwards because m_blueManager is null, so callers must fetch a new
		// instance with getInstance.
		isTransfering = false;
		list.clear();
		resMap = null;
		m_transType = 0;
		m_amount = "";
		m_cardType = 3;
		m_cardNumber = "";
		m_blueManager.onDestroy();
		m_blueManager = null;
		m_bluetoothAdapter = null;
		m_ctx = null;
		cdcSwiperController = null;
	}

	/**
	 * 扫描是否有设备
	 *
	 * @param filter
	 *            过滤
	 * @param times
	 *            扫描时长（秒）
	 */
	public void startScan(String[] filter, long times) {
		DCCharUtils.showLogD(TAG, "enter startScan ......");
		// getDefaultAdapter gives null on a device without Bluetooth, and resetSwiperController
		// also nulls it, so scanning then does nothing and reports nothing.
		if (m_bluetoothAdapter == null) {
			return;
		}
		if (!m_bluetoothAdapter.isEnabled()) { // 控制是否开启蓝牙；
			m_swiperControllerListener.onError(DCSWIPER_ERROR_BLT_SERVICE_DONT_USE);
			return;
		}
		List<String> nameFilter = null;
		// A null or empty filter array leaves nameFilter null; otherwise each name is copied into
		// the list.
		if (filter != null && filter.length != 0) {
			nameFilter = new ArrayList<String>();
			for (int i = 0; i < filter.length; i++) {
				nameFilter.add(filter[i]);
			}
		}
		m_swiperControllerListener.onDeviceScanning();
		// 设置过滤
		m_blueManager.setNameFilter(nameFilter);
		// times is in seconds and BlueManager takes milliseconds, so 10 becomes 10000. Results
		// arrive later through listener.scanDeviceState.
		m_blueManager.startDiscovery(times * 1000);
	}

	/**
	 * 方法描述：保存扫描到的所有的蓝牙设备到集合
	 */
	private void changeList() {
		// Runs from the scan callback on each hit and rebuilds list from BlueManager's full list,
		// so the listener always gets the whole current set.
		list.clear();
		List<DcBleDevice> devices = m_blueManager.getDeviceList();
		for (DcBleDevice device : devices) {
			DCCharUtils.showLogE(TAG, "address::" + device.getAddress());
			list.add(device);
		}
	}

	/**
	 * 停止扫描
	 */
	public void stopScan() {
		DCCharUtils.showLogD(TAG, "enter stopScan ......");
		if (m_blueManager != null) {
			m_blueManager.stopDiscovery();
		}
	}

	/**
	 * @描述 : 连接设备
	 * @param device
	 * @param times
	 *            连接超时（秒）
	 */
	public void connectDevice(String device, long times) {
		DCCharUtils.showLogD(TAG, "enter connectDevice ......");
		// 蓝牙服务不可用，则返回。
		if (!m_bluetoothAdapter.isEnabled()) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_BLT_SERVICE_DONT_USE);
			return;
		}
		// Seconds become milliseconds here as in startScan; the outcome arrives later through
		// listener.conDeviceState, not as a return value.
		m_blueManager.startConnect(device, times * 1000);
	}

	/**
	 * @描述 : 断开连接的设备
	 */
	public void disconnectDevice() {
		DCCharUtils.showLogD(TAG, "enter disconnectDevice ......");
		if (m_blueManager != null) {
			m_blueManager.disconnectDevice();
		}
	}

	/**
	 * 方法描述：取消与设备的交互
	 */
	public void cancleTrans() {
		// The null checks here, in stopScan, disconnectDevice and isConnected let these be called
		// after resetSwiperController without throwing.
		if (m_blueManager != null) {
			m_blueManager.cancleTrans();
		}
	}

	/**
	 * @描述 : 返回是否连接设备
	 * @return
	 */
	public boolean isConnected() {
		if (m_blueManager != null) {
			return m_blueManager.isConnected();
		}
		return false;
	}

	/**
	 * 方法描述：获取设备信息
	 */
	public void getDeviceInfo() {
		try {
			DCCharUtils.showLogD(TAG, "enter getDeviceInfo ......");
			// Runs on the caller's thread and blocks during the exchange; results and errors go to
			// the listener, not to a return value.
			if (!m_blueManager.isConnected()) {
				m_swiperControllerListener.onWaitingForDevice();
				return;
			}
			if (isTransfering) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
				return;
			}
			// 300 ms pause before the exchange; getDeviceInfoData waits the same time before the
			// same call.
			SystemClock.sleep(300);
			isTransfering = true;
			Map<String, String> resMap = m_blueManager.getDeviceInfo();
			isTransfering = false;
			if (resMap == null) {
				DCCharUtils.showLogD(TAG, "getDeviceInfo...resMap is null");
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				return;
			}
			// Status field 0000: 0001 reports failure, 0002 posts a timeout through mHandler, and
			// any other value, including none, counts as success.
			String error = resMap.get("0000");
			if ("0001".equals(error)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			} else if ("0002".equals(error)) {
				mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
			} else {
				Map<String, String> deviceInfoMap = new HashMap<String, String>();
				// Reader field 01 becomes TERMINALSN, 07 becomes KSN and 0E becomes VERSION.
				deviceInfoMap.put(DCSWIPER_RETURN_MAP_KEY_TERMINALSN, resMap.get("01"));
				deviceInfoMap.put(DCSWIPER_RETURN_MAP_KEY_KSN, resMap.get("07"));
				deviceInfoMap.put(DCSWIPER_RETURN_MAP_KEY_TER_VERSION, resMap.get("0E"));
				m_swiperControllerListener.onReturnDeviceInfo(deviceInfoMap);
			}
		} catch (Exception e) {
			// The exception is dropped after clearing the busy flag, so the listener hears nothing
			// in this case.
			isTransfering = false;
		}
	}

	/**
	 * @描述 : 返回电量的状态
	 * @return
	 */
	public int getBatteryStatus() {
		try {
			// Returns a level code, not a percentage: BATTERYNORMAL, BATTERYLOW or BATTERYVLOW on
			// success, otherwise 10001, 1007, or 3037 on timeout. The failures also reach the
			// listener.
			DCCharUtils.showLogD(TAG, "enter getBatteryStatus ......");
			if (!m_blueManager.isConnected()) {
				m_swiperControllerListener.onWaitingForDevice();
				return DCSWIPER_ERROR_FAILED;
			}
			if (isTransfering) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
				return DCSWIPER_ERROR_TRANSMITING;
			}
			isTransfering = true;
			Map<String, String> resMap = m_blueManager.getBatteryStatus();
			isTransfering = false;
			if (resMap == null) {
				DCCharUtils.showLogD(TAG, "getBatteryStatus...resMap is null");
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				return DCSWIPER_ERROR_FAILED;
			}
			String error = resMap.get("0000");
			if ("0001".equals(error)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				return DCSWIPER_ERROR_FAILED;
			} else if ("0002".equals(error)) {
				mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
				return 3037;
			} else {
				Map<String, String> resultsMap = new HashMap<String, String>();
				resultsMap.put(DCSWIPER_RETURN_MAP_KEY_BATTERY, resMap.get("01"));
				// Drops the first two characters of field 01 and parses the rest as hex. For
				// example "0003" gives "03", that is 3, which is at least 2 and so BATTERYNORMAL;
				// "0001" gives 1, BATTERYLOW; "0000" gives 0, BATTERYVLOW.
				String bat = resMap.get("01").substring(2, resMap.get("01").length());
				int electricity = Integer.parseInt(bat, 16);
				if (electricity >= 2) {
					return BATTERYNORMAL;
				} else if (1 <= electricity && electricity < 2) {
					return BATTERYLOW;
				} else {
					return BATTERYVLOW;
				}
			}
		} catch (Exception e) {
			// Also covers a field 01 that is missing, shorter than two characters or not hex.
			isTransfering = false;
			DCCharUtils.showLogE(TAG, e.getMessage());
			return DCSWIPER_ERROR_FAILED;
		}
	}

	/**
	 * @描述 :获取卡号
	 */
	public void getCardNumber(final int timeOut) {
		// Card-number-only read: flag 2 makes checkCardStatus take the short paths that post
		// STATE_GET_UPCARD_NUM or STATE_GET_PBOCICCard_NUM and end in onReturnCardNum.
		DCCharUtils.showLogD(TAG, "enter getCardNumber ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return;
		}
		if (isTransfering) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkCardStatus(2, timeOut);
			}
		}).start();
	}

	/**
	 * 启动刷卡器
	 *
	 * @param orderId
	 *            订单号，长度须为偶数
	 * @param transLogo
	 *            交易标识
	 * @param amount
	 *            交易金额，为空时取0.01
	 * @param transType
	 *            流水类型
	 * @param times
	 *            超时时间
	 */
	public void startSwiper(String orderId, String transLogo, String amount,
							int transType, long times, boolean mWithoutPin) {
		// Defaults the model to P27, which has no PIN step.
		startSwiper(orderId, transLogo, amount, transType, times, P27, mWithoutPin);
	}

	/**
	 * 启动刷卡器
	 *
	 * @param orderId
	 *            订单号，长度须为偶数
	 * @param transLogo
	 *            交易标识
	 * @param amount
	 *            交易金额，为空时取0.01
	 * @param transType
	 *            流水类型
	 * @param times
	 *            超时时间
	 * @param posType
	 *            设备型号：P27或P84
	 */
    public void startSwiper(final String orderId, String transLogo,
							String amount, int transType, final long times,
							String posType, boolean mWithoutPin) {
		// mWithoutPin and posType are stored before the connection and busy checks, so they change
		// even when the call is rejected.
		this.mWithoutPin = mWithoutPin;
        this.posType = posType;
		DCCharUtils.showLogD(TAG, "enter startSwiper ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return;
		}
		if (isTransfering) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			return;
		}
		this.orderId = orderId;
		this.transLogo = transLogo;
		m_transType = transType;
		// orderId must be non-empty and of even length: "1234" passes, "123" fails with 10001. The
		// check comes after orderId and transLogo have been stored.
		if (orderId == null || orderId.length() == 0) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return;
		}

		if (orderId.length() % 2 != 0) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return;
		}
		// A null or empty amount is replaced by "0.01".
		if (amount == null || "".equals(amount)) {
			m_amount = "0.01";
		} else {
			m_amount = amount;
		}
        // The POS status check and the whole transaction run on a new thread because each
        // BlueManager call blocks until the reader answers.
        new Thread(new Runnable() {
			@Override
			public void run() {
				getPosStatus(times);
			}
		}).start();
    }
	/**
	 * 获取POS状态
	 */
	public void getPosStatus(long times) {
		try {
			// Entry of the full transaction, normally on the thread started by startSwiper. The
			// reader's field 01 must be "00"; any other value, or none, reports 2005. On "00" it
			// continues with checkCardStatus and flag 1.
			DCCharUtils.showLogD(TAG, "enter getPosStatus ......");
			isTransfering = true;
			Map<String, String> resMap = m_blueManager.getPosStatus();
			isTransfering = false;
			if (resMap == null) {
				DCCharUtils.showLogD(TAG, "getPosStatus...resMap is null");
				// Errors here go through errorHandler, so onError runs on the handler's thread and
				// the busy flag is cleared there.
				errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
				return;
			}
			String error = resMap.get("0000");
			if ("0001".equals(error)) {
				errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
			} else if ("0002".equals(error)) {
				mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
			} else {
				if (resMap.get("01") == null
						|| !"00".equals(resMap.get("01"))) {
					errorHandler.sendEmptyMessage(DCSWIPER_ERROR_POS_NO_REALLY);
				} else {
					checkCardStatus(1, times);
				}
			}
		} catch (Exception e) {
			DCCharUtils.showLogE(TAG, e.getMessage());
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
			isTransfering = false;
		}
	}


    private void checkCardStatus(int flag, long times) {
		// Waits for a card, classifies it with dealOpenDevice and dispatches: flag 1 runs the full
		// transaction for that card kind, flag 2 only reads the card number. The finally block
		// clears isTransfering however this ends, including the early returns inside the card
		// handlers.
		try {
			// The listener is told to prompt for a card before the blocking startCSwiper call.
			mHandler.sendEmptyMessage(DcConstant.STATE_WAITFORCARDSWIPE);
			isTransfering = true;
			// 3 is both the card type sent to startCSwiper and the "no card yet" value that makes
			// encryptPin refuse until a read succeeds.
			m_cardType = 0x03;
			if (m_blueManager != null) {
				resMap = m_blueManager.startCSwiper(m_amount, m_cardType,m_transType, (int) times);
				DCCharUtils.showLogD(TAG, "startCSwiper end......");

				// dealOpenDevice returns 1 for stripe, 2 for IC and 3 for EMV; EMV is stored as
				// m_cardType 5 so it differs from the waiting value 3. Results 4 (cancel key) and
				// 0 set m_cardType to 0 and run nothing further.
				int cardType = dealOpenDevice(resMap);
				if (cardType == 1) {// 刷卡
					m_cardType = 1;
                    if (flag == 1) {
						onUPCard(times);
                    } else if (flag == 2) {
						UPCardNumThread(); // 获取磁道号
					}
				} else if (cardType == 2) {// ic卡
					m_cardType = 2;
                    if (flag == 1) {
						onICPBOCCard(times);
                    } else if (flag == 2) {
						ICPBOCCardNum(); // 获取卡号
					}
				} else if (cardType == 3) {// EMV卡
					m_cardType = 5;
                    if (flag == 1) {
						onEMVCard(times);
                    } else if (flag == 2) {
						EMVCardNum(); // 获取卡号
					}
				} else {
					m_cardType = 0x00;
				}
			} else {
				DCCharUtils.showLogE(TAG, "startCSwiper... m_blueManager is null");
			}
		} catch (Exception e){
			e.printStackTrace();
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
		} finally {
            isTransfering = false;
        }
    }

	/**
	 * @描述 : 刷卡并处理数据
	 * @param times
	 */
	private void onUPCard(long times) throws Exception {
		// Fixed sequence: device info, card data, PIN on P84, MAC over orderId, then the 59 data.
		// Each step's status goes through checkStatus, and a failure ends the method after its
		// error has been posted. Results stay in the shared fields for mHandler.
		DCCharUtils.showLogD(TAG, "UPCardThread before..." + m_transType);
		deviceInfo = m_blueManager.getDeviceInfo();
		if (checkStatus(deviceInfo.get("0000"))) return;
		cardInfos = m_blueManager.getCardNumber(transLogo);
		if (checkStatus(cardInfos.get("0000"))) return;

        // Only P84 asks for a PIN; P27 goes straight to the MAC.
        if (P84.equals(posType)) {
            if (getPINData(times, m_transType, m_amount)) return;
        }
		// Same MAC call as the public calcMac, with the same arguments 1 and true, over orderId
		// converted by showResult16Str.
		macResMap = m_blueManager.calcMac(1, DCCharUtils.showResult16Str(orderId.getBytes()), true);
		if (checkStatus(macResMap.get("0000"))) return;
		// get59 runs on this worker thread and makes two more reader exchanges before the result
		// message is posted.
		tag59 = get59();
        // Posted after every shared field is set, so the handler builds the packet from this
        // transaction's data.
        mHandler.sendEmptyMessage(DcConstant.STATE_GET_UPCARD_NUMBER_RESULT);
	}

	/**
	 * @描述 : 插卡并处理数据
	 * @param times
	 */
	private void onICPBOCCard(long times) throws Exception {
		// Same sequence as onUPCard, but the card is read through dealPBOCStandTrans, and it ends
		// with STATE_DEAL_PBOC_TRANSMIT_RESULT, which the EMV path also uses.
		DCCharUtils.showLogD(TAG, "ICPBOCCardThread before..." + m_transType);
		deviceInfo = m_blueManager.getDeviceInfo();
		if (checkStatus(deviceInfo.get("0000"))) return;
		cardInfos = m_blueManager.dealPBOCStandTrans(m_transType, m_amount, transLogo);
		if (checkStatus(cardInfos.get("0000"))) return;

        if (P84.equals(posType)) {
            if (getPINData(times, m_transType, m_amount)) return;
        }
		macResMap = m_blueManager.calcMac(1, DCCharUtils.showResult16Str(orderId.getBytes()), true);
		if (checkStatus(macResMap.get("0000"))) return;
		tag59 = get59();
        mHandler.sendEmptyMessage(DcConstant.STATE_DEAL_PBOC_TRANSMIT_RESULT);
	}

	/**
	 * @描述 : EMV卡并处理数据
	 * @param times
	 */
	private void onEMVCard(long times) throws Exception {
		// EMV variant of onICPBOCCard using dealPBOCStandTransEMV.
		DCCharUtils.showLogD(TAG, "ICPBOCCardThread before..." + m_transType);
		deviceInfo = m_blueManager.getDeviceInfo();
		if (checkStatus(deviceInfo.get("0000"))) return;
		cardInfos = m_blueManager.dealPBOCStandTransEMV(m_transType, m_amount, transLogo);
		if (checkStatus(cardInfos.get("0000"))) return;

        if (P84.equals(posType)) {
            // With mWithoutPin the PIN step is skipped. The P84 builders leave out the PIN for
            // m_cardType 5 under the same condition, so a stale pinInfos is not read.
            if (!mWithoutPin) {
                if (getPINData(times, m_transType, m_amount)) return;
            }
		}
		macResMap = m_blueManager.calcMac(1, DCCharUtils.showResult16Str(orderId.getBytes()), true);
		if (checkStatus(macResMap.get("0000"))) return;
		tag59 = get59();
        mHandler.sendEmptyMessage(DcConstant.STATE_DEAL_PBOC_TRANSMIT_RESULT);
	}

    /**
     * 获取PIN数据
     * @param times
     * @param transType
     * @param amount
     * @throws Exception
     */
	private boolean getPINData(long times, int transType, String amount) throws Exception {
		// Returns true when the transaction must stop: a missing answer or missing field 01
		// reports 10001, a field 01 of "00" is posted as the cancel key, and a failing 0000 status
		// is reported by checkStatus. false means pinInfos can be used.
		pinInfos = m_blueManager.getPINInfo(times, transType, amount);
		if (pinInfos == null) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
			return true;
		}
		String val = pinInfos.get("01");
		if (val == null) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
			return true;
		} else if (val.equals("00")) {
            mHandler.sendEmptyMessage(DcConstant.STATE_PRESSCANCLE);
			return true;
		}
		if (checkStatus(pinInfos.get("0000"))) return true;
		return false;
	}

	public boolean importWorkingKey(String indexKey, String workKey, String macAuthKey) {
		// Joins up to three hex key strings into one byte array and loads it with loadWorkKey on
		// the caller's thread. Null keys are skipped, but at least one must have characters,
		// otherwise 10001 is reported.
		DCCharUtils.showLogD(TAG, "enter importWorkingKey ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return false;
		}
		if (isTransfering) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			return false;
		}
		int indexLen = 0;
		byte[] indexByte = null;
		if (indexKey != null) {
			indexLen = indexKey.length();
			indexByte = DCCharUtils.hexString2ByteArray(indexKey);
		}
		int workLen = 0;
		byte[] workByte = null;
		if (workKey != null ) {
			workLen = workKey.length();
			workByte = DCCharUtils.hexString2ByteArray(workKey);
		}
		int authLen = 0;
		byte[] authByte = null;

		if (macAuthKey != null) {
			authLen = macAuthKey.length();
			authByte = DCCharUtils.hexString2ByteArray(macAuthKey);
		}
		if (authLen == 0 && indexLen == 0 && workLen == 0) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return false;
		}
		// Buffer size is half of each hex string's length, assuming two hex characters per byte:
		// 32, 32 and 16 characters give 16 + 16 + 8 = 40 bytes.
		byte[] desData = new byte[(indexLen) / 2 + workLen / 2 + authLen / 2];
		// 未传入的密钥跳过，其余依次拼接
		int offset = 0;
		// Keys are laid end to end in the order index, work, MAC-auth; offset advances by each
		// copied length.
		if (indexByte != null) {
			System.arraycopy(indexByte, 0, desData, offset, indexByte.length);
			offset += indexByte.length;
		}
		if (workByte != null) {
			System.arraycopy(workByte, 0, desData, offset, workByte.length);
			offset += workByte.length;
		}
		if (authByte != null) {
			System.arraycopy(authByte, 0, desData, offset, authByte.length);
		}
		isTransfering = true;
		boolean retMap = m_blueManager.loadWorkKey(1, desData, null);
		isTransfering = false;
		return retMap;
	}

	/**
	 * @描述 : 进行数据加密
	 * @param orderId
	 *            对id数据进行加密--如： MAC = 1234561234
	 * @return
	 */
	public String calcMac(String orderId) {
		// Synchronous MAC over orderId with the same non-empty and even-length rule as
		// startSwiper. It returns field 01 through dealMacTLV, or null after reporting the error.
		DCCharUtils.showLogD(TAG, "enter calcMac ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return null;
		}
		if (isTransfering) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			return null;
		}
		if (orderId == null || orderId.length() == 0) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return null;
		}
		if (orderId.length() % 2 != 0) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return null;
		}
		isTransfering = true;
		Map<String, String> resMap = m_blueManager.calcMac(1, DCCharUtils.showResult16Str(orderId.getBytes()), true);
		isTransfering = false;
		return dealMacTLV(resMap);
	}

	/**
	 * @param pin
	 *            对密码进行加密
	 * @return
	 */
	public String encryptPin(String pin) {
		// Builds a PIN block without the card number through DCPackageOrder and has the reader
		// encrypt it. The key type follows the last card read: 1 for stripe, 0 for IC or EMV. With
		// m_cardType 3 or 0 it reports 1010 and returns null.
		DCCharUtils.showLogD(TAG, "enter encryptPin ......");
		if (!m_blueManager.isConnected()) {
			m_swiperControllerListener.onWaitingForDevice();
			return null;
		}
		if (isTransfering) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			return null;
		}
		int KTYPE = -1;
		if (m_cardType == 1) {
			KTYPE = 1;
		} else if (m_cardType == 2 || m_cardType == 5) {
			KTYPE = 0;
		} else {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_NEED_SWIPER);
			return null;
		}
		String strPin = DCPackageOrder.getPinBlockNoPan(pin);
		isTransfering = true;
		Map<String, String> resMap = m_blueManager.getPinBlock(DCCharUtils.hexString2ByteArray(strPin), KTYPE);
		isTransfering = false;
		return dealPinBlock(resMap);
	}

	// 获取IC卡卡号
	private void ICPBOCCardNum() throws Exception {
		// Number-only read with fixed type 3, amount "0.1" and empty logo; the status is checked
		// later by dealPBOCTransNumTLV on the handler.
		DCCharUtils.showLogD(TAG, "ICPBOCCardNum before..." + m_transType);
		cardInfos = m_blueManager.dealPBOCStandTrans(3, "0.1", "");
		mHandler.sendEmptyMessage(DcConstant.STATE_GET_PBOCICCard_NUM);
	}

	// 获取EMV卡卡号
	private void EMVCardNum() throws Exception {
		DCCharUtils.showLogD(TAG, "ICPBOCCardNum before..." + m_transType);
		// Same as ICPBOCCardNum through the EMV call; both post STATE_GET_PBOCICCard_NUM.
		cardInfos = m_blueManager.dealPBOCStandTransEMV(3, "0.1", "");
		mHandler.sendEmptyMessage(DcConstant.STATE_GET_PBOCICCard_NUM);

	}

	// 获取卡号
	private void UPCardNumThread() throws Exception {
		DCCharUtils.showLogD(TAG, "UPCardNumThread before..." + m_transType);
		// Stripe number read with an empty logo; getTrackInfoNumTLV checks its status on the
		// handler.
		cardInfos = m_blueManager.getCardNumber("");
		mHandler.sendEmptyMessage(DcConstant.STATE_GET_UPCARD_NUM);
	}

	// 主线程handler处理数据
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Turns each state message into a listener callback on this handler's thread. The
			// result messages clear isTransfering and build the packet from the shared fields,
			// choosing the PIN-carrying builders for P84.
			Map<String, String> resultMsg = null;
			switch (msg.what) {
				case DcConstant.STATE_SCAN_SUCCESS: // 扫描到设备
					DCCharUtils.showLogD(TAG, "DcConstant.STATE_SCAN_SUCCESS");
					m_swiperControllerListener.onDeviceListRefresh(list);
					break;
				case DcConstant.STATE_SCAN_OVER: // 扫描结束
					DCCharUtils.showLogD(TAG, "DcConstant.STATE_SCAN_OVER");
					m_swiperControllerListener.onDeviceScanStopped();
					break;
				case DcConstant.STATE_CONNECT_SUCCESS: // 已连接
					m_swiperControllerListener.onDeviceConnected();
					break;
				case DcConstant.STATE_DISCONNECTED: // 已断开
					// Disconnect, connect failure and "no device" all clear the busy flag, so a
					// lost link does not leave later calls rejected as busy.
					isTransfering = false;
					DCCharUtils.showLogD(TAG, "DcConstant.STATE_DISCONNECTED");
					m_swiperControllerListener.onDeviceDisconnected();
					break;
				case DcConstant.STATE_CONNECT_FAIL: // 连接失败
					isTransfering = false;
					m_swiperControllerListener.onDeviceConnectedFailed();
					break;
				case DcConstant.STATE_NO_CONNECTED: // 无已连接设备
					isTransfering = false;
					m_swiperControllerListener.onWaitingForDevice();
					break;
				case DcConstant.STATE_OUTTIME: // 超时
					// A timeout gives two callbacks, onTimeout and then onError(2006).
					m_swiperControllerListener.onTimeout();
					m_swiperControllerListener.onError(DCSWIPER_ERROR_POS_TIME_OUT);
					break;
                case DcConstant.STATE_WAITFORCARDSWIPE: // 等待刷卡
                    DCCharUtils.showLogD(TAG, "DcConstant.onWaitingForCardSwipe");
                    m_swiperControllerListener.onWaitingForCardSwipe();
                    break;
                case DcConstant.STATE_DETECTEDCARD: // 检测到卡
                    m_swiperControllerListener.onDetectedCard();
                    break;
                case DcConstant.STATE_PRESSCANCLE: // 按下取消键
                    m_swiperControllerListener.onPressCancleKey();
                    break;
				case DcConstant.STATE_GET_UPCARD_NUMBER_RESULT: // 磁条卡数据
					isTransfering = false;
                    if (P84.equals(posType)) {
                        // P84 needs the four-argument builder to add the PIN. The listener gets
                        // the packet, tag59 and the plain card number; a null result means the
                        // builder already reported the error.
                        resultMsg = getTrackInfoTLV(deviceInfo, cardInfos, macResMap, pinInfos);
                    } else {
                        resultMsg = getTrackInfoTLV(deviceInfo, cardInfos, macResMap);
                    }
					if (resultMsg != null) {
						m_swiperControllerListener.onReturnCardInfo(resultMsg.get(cardInfo), tag59, resultMsg.get(cardNum));
					}
					break;
				case DcConstant.STATE_DEAL_PBOC_TRANSMIT_RESULT: // IC卡数据
					isTransfering = false;
					// Exceptions are dropped here; the builders catch their own and report them.
					try {
                        if (P84.equals(posType)) {
                            resultMsg = dealPBOCTransTLV(deviceInfo, cardInfos, macResMap, pinInfos);
                        } else {
                            resultMsg = dealPBOCTransTLV(deviceInfo, cardInfos, macResMap);
                        }
						if (resultMsg != null) {
							m_swiperControllerListener.onReturnCardInfo(resultMsg.get(cardInfo), tag59, resultMsg.get(cardNum));
						}
					} catch (Exception e) {
					}
					break;
				case DcConstant.STATE_GET_PBOCICCard_NUM: // IC卡卡号
					isTransfering = false;
					try {
						resultMsg = dealPBOCTransNumTLV(cardInfos);
						if (resultMsg != null) {
							m_swiperControllerListener.onReturnCardNum(resultMsg.get(cardNum));
						}
					} catch (Exception e) {
					}
					break;
				case DcConstant.STATE_GET_UPCARD_NUM: // 磁条卡卡号
					isTransfering = false;
					// If cardInfos is null, getTrackInfoNumTLV catches the resulting exception and
					// reports 1008.
					resultMsg = getTrackInfoNumTLV(cardInfos);
					if (resultMsg != null) {
						m_swiperControllerListener.onReturnCardNum(resultMsg.get(cardNum));
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * @描述 : 开启设备
	 * @param resMap
	 * @return 1：磁条卡，2：IC卡，3：EMV卡，4：按下取消键，0：其他
	 */
	private int dealOpenDevice(Map<String, String> resMap) {
		// Classifies the startCSwiper answer. The first character of field 01 is compared with the
		// code points 1 to 4, not the digits '1' to '4', and 4 also posts the cancel-key message.
		// Status 0001 and 0002 post failure and timeout and return 0.
		DCCharUtils.showLogD(TAG, "dealOpenDevice...");
		if (resMap == null) {
			DCCharUtils.showLogD(TAG, "dealOpenDevice...resMap is null");
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
			return 0;
		}
		String error = resMap.get("0000");
		if ("0001".equals(error)) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
		} else if ("0002".equals(error)) {
			mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
		} else {
			String controllerInfo = resMap.get("01");
			if (controllerInfo != null) {
				// Any field 01, even an unrecognised one, posts STATE_DETECTEDCARD before the
				// classification.
				mHandler.sendEmptyMessage(DcConstant.STATE_DETECTEDCARD);
				if (controllerInfo.charAt(0) == 0x02) {
					return 2;
				} else if (controllerInfo.charAt(0) == 0x01) {
					return 1;
				} else if (controllerInfo.charAt(0) == 0x03) {
					return 3;
				} else if (controllerInfo.charAt(0) == 0x04) {
                    mHandler.sendEmptyMessage(DcConstant.STATE_PRESSCANCLE);
					return 4;
				}
			}
			// 获取mac密钥
			String data = resMap.get("02");
			// Reached only when no card kind matched; a field 02 is then stored in the static
			// DcConstant.MACKey.
			if (data != null) {
				DcConstant.MACKey = data;
			}
		}
		return 0;
	}

	/**
	 * @描述 : 获取磁道信息
	 * @param resMap
	 * @return
	 */
	private Map<String, String> getTrackInfoTLV(Map<String, String> resMap, Map<String, String> resMapT, Map<String, String> resMapp) {
		// Builds the stripe-card packet for P27. It checks the three statuses, requires a non-zero
		// card data type in field 08, then writes an FF00 header, a length placeholder, fixed
		// fields and length prefixes, and the joined data. Any exception, such as a missing field,
		// is reported as 1008.
		Map<String, String> cardInfoMap = new HashMap<String, String>();
		DCCharUtils.showLogD(TAG, "getTrackInfoTLV...");
		try {
			if (resMapT == null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			String errorT = resMapT.get("0000");
			String error = resMap.get("0000");
			String errorp = resMapp.get("0000");
			if (checkStatus(error)) return null;
			if (checkStatus(errorT)) return null;
			if (checkStatus(errorp)) return null;
			// Field 08 is read as hex and reformatted as two decimal digits; only zero fails. For
			// example "00" gives 0 and is rejected, while "01" gives "01" and passes.
			String cardDataType = String.format("%02d", Integer.parseInt(resMapT.get("08"), 16));
			if (0 == Integer.parseInt(cardDataType)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			String trackNumFlas = resMapT.get("01");
			if (!(trackNumFlas != null || "00".equals(trackNumFlas))) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
				return null;
			}
			// 二三磁道信息
			String track = resMapT.get("0A");
			// 磁道随机数
			String randomNum_key = resMapT.get("04");
			// Only the first 8 characters of field 04 go into the packet; a shorter field throws
			// and ends in 1008.
			String randomNum = randomNum_key.substring(0, 8);
			DCCharUtils.showLog(TAG, "磁道随机数::" + randomNum);
			// 终端号
			String TerminalID = resMap.get("01");
			DCCharUtils.showLog(TAG, "终端号::" + TerminalID);
			// pasm号
			String Pasm = resMap.get("07");
			DCCharUtils.showLog(TAG, "pasm号::" + Pasm);
			// 卡号
			String cardNumber = resMapT.get("05").replaceAll("F", "");
			cardNumber = DCCharUtils.bcd2Str(cardNumber.getBytes());
			// 失效日期
			String dueTime = resMapT.get("06");
			dueTime = DCCharUtils.bcd2Str(dueTime.getBytes());
			// mac
			String  mac = resMapp.get("01");
			DCCharUtils.showLog(TAG, "订单号返回的mac值::" + mac);
			// "%s" marks where the body length goes. The length covers everything after the
			// placeholder, so it can only be computed once the body is complete; String.format
			// then replaces the placeholder with it.
			StringBuffer tlv = new StringBuffer("FF00");
            tlv.append("%s");
			tlv.append("00");
			tlv.append(resMapT.get("08"));
			tlv.append(resMapT.get("09"));
			tlv.append(Global.strLenToHexString(randomNum));
			tlv.append(Global.strLenToHexString(TerminalID + Pasm));
			tlv.append(Global.strLenToHexString(cardNumber));
			// Data order: track, random number, terminal id, Pasm value, card number, expiry, MAC.
			// The length prefixes above cover the random number, terminal id plus Pasm, and card
			// number.
			String cardNumTLV = track + randomNum + TerminalID + Pasm + cardNumber + dueTime + mac;
			tlv.append(cardNumTLV);
            String subTlv = tlv.substring(tlv.indexOf("%s") + "%s".length(),tlv.length());
            String lengthTlv = Global.strLenToHexString(subTlv, 4);
            String packet = String.format(tlv.toString(), lengthTlv);
			cardInfoMap.put(cardInfo,packet);
			cardInfoMap.put(cardNum, resMapT.get("05").replaceAll("F", ""));
			return cardInfoMap;
		} catch (Exception e) {
			DCCharUtils.showLogE(TAG, "getTrackInfoTLV::" + e.getMessage());
			m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
			return null;
		}
	}


	/**
	 * Status check for the worker steps: it returns true after posting the matching error (0001
	 * failure, 0002 timeout, 0003 card error). For any other value, including null, it returns
	 * false, which callers treat as success.
	 */
	private boolean checkStatus(String error) {
		if ("0001".equals(error)) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
			return true;
		} else if ("0002".equals(error)) {
			mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
			return true;
		} else if ("0003".equals(error)) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_OPERATE_CARD);
			return true;
		}
		return false;
	}

    /**
     * @描述 : 获取磁道信息（含PIN）
     * @param resMap
     * @return
     */
    private Map<String, String> getTrackInfoTLV(Map<String, String> resMap, Map<String, String> resMapT, Map<String, String> resMapp, Map<String, String> resMapn) {
        // P84 variant of the stripe packet: FB00 header and a PIN field between card number and
        // expiry, with otherwise the same checks and layout.
        Map<String, String> cardInfoMap = new HashMap<String, String>();
        DCCharUtils.showLogD(TAG, "getTrackInfoTLV...");
        try {
            if (resMapT == null) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
                return null;
            }
            String errorT = resMapT.get("0000");
            String error = resMap.get("0000");
            String errorp = resMapp.get("0000");
            if (checkStatus(error)) return null;
            if (checkStatus(errorT)) return null;
            if (checkStatus(errorp)) return null;
            String cardDataType = String.format("%02d", Integer.parseInt(resMapT.get("08"), 16));
            if (0 == Integer.parseInt(cardDataType)) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
                return null;
            }
            String trackNumFlas = resMapT.get("01");
            if (!(trackNumFlas != null || "00".equals(trackNumFlas))) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
                return null;
            }
            // 二三磁道信息
            String track = resMapT.get("0A");
            // 磁道随机数
            String randomNum_key = resMapT.get("04");
            String randomNum = randomNum_key.substring(0, 8);
            DCCharUtils.showLog(TAG, "磁道随机数::" + randomNum);
            // 终端号
            String TerminalID = resMap.get("01");
            DCCharUtils.showLog(TAG, "终端号::" + TerminalID);
            // pasm号
            String Pasm = resMap.get("07");
            DCCharUtils.showLog(TAG, "pasm号::" + Pasm);
            // 卡号
            String cardNumber = resMapT.get("05").replaceAll("F", "");
            cardNumber = DCCharUtils.bcd2Str(cardNumber.getBytes());
            // 失效日期
            String dueTime = resMapT.get("06");
            dueTime = DCCharUtils.bcd2Str(dueTime.getBytes());
			// mac
			String  mac = resMapp.get("01");
			DCCharUtils.showLog(TAG, "订单号返回的mac值::" + mac);

			// pin
			String pin = "";
			// The PIN is left out only for an EMV read with mWithoutPin set; otherwise field 02 of
			// the PIN answer is written with its length in front.
			if (!(mWithoutPin && m_cardType == 0x05)) {
				String pinLen = Global.strLenToHexString(resMapn.get("02"));
				pin = pinLen + resMapn.get("02");
			}

			StringBuffer tlv = new StringBuffer("FB00");
            tlv.append("%s");
            tlv.append("00");
            tlv.append(resMapT.get("08"));
            tlv.append(resMapT.get("09"));
            tlv.append(Global.strLenToHexString(randomNum));
            tlv.append(Global.strLenToHexString(TerminalID + Pasm));
            tlv.append(Global.strLenToHexString(cardNumber));
			tlv.append(track + randomNum + TerminalID + Pasm + cardNumber + pin + dueTime + mac);
            String subTlv = tlv.substring(tlv.indexOf("%s") + "%s".length(),tlv.length());
            String lengthTlv = Global.strLenToHexString(subTlv, 4);
            String packet = String.format(tlv.toString(), lengthTlv);
            cardInfoMap.put(cardInfo,packet);
            cardInfoMap.put(cardNum, resMapT.get("05").replaceAll("F", ""));
            return cardInfoMap;
        } catch (Exception e) {
            DCCharUtils.showLogE(TAG, "getTrackInfoTLV::" + e.getMessage());
            m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
            return null;
        }
    }

	/**
	 * @描述 : 获取二三磁道信息 ： 不含IC卡数据
	 * @param resMap
	 * @return
	 */
	private Map<String, String> getTrackInfoNumTLV(Map<String, String> resMap) {
		// Number-only stripe result with the same status and card-type checks as the packet
		// builder. The map holds only cardNum, which is field 05 with 'F' padding removed.
		Map<String, String> cardInfoMap = new HashMap<String, String>();
		try {
			String error = resMap.get("0000");
			if ("0001".equals(error)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				return null;
			} else if ("0002".equals(error)) {
				mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
				return null;
			} else if ("0003".equals(error)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			String cardDataType = String.format("%02d", Integer.parseInt(resMap.get("08"), 16));
			if (0 == Integer.parseInt(cardDataType)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			String trackNumFlas = resMap.get("01");
			if (!(trackNumFlas != null || "00".equals(trackNumFlas))) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
				return null;
			}
			// 卡号
			String cardNumber = resMap.get("05").replaceAll("F", "");
			cardInfoMap.put(cardNum, cardNumber);
			return cardInfoMap;
		} catch (Exception e) {
			DCCharUtils.showLogE(TAG, "getTrackInfoTLV::" + e.getMessage());
			m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
			return null;
		}
	}

	/**
	 * Returns MAC field 01, or null after reporting 0001 as failure or 0002 as timeout; other
	 * status values count as success.
	 */
	private String dealMacTLV(Map<String, String> resMap) {
		DCCharUtils.showLogD(TAG, "dealMacTLV...");
		String error = resMap.get("0000");
		if ("0001".equals(error)) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return null;
		} else if ("0002".equals(error)) {
			mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
			return null;
		}
		return resMap.get("01");
	}

	/**
	 * Same rule as dealMacTLV, applied to the encrypted PIN block.
	 */
	private String dealPinBlock(Map<String, String> resMap) {
		DCCharUtils.showLogD(TAG, "dealPinBlock...");
		String error = resMap.get("0000");
		if ("0001".equals(error)) {
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return null;
		} else if ("0002".equals(error)) {
			mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
			return null;
		}
		return resMap.get("01");
	}

	/**
	 * 方法描述：获取IC卡信息
	 */
	private Map<String, String> dealPBOCTransTLV(Map<String, String> resMap, Map<String, String> resMapT, Map<String, String> resMapp) {
		// Builds the IC or EMV packet for P27. A status of 0001, 0002 or 0003 in any of the three
		// maps stops it. An 8-character field 01 containing DF75, or a field 03 of DF750104,
		// DF750105 or DF750102, ends with the matching error, and a missing field 03 returns null
		// without a callback.
		Map<String, String> cardInfoMap = new HashMap<String, String>();
		DCCharUtils.showLogD(TAG, "dealPBOCTransTLV...");
		try {
			if (resMapT == null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			Map<String, String> resultMap = new HashMap<String, String>();
			String error = resMapT.get("0000");
			String errorm = resMap.get("0000");
			String errorp = resMapp.get("0000");
			if ("0001".equals(error) || "0001".equals(errorp) || "0001".equals(errorm)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				return null;
			} else if ("0002".equals(error) || "0002".equals(errorm) || "0002".equals(errorp)) {
				mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
				return null;
			} else if ("0003".equals(errorm) || "0003".equals(error) || "0003".equals(errorp)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			String trackCheck = resMapT.get("01");
			if (trackCheck != null && trackCheck.length() == 8 && trackCheck.contains("DF75")) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_STOP);
				return null;
			}
			// 拒绝和异常
			String errorTag = resMapT.get("03");
			if (errorTag == null) {
				return null;
			}
			if (errorTag.equals("DF750104")) {// 交易拒绝
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_REFUSE);
				return null;
			} else if (errorTag.equals("DF750105")) { // 交易服务不允许
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW);
				return null;
			} else if (errorTag.equals("DF750102")) { // 交易终止
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_STOP);
				return null;
			} else if (errorTag.equals("DF750103")) { // 需要带密码键盘
				resultMap.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "00");
			} else if (errorTag.equals("DF750109")) { // 需要带密码键盘
				resultMap.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "01");
			}
			// 交易数据密文
			String track_key = resMapT.get("01");
			DCCharUtils.showLog(TAG, "交易数据密文::" + track_key);
			// 终端号
			String TerminalID = resMap.get("01");
			DCCharUtils.showLog(TAG, "终端号::" + TerminalID);
			// pasm号
			String Pasm = resMap.get("07");
			DCCharUtils.showLog(TAG, "pasm号::" + Pasm);
			// 卡号密文
			String cardNum = resMapT.get("06");
			DCCharUtils.showLog(TAG, "卡号密文::" + cardNum);
			// 卡号随机数
			String cupCard_key = resMapT.get("02");
			DCCharUtils.showLog(TAG, "卡号加密随机数::" + cupCard_key);
			// 卡片序列号
			String seqNum = resMapT.get("04");
			DCCharUtils.showLog(TAG, "卡片序列号::" + seqNum);
			// 失效日期
			String dueTime = resMapT.get("05");
			dueTime = DCCharUtils.bcd2Str(dueTime.getBytes());
			// mac
			String mac = resMapp.get("01");
			DCCharUtils.showLog(TAG, "订单号返回的mac值::" + mac);
			StringBuffer tlv;
			// EMV reads (m_cardType 5) get the DB00 header, IC reads FC00.
			if (m_cardType == 0x05) {
				tlv = new StringBuffer("DB00");
			} else {
				tlv = new StringBuffer("FC00");
			}
			tlv.append("%s");
			// This length covers field 01 without its last 8 characters, so a 40-character field
			// contributes the length of 32, while the full field goes into the data below.
			tlv.append(Global.strLenToHexString(
					track_key.substring(0, track_key.length() - 8), 4));
			tlv.append("04");
			tlv.append(Global.strLenToHexString(cupCard_key));
			tlv.append(Global.strLenToHexString(TerminalID + Pasm));
			tlv.append(Global.strLenToHexString(cardNum));
			// Data order: transaction cipher, terminal id, Pasm value, card-number cipher, its
			// random key, sequence number, expiry, MAC.
			String cardNumTLV = track_key + TerminalID + Pasm + cardNum
					+ cupCard_key + seqNum + dueTime + mac;
			tlv.append(cardNumTLV);
			String subTlv = tlv.substring(
					tlv.indexOf("%s") + "%s".length(), tlv.length());
			String lengthTlv = Global.strLenToHexString(subTlv, 4);
			String packet = String.format(tlv.toString(), lengthTlv);
			cardInfoMap.put(cardInfo, packet);
			// The plain card number comes from field 07 of the shared cardInfos, the same map the
			// handler passes in as resMapT.
			cardInfoMap.put(this.cardNum,cardInfos.get("07").replaceAll("F", ""));
			return cardInfoMap;
        } catch (Exception e) {
			DCCharUtils.showLogE(TAG, "dealPBOCTransTLV::" + e.getMessage());
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return null;
		}
	}

    /**
     * 方法描述：获取IC卡信息（含PIN）
     */
    private Map<String, String> dealPBOCTransTLV(Map<String, String> resMap, Map<String, String> resMapT, Map<String, String> resMapp, Map<String, String> resMapn) {
        // P84 variant: DA00 or FA00 header and a PIN field after the sequence number, with
        // otherwise the same checks and layout.
        Map<String, String> cardInfoMap = new HashMap<String, String>();
        DCCharUtils.showLogD(TAG, "dealPBOCTransTLV...");
        try {
            if (resMapT == null) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
                return null;
            }
            Map<String, String> resultMap = new HashMap<String, String>();
            String error = resMapT.get("0000");
            String errorm = resMap.get("0000");
            String errorp = resMapp.get("0000");
            if ("0001".equals(error) || "0001".equals(errorp) || "0001".equals(errorm)) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
                return null;
            } else if ("0002".equals(error) || "0002".equals(errorm) || "0002".equals(errorp)) {
                mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
                return null;
            } else if ("0003".equals(errorm) || "0003".equals(error) || "0003".equals(errorp)) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
                return null;
            }
            // A PIN field 01 of "0" reports 2007, unless the PIN step was skipped for an EMV card
            // with mWithoutPin.
            if (!(mWithoutPin && m_cardType == 0x05) && "0".equals(resMapn.get("01"))) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_PIN_ERROR);
                return null;
            }
            String trackCheck = resMapT.get("01");
            if (trackCheck != null && trackCheck.length() == 8 && trackCheck.contains("DF75")) {
                m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_STOP);
                return null;
            }
            // 拒绝和异常
            String errorTag = resMapT.get("03");
            if (errorTag == null) {
                return null;
            }
            if (errorTag.equals("DF750104")) {// 交易拒绝
                m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_REFUSE);
                return null;
            } else if (errorTag.equals("DF750105")) { // 交易服务不允许
                m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW);
                return null;
            } else if (errorTag.equals("DF750102")) { // 交易终止
                m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_STOP);
                return null;
            } else if (errorTag.equals("DF750103")) { // 需要带密码键盘
                resultMap.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "00");
            } else if (errorTag.equals("DF750109")) { // 需要带密码键盘
                resultMap.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "01");
            }
            // 交易数据密文
            String track_key = resMapT.get("01");
            DCCharUtils.showLog(TAG, "交易数据密文::" + track_key);
            // 终端号
            String TerminalID = resMap.get("01");
            DCCharUtils.showLog(TAG, "终端号::" + TerminalID);
            // pasm号
            String Pasm = resMap.get("07");
            DCCharUtils.showLog(TAG, "pasm号::" + Pasm);
            // 卡号密文
            String cardNum = resMapT.get("06");
            DCCharUtils.showLog(TAG, "卡号密文::" + cardNum);
            // 卡号随机数
            String cupCard_key = resMapT.get("02");
            DCCharUtils.showLog(TAG, "卡号加密随机数::" + cupCard_key);
            // 卡片序列号
            String seqNum = resMapT.get("04");
            DCCharUtils.showLog(TAG, "卡片序列号::" + seqNum);
            // 失效日期
            String dueTime = resMapT.get("05");
            dueTime = DCCharUtils.bcd2Str(dueTime.getBytes());
            // mac
            String mac = resMapp.get("01");
            DCCharUtils.showLog(TAG, "订单号返回的mac值::" + mac);
			String pin = "";
			// Same PIN rule as the P84 stripe builder: the length of field 02, then field 02
			// itself.
			if (!(mWithoutPin && m_cardType == 0x05)) {
				pin = new StringBuilder(Global.strLenToHexString(resMapn
						.get("02"))).append(resMapn.get("02")).toString();
			}


			StringBuffer tlv;
			if (m_cardType == 0x05) {
				tlv = new StringBuffer("DA00");
			} else {
				tlv = new StringBuffer("FA00");
			}
            tlv.append("%s");
            tlv.append(Global.strLenToHexString(track_key
                    .substring(0, track_key.length() - 8), 4));
            tlv.append("04");
            tlv.append(Global.strLenToHexString(cupCard_key));
            tlv.append(Global.strLenToHexString(TerminalID + Pasm));
            tlv.append(Global.strLenToHexString(cardNum));
			String cardNumTLV = track_key + TerminalID + Pasm + cardNum + cupCard_key + seqNum + pin + dueTime + mac;
			tlv.append(cardNumTLV);
            String subTlv = tlv.substring(tlv.indexOf("%s") + "%s".length(),tlv.length());
            String lengthTlv = Global.strLenToHexString(subTlv, 4);
            String packet = String.format(tlv.toString(), lengthTlv);

            cardInfoMap.put(cardInfo,packet);
            cardInfoMap.put(this.cardNum,cardInfos.get("07").replaceAll("F", ""));
            return cardInfoMap;
        } catch (Exception e) {
            DCCharUtils.showLogE(TAG, "dealPBOCTransTLV::" + e.getMessage());
            m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
            return null;
        }
    }

	/**
	 * IC卡交易--返回卡号
	 *
	 * @param resMap
	 */
	private Map<String, String> dealPBOCTransNumTLV(Map<String, String> resMap) {
		// Number-only IC/EMV result with the same refusal checks as the packet builder. Status
		// 0002 returns null here without a timeout message, and a missing field 03 returns null
		// without a callback.
		Map<String, String> cardInfoMap = new HashMap<String, String>();
		DCCharUtils.showLogD(TAG, "dealPBOCTransNumTLV...");
		try {
			if (resMap == null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			Map<String, String> resultMap = new HashMap<String, String>();
			String error = resMap.get("0000");
			if ("0001".equals(error)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				return null;
			} else if ("0002".equals(error)) {
				// Unlike the other parsers, no timeout is posted for 0002 here.
				return null;
			} else if ("0003".equals(error)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
				return null;
			}
			// 拒绝和异常
			String errorTag = resMap.get("03");
			if (errorTag == null) {
				return null;
			}
			if (errorTag.equals("DF750104")) {// 交易拒绝
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_REFUSE);
				return null;
			} else if (errorTag.equals("DF750105")) { // 交易服务不允许
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW);
				return null;
			} else if (errorTag.equals("DF750102")) { // 交易终止
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_STOP);
				return null;
			} else if (errorTag.equals("DF750103")) { // 需要带密码键盘
				resultMap.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "00");
			} else if (errorTag.equals("DF750109")) { // 需要带密码键盘
				resultMap.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "01");
			}
			// 卡号
			cardInfoMap.put(cardNum, cardInfos.get("07").replaceAll("F", ""));
			return cardInfoMap;
        } catch (Exception e) {
			DCCharUtils.showLogE(TAG, "dealPBOCTransTLV::" + e.getMessage());
			m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			return null;
		}
	}

	/**
	 * Opposite sense to checkStatus: true only for 0000. Codes 0001, 0002 and 0003 post their
	 * errors; 0006, null and unknown values return false without a message. The upgrade and
	 * check21 paths use it.
	 */
	private boolean checkError(String error) {
		if ("0001".equals(error)) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_FAILED);
			return false;
		} else if ("0002".equals(error)) {
			mHandler.sendEmptyMessage(DcConstant.STATE_OUTTIME);
			return false;
		} else if ("0003".equals(error)) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_OPERATE_CARD);
			return false;
		} else if ("0006".equals(error)) {return false;}
		else if("0000".equals(error)){ return true;}
		return false;
	}

	// 错误信息返回
	private Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Worker threads post error codes as the message's what value; this delivers them to
			// onError on the handler's thread and clears the busy flag.
			m_swiperControllerListener.onError(msg.what);
			isTransfering = false;
		}
	};
    /**
     * 蓝牙状态监听
     */
    private BlueStateListener listener = new BlueStateListener() {
        // BlueManager callbacks only post messages, so the controller's listener hears these
        // events from mHandler. Scan state 1 copies the device list before posting, so the handler
        // reads the current devices; state 0 ends the scan.
        @Override
        public void scanDeviceState(int stateCode, DcBleDevice device) {
            DCCharUtils.showLogD(TAG, "state::" + stateCode);
            if (stateCode == 1) {
                changeList();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DcConstant.STATE_SCAN_SUCCESS);
                }
            } else if (stateCode == 0) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DcConstant.STATE_SCAN_OVER);
                }
            }
        }

        @Override
        public void conDeviceState(int stateCode, DcBleDevice device) {
            DCCharUtils.showLogD(TAG, "state::" + stateCode);
            // Connect state 0 means failure and 1 success; any other value is treated as a
            // disconnection.
            if (stateCode == 0) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DcConstant.STATE_CONNECT_FAIL);
                }
            } else if (stateCode == 1) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DcConstant.STATE_CONNECT_SUCCESS);
                }
            } else {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DcConstant.STATE_DISCONNECTED);
                }
            }
        }

        @Override
        public void deviceNoConnect() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(DcConstant.STATE_NO_CONNECTED);
            }
        }
    };

    /**
     * Firmware check on a worker thread. It reads get1F01; if the serial in field 01 differs from
     * the saved SN, it asks the server with the encrypted device data, otherwise it reuses the
     * saved UPGRADE answer. A 10000 answer with firmware data, a passing digest and a version
     * other than the device's field 04 is saved as VERSION, UPGRADE and SN for sendData.
     */
    public void checkRefresh(final IResult iResult) {
        DCCharUtils.showLogD(TAG, "enter checkRefresh ......");
        if (checkPOSStatus()) return;
        isTransfering = true;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                Map<String, String> resMap = m_blueManager.get1F01();
                // A failing status returns Boolean false, which onPostExecute ends without a
                // callback after checkError has posted its error.
                boolean isSuccess = checkError(resMap.get("0000"));
                if (!isSuccess) {return false;}
                deviceVersion = resMap.get("04");
                String data = SharedFile.getStringData(m_ctx, "SN");
                String onUpgrade;
                if (Global.isEmpty(data) || !data.equals(resMap.get("01"))) {
                    Map<String, String> requestMap = new HashMap<String, String>();
                    requestMap.put("sn", resMap.get("01"));
                    requestMap.put("encDeviceInf", resMap.get("02"));
                    requestMap.put("encTkey", resMap.get("03"));
                    requestMap.put("deviceVersion", deviceVersion);
                    onUpgrade = ServiceImp.getInstance().onUpgrade(m_ctx, requestMap);
                } else {
                    onUpgrade = SharedFile.getStringData(m_ctx, "UPGRADE");
                }
                UpGradeEntity upGradeEntity = new UpGradeEntity(onUpgrade);
                // An answer without a code is passed on as a raw String for checkRes.
                if (Global.isEmpty(upGradeEntity.getCode())) {
                    return onUpgrade;
                } else if ("10000".equals(upGradeEntity.getCode())) {
                    if (Global.isEmpty(upGradeEntity.getEncFirmwareData()) ||
                            !upGradeEntity.digestSHA()) { return ("103"); }
                    if (Global.isEmpty(upGradeEntity.getVersion()) ||
                            upGradeEntity.getVersion().equals(resMap.get("04")))
					{ return ("103"); }
                    SharedFile.putStringData(m_ctx, "VERSION", upGradeEntity.getVersion());
                    SharedFile.putStringData(m_ctx, "UPGRADE", onUpgrade);
                    SharedFile.putStringData(m_ctx, "SN", resMap.get("01"));
                    return upGradeEntity;
                } else {
                    return upGradeEntity;
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
				isTransfering = false;
				// null gives 104. A String that fails checkRes has already been reported, and one
				// that passes reaches the last else, which clears saved data without a callback.
				// An entity succeeds only with 10000; otherwise it fails with prompt(code) and
				// clears saved data.
				if (o == null) {
                    iResult.onFail("104");
                    return;
                }
                if (o instanceof Boolean) { if (!(Boolean)o) { return; } }
                if (o instanceof String) { if (!checkRes(o.toString(), iResult)) return; }
                if (o instanceof UpGradeEntity) {
                    UpGradeEntity entity = (UpGradeEntity) o;
                    if ("10000".equals(entity.getCode())) {
                        iResult.onSuccess();
                    } else {
                        SharedFile.clear(m_ctx);
                        iResult.onFail(new StringBuilder(String.valueOf(entity.getPrompt())).append("(").append(entity.getCode()).append(")").toString());
					}
				} else {
                    SharedFile.clear(m_ctx);
                }
            }
        }.execute();
    }

    /**
     * Returns false after reporting: an empty answer as 101, and 100, 102, 103 or 500 as
     * themselves, the latter also clearing saved data. Any other string returns true.
     */
    private boolean checkRes(String o, IResult iResult) {
		if (Global.isEmpty(new StringBuilder(String.valueOf(o)).toString())) {
            iResult.onFail("101");
			return false;
		}
        switch (o.toString()) {
            case "100":
            case "102":
            case "103":
            case "500":
                iResult.onFail(o.toString());
                SharedFile.clear(m_ctx);
                return false;
        }
        return true;
    }

    /**
     * Firmware upload that relies on the UPGRADE answer saved by a successful checkRefresh. It
     * announces the image with get1F02, sends the firmware text in 1024-character blocks through
     * sendBinData, and reports progress as half the character count, the same unit as the size
     * given to get1F02.
     */
    public void sendData(IResult iResult) {
        DCCharUtils.showLogD(TAG, "enter sendData ......");
		if (checkPOSStatus()) return;
        isTransfering = true;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                String upgrade = SharedFile.getStringData(m_ctx, "UPGRADE");
                UpGradeEntity entity = new UpGradeEntity(upgrade);
                String encFirmwareData = entity.getEncFirmwareData();
                Map<String, String> resMap = m_blueManager.get1F02(encFirmwareData.length()/2, entity.getDataLength(), entity.getSignData(), entity.getVersion(), entity.getFileSHA1());
                if (!checkError(resMap.get("0000"))) {
                    SharedFile.clear(m_ctx);
                    return resMap;
                }
				int b = encFirmwareData.length();
				publishProgress(0, b/2);
                // Block count rounds up: 2500 characters give 2 full blocks plus one of 452, so t
                // = 3.
                int t = encFirmwareData.length() % 1024 > 0 ? encFirmwareData.length() / 1024 + 1 : encFirmwareData.length() / 1024;
				Map<String, String> resultMap = null;
                for (int i = 0; i < t; i++) {
					resultMap = sendData(1024, encFirmwareData, i);
					String error1 = resultMap.get("0000");
					if (!"0000".equals(error1)) {
						// 3045 时重发当前数据块
						if ("3045".equals(error1)) {
							// Status 3045 resends the same block: i-- undoes the loop's increment.
							i--;
							continue;
						}
						if (checkError(resultMap.get("0000"))) { return resultMap; } else { return resultMap; }
					}
					// With 2500 characters, block 0 reports 512 of 1250, block 1 reports 1024 of
					// 1250 and the last block reports 1250 of 1250.
					if (encFirmwareData.length() > ((i + 1) * 1024)) {
						publishProgress(((i + 1) * 1024 + 0) / 2, b/2);
					} else {
						publishProgress(b/2, b/2);
					}
					DCCharUtils.showLog(TAG, "------------" + i);
				}
                return resultMap;
            }
            @Override
            protected void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
                iResult.onProgress(Integer.parseInt(values[0].toString()), Integer.parseInt(values[1].toString()));
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
				isTransfering = false;
				if (o instanceof Map) { onSendFinish((Map) o, iResult); }

            }

            // Cuts block j of size i from the text; the last block ends at the end of the string.
            private Map<String, String> sendData(int i, String encFirmwareData, int j) {
				if (encFirmwareData.length() > ((j + 1) * i)) {
					return m_blueManager.sendBinData(encFirmwareData.substring(j * i, (j + 1) * i));
				} else {
					return m_blueManager.sendBinData(encFirmwareData.substring(j * i, encFirmwareData.length()));
				}
            }

			// Maps the final status to a result code for the server: 0007 to 10001, 4130–4135 to
			// 10002–10007, others empty. On 0000 the result and encTkey come from fields 02 and
			// 03, isEnc becomes 1 and saved data is cleared. The notification goes out on its own
			// thread in every case.
			private void onSendFinish(Map<String, String> resultMap, IResult iResult) {
				String error = resultMap.get("0000");
				String code = "";
				switch (error) {
					case "0000":
						break;
					case "0007":
						code = "10001";
						break;
					case "4130":
						code = "10002";
						break;
					case "4131":
						code = "10003";
						break;
					case "4132":
						code = "10004";
						break;
					case "4133":
						code = "10005";
						break;
					case "4134":
						code = "10006";
						break;
					case "4135":
						code = "10007";
						break;
                    default:
                        break;
				}
				final Map<String, String> reqMap = new HashMap<String, String>();
				String data = SharedFile.getStringData(m_ctx, "SN");
				reqMap.put("sn", data);
				reqMap.put("isEnc", "0");
				reqMap.put("encTkey", "");
				reqMap.put("result", code);
				reqMap.put("deviceVersion", deviceVersion);
				if ("0000".equals(error)) {
					reqMap.put("result", resultMap.get("02"));
					reqMap.put("encTkey", resultMap.get("03"));
                    reqMap.put("isEnc", "1");
                    iResult.onSuccess();
					SharedFile.clear(m_ctx);
				} else {
					iResult.onFail(error);
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						ServiceImp.getInstance().onNotify(m_ctx, reqMap);
					}
				}).start();
			}

        }.execute();
    }

	/**
	 * Collects the random number and encrypted terminal data from get59, the first 4 characters of
	 * device info field 0E as platform id, and the serial from get1F01, then sends them to the
	 * check21 service. When a whole answer is missing, its fields stay empty strings.
	 */
	public void check21(final IResult iResult) {
		DCCharUtils.showLogD(TAG, "enter checkRefresh ......");
		if (checkPOSStatus()) return;
		isTransfering = true;
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				String sn = "";
				String platformId = "";
				String randomNum = "";
				String encTerminal = "";
				Map<String, String> data59 = m_blueManager.get59();
				if (data59 != null) {
					randomNum = data59.get("02");
					encTerminal = data59.get("03");
				}
				Map<String, String> deviceInfo = getDeviceInfoData();
				if (deviceInfo != null) {
					platformId = deviceInfo.get("0E");
					if (!Global.isEmpty(platformId)){
						platformId = platformId.substring(0, 4);
					}

				}
				Map<String, String> resMap = m_blueManager.get1F01();
				if (resMap != null) {
					sn = resMap.get("01");
				}
				if (deviceInfo != null) {
					platformId = deviceInfo.get("0E");
					if (!Global.isEmpty(platformId)) {
						platformId = platformId.substring(0, 4);
					}
				}
				Map<String, String> requestMap = new HashMap<String, String>();
				requestMap.put("sn", sn);
				requestMap.put("platformId", platformId);
				requestMap.put("randomNum", randomNum);
				requestMap.put("encTerminal", encTerminal);
				String check21 = ServiceImp.getInstance().onCheck21(m_ctx, requestMap);
				UpGradeEntity upGradeEntity = new UpGradeEntity(check21);
				if (Global.isEmpty(upGradeEntity.getCode())) {
					return check21;
				} else {
					return upGradeEntity;
				}
			}

			@Override
			protected void onPostExecute(Object o) {
				// Same result rules as checkRefresh, except that nothing is saved and a failing
				// code does not clear saved data.
				super.onPostExecute(o);
				isTransfering = false;
				if (o == null) {
					iResult.onFail("104");
					return;
				}
				if (o instanceof String) { if (!checkRes(o.toString(), iResult)) return; }
				if (o instanceof UpGradeEntity) {
					UpGradeEntity entity = (UpGradeEntity) o;
					if ("10000".equals(entity.getCode())) {
						iResult.onSuccess();
					} else {
						iResult.onFail(new StringBuilder(String.valueOf(entity.getPrompt())).append("(").append(entity.getCode()).append(")").toString());
					}
				}
			}
		}.execute();
	}

	/**
	 * Blocking device info read for the background paths; it returns the map only when its status
	 * is 0000. A null answer is reported as 10001 straight to the listener from the calling
	 * thread, and other failures go through checkError.
	 */
	private Map<String, String> getDeviceInfoData() {
		try {
			SystemClock.sleep(300);
			DCCharUtils.showLogD(TAG, "enter getDeviceInfo ......");
			Map<String, String> resMap = m_blueManager.getDeviceInfo();
			if (resMap == null) {
				DCCharUtils.showLogD(TAG, "getDeviceInfo...resMap is null");
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				return null;
			}
			if (checkError(resMap.get("0000"))) {
				return resMap;
			}
		} catch (Exception e) {}
		return null;
	}

	/**
	 * Returns true when the call must stop: not connected posts STATE_NO_CONNECTED, busy posts
	 * 1007.
	 */
	private boolean checkPOSStatus() {
		if (!isConnected()) {
			mHandler.sendEmptyMessage(DcConstant.STATE_NO_CONNECTED);
			return true;
		}
		if (isTransfering) {
			errorHandler.sendEmptyMessage(DCSWIPER_ERROR_TRANSMITING);
			return true;
		}
		return false;
	}

	/**
	 * Builds the 59 data for onReturnCardInfo. An empty 0C in device info gives "" without reading
	 * get59, and a failure reports 10001 or a timeout and also ends with "".
	 */
	private String get59() {
		try {
			Map<String, String> deviceInfoData = getDeviceInfoData();
			if ("".equals(deviceInfoData.get("0C"))) return "";
			DCCharUtils.showLogD(TAG, "get59 ......");
			Map<String, String> resMap = m_blueManager.get59();
			String error = resMap.get("0000");
			if ("0001".equals(error)) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			} else if ("0002".equals(error)) {
				m_swiperControllerListener.onTimeout();
			} else {
				String data = resMap.get("01");
				if (data != null) {
					// Each middle part is a tag, the length text from Global.strLenToBCDString and
					// the value converted by showResult16Str; the first and last parts are fixed
					// strings.
					StringBuilder sb1 = new StringBuilder("0402").append(DCCharUtils.showResult16Str("03".getBytes()));
					StringBuilder sb2 = new StringBuilder("05").append(Global.strLenToBCDString(resMap.get("01"), 2)).append(DCCharUtils.showResult16Str(resMap.get("01").getBytes()));
					StringBuilder sb3 = new StringBuilder("06").append(Global.strLenToBCDString(resMap.get("02"), 2)).append(DCCharUtils.showResult16Str(resMap.get("02").getBytes()));
					StringBuilder sb4 = new StringBuilder("07").append(Global.strLenToBCDString(resMap.get("03"), 2)).append(DCCharUtils.showResult16Str(resMap.get("03").getBytes()));
					StringBuilder sb5 = new StringBuilder("0808").append(DCCharUtils.showResult16Str("200200  ".getBytes()));
					String b = new StringBuilder(sb1).append(sb2).append(sb3).append(sb4).append(sb5).toString();
                    // The joined body goes after a fixed 5049 prefix and its own three-digit
                    // length text, converted like the values.
                    data = new StringBuilder("5049").append(DCCharUtils.showResult16Str(Global.strLenToBCDString(b, 3).getBytes())).append(b).toString();
				}
                DCCharUtils.showLogI("BlueManager", "59-------" + DCCharUtils.showResult16Str(data.getBytes()));
                return data;
			}
		} catch (Exception e) { e.printStackTrace(); }
		return "";
	}
}
