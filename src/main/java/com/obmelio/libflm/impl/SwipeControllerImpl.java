/*
 * Drives a card terminal reached through an SDK communication object: Bluetooth scanning and
 * connection, master-key loading, card reading, PIN entry, EMV processing and MAC calculation,
 * with results reported to a SwipeControllerListener. A paid transaction runs as a chain of
 * callbacks. startTransaction reads a card, then either PIN entry or the EMV flow runs, then
 * fetchKsnThenMac gets the KSN entity and calls a MAC builder, and the MAC callback packs the card
 * data and KSN packet for the listener. Each step stores its result in an instance field (card
 * info, PIN entity, random number, KSN entity, device info) for later steps to read. This means
 * the steps must run in that order, and a new transaction overwrites the previous one's state.
 */
package com.obmelio.libflm.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.SdkProxy;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.cardReader.CardReaderEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderFailEnum;
import com.dorvovan.oaf.api.cardReader.CardReaderTypeEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;
import com.dorvovan.oaf.api.cardReader.TrackAlgorithmModeEnum;
import com.dorvovan.oaf.api.communication.Communication;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.communication.ScanFailEnum;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.display.DisplayContentEntity;
import com.dorvovan.oaf.api.display.DisplayDirectEnum;
import com.dorvovan.oaf.api.display.DisplayModeEnum;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.emv.EmvTransFlowEnum;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.dorvovan.oaf.api.emv.TradeTypeEnum;
import com.dorvovan.oaf.api.pinpad.CaclMacFailEnum;
import com.dorvovan.oaf.api.pinpad.CalculationMacEntity;
import com.dorvovan.oaf.api.pinpad.DeviceTwentyOneEntity;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.pinpad.InputPinFailEnum;
import com.dorvovan.oaf.api.pinpad.MacTypeEnum;
import com.dorvovan.oaf.api.pinpad.OnCalculatMACListener;
import com.dorvovan.oaf.api.pinpad.OnGetDeviceKSNListener;
import com.dorvovan.oaf.api.pinpad.OnInputPinListener;
import com.dorvovan.oaf.api.pinpad.OnLoadKeyResultEnum;
import com.dorvovan.oaf.api.pinpad.OnPinPadListener;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.pinpad.PinPadEntity;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.obmelio.libflm.api.OnFlmEmvProcessListener;
import com.obmelio.libflm.api.ResetMasterKeyResult;
import com.obmelio.libflm.api.SwipeController;
import com.obmelio.libflm.api.SwipeControllerListener;
import com.obmelio.libflm.api.SwipeVerifyListener;
import com.obmelio.libflm.api.TransType;
import com.obmelio.libflm.model.DeviceInfo;
import com.obmelio.libflm.model.FlmICCardInfo;
import com.obmelio.libflm.model.IcDealData;
import com.obmelio.libflm.model.TrackDealData;
import com.obmelio.libflm.utils.IcUtils;
import com.obmelio.libflm.utils.KeyUtils;
import com.obmelio.libflm.utils.TrackUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.scf4a.Event;

/**
 * Singleton implementation. Every field is shared by all callbacks, and most callbacks check
 * listener for null before reporting, so clearing the listener silences results without stopping
 * device work.
 */
public class SwipeControllerImpl implements SwipeController {
    /**
     * Set by getInstance and cleared by readCard. After readCard, the next getInstance builds a
     * new object.
     */
    private static SwipeController instance;
    /**
     * Receives every result and error code. May be null; each callback then skips reporting, and
     * some also skip the next step.
     */
    private SwipeControllerListener listener;

    /**
     * Filled by requestDeviceInfo and cleared on disconnect. Both MAC builders report error 602
     * and stop while it is null.
     */
    private DeviceInfo deviceInfo;
    /**
     * KSN entity from the latest getDeviceKsn success, read by buildKsnPacket inside the MAC
     * success callbacks.
     */
    private DeviceTwentyOneEntity ksnEntity;
    /**
     * Card read by startTransaction. The track MAC builder and calculateTrackMac read tracks,
     * number and expiry from it, so it must be set before the magnetic-stripe MAC path runs.
     */
    private CardInfoEntity cardInfo;
    /**
     * Set only when the EMV result is not a failure. buildIcMacData receives it, and
     * calculateIcMac reads it again on success.
     */
    private FlmICCardInfo icCardInfo;// ic卡信息
    /**
     * Set on PIN success and nulled on any PIN failure. It is dereferenced only when pinBypassed
     * is false.
     */
    private InputPinEntity pinEntity;
    /**
     * Read as raw string bytes by both MAC builders when startTransaction set it. It must be
     * non-null before either builder runs.
     */
    private String order;
    /**
     * Hex text of the four random bytes drawn in startTransaction. It is inserted into the MAC
     * input and into both deal data objects.
     */
    private String randomNumber; // 随机数
    /**
     * When true, both the MAC input and the track packet leave the PIN block and its random out,
     * so the null pinEntity is never read.
     */
    private boolean pinBypassed;// 是否跳过输入pin环节
    /**
     * Copy of the EMV cpuFlag, later stored as the deal data's RF flag in calculateIcMac.
     */
    private boolean emvFlag;

    /**
     * One key slot shared by loadKeyData and both calculateMac calls, so the MAC uses the key
     * loaded by connectByAddress.
     */
    private static final int masterKeyIndex = 0;
    private static final int timeout = 30;

    /**
     * Optional second receiver that gets the unpacked deal data after the main listener has its
     * packet.
     */
    private SwipeVerifyListener verifyListener;
    /**
     * Created in the constructor with no Looper argument, so it posts to the Looper of the thread
     * that first called getInstance. On Android, that thread must have a Looper.
     */
    private Handler handler;
    /**
     * Filled by the scanner callback and reset by setWorkMode. The timeout task hands this same
     * list object to the listener.
     */
    private List<BluetoothDevice> scannedDevices = new ArrayList<>();
    /**
     * Guards cancelOperation so the disconnect and callback removal happen once per scan.
     */
    private volatile boolean scanning = false;
    /**
     * Fires after the setWorkMode timeout. It first stops the scan through cancelOperation, then
     * reports: onScanStarted when nothing was found, otherwise onDevicesFound with the collected
     * list.
     */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelOperation();
            if (listener != null) {
                if (scannedDevices.isEmpty()) {
                    listener.onScanStarted();
                } else {
                    listener.onDevicesFound(scannedDevices);
                }
            }
        }
    };

    /**
     * Shared by connectDevice and startScan, so both connection paths report the same way and
     * refresh device info.
     */
    private OnDeviceConnectListener connectListener = new OnDeviceConnectListener() {
        @Override
        public void onConnected() {
            if (listener != null) {
                listener.onConnected();
                // Device info is fetched on connect only when a listener is set. It is fetched
                // without a callback, so deviceInfo is filled silently for the MAC builders.
                requestDeviceInfo(false);
            }
        }

        @Override
        public void onDisconnected() {
            if (listener != null) {
                listener.onDisconnected();
            }
            // Clearing this makes MAC building fail with 602 until device info is fetched again
            // after a reconnect.
            deviceInfo = null;
        }
    };

    private Communication communication;
    private Terminal terminal;
    private PinPad pinPad;
    private Display display;
    private CardReader cardReader;
    private EmvHandler emvHandler;
    private FlmEmvHandlerImpl flmEmvHandler;

    /**
     * Throws IllegalStateException when SdkProxy has no communication object. Otherwise it opens
     * an SPP connection and takes every sub-device handle from that one object.
     */
    private SwipeControllerImpl(Context context) {
        communication = SdkProxy.getCommunication();
        if (communication == null) {
            throw new IllegalStateException("未能加载到sdk");
        }
        communication.initConnection(Event.ConnectType.SPP, context);
        terminal = communication.getTerminal();
        pinPad = communication.getPinPad();
        display = communication.getDisplay();
        cardReader = communication.getCardReader();
        emvHandler = communication.getEmvHandler();
        flmEmvHandler = new FlmEmvHandlerImpl();
        handler = new Handler();
    }

    /**
     * The context is used only on the first call; later calls return the existing object and
     * ignore the argument.
     */
    public static SwipeController getInstance(Context context) {
        if (instance == null) {
            instance = new SwipeControllerImpl(context);
        }
        return instance;
    }

    @Override
    public void setListener(SwipeControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVerifyListener(SwipeVerifyListener listener) {
        verifyListener = listener;
    }

    @Override
    public void setWorkMode(int timeoutSeconds) {
        scannedDevices.clear();
        scanning = true;
        startScan2();
        handler.postDelayed(scanTimeoutTask, timeoutSeconds * 1000);
    }

    private void startScan2() {
        // Devices accumulate in scannedDevices as found; scan failures are not reported.
        communication.startScan(new OnDeviceScannerListener() {
            @Override
            public void onDeviceFound(BluetoothDevice bluetoothDevice) {
                scannedDevices.add(bluetoothDevice);
            }

            @Override
            public void onScanFailed(ScanFailEnum scanFailEnum) {

            }
        });
    }

    @Override
    public void cancelOperation() {
        if (scanning) {
            scanning = false;
            communication.disconnect();
            handler.removeCallbacks(scanTimeoutTask);
        }
    }

    @Override
    public void connectDevice(BluetoothDevice device) {
        // A null device is ignored silently, with no callback.
        if (device != null) {
            String address = device.getAddress();
            communication.connectByAddress(address, connectListener);
        }
    }

    @Override
    public void startScan() {
        communication.connect(connectListener);
    }

    @Override
    public void stopScan() {
        requestDeviceInfo(true);
    }

    /**
     * Stores the fetched info in the field in either case. The callback flag only controls whether
     * the listener is also told.
     */
    private void requestDeviceInfo(final boolean callback) {
        terminal.getTerminalInfo2(new OnGetTerminalInfoListener() {
            @Override
            public void onTerminalInfo(TerminalInfoEntity terminalInfoEntity) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setHardVersion(terminalInfoEntity.getHwType());
                deviceInfo.setSoftVersion(terminalInfoEntity.getAppVersion());
                // Serial number and hardware id are trimmed and their string bytes passed through
                // ByteUtils.bytesToHexString. These values enter the MAC input unchanged.
                deviceInfo.setPsamNo(ByteUtils.bytesToHexString(terminalInfoEntity.getSerialNumber().trim().getBytes()));
                deviceInfo.setTerminalId(ByteUtils.bytesToHexString(terminalInfoEntity.getHardwareId().trim().getBytes()));
                deviceInfo.setUid(terminalInfoEntity.getModuleSerial());

                SwipeControllerImpl.this.deviceInfo = deviceInfo;
                LogUtils.debug("DeviceInfo {}", deviceInfo.toString());
                if (callback && listener != null) {
                    listener.onDeviceInfo(deviceInfo);
                }
            }

            @Override
            public void onDateTime(DateTimeEntity dateTimeEntity) {

            }

            @Override
            public void onResult(boolean b) {

            }
        });
    }

    @Override
    @Deprecated
    public void connectByAddress(String address) {
        LogUtils.debug("call updateMasterKey().");
        String keyData16 = address;
        // The address argument is handled as hex key data, not as a device address.
        byte[] data2 = ByteUtils.hexStringToBytes(keyData16);
        // The string is parsed through ByteUtils.hexStringToBytes and loaded at masterKeyIndex. Each load result
        // is mapped one-to-one onto ResetMasterKeyResult.
        pinPad.loadKeyData(masterKeyIndex, 1, data2,
                new OnPinPadListener() {
                    @Override
                    public void onMasterKeyResult(OnLoadKeyResultEnum ret) {
                        if (listener == null) {
                            return;
                        }
                        switch (ret) {
                            case SUCCESS:
                                listener.onResetKeyResult(ResetMasterKeyResult.SUCCESS);
                                break;
                            case ALGORITHM_NOTSUPPORT:
                                listener.onResetKeyResult(ResetMasterKeyResult.ALGORITHM_NOT_SUPPORT);
                                break;
                            case KEY_NOT_EXIST:
                                listener.onResetKeyResult(ResetMasterKeyResult.KEY_NOT_EXIST);
                                break;
                            case PARAMETER_ERROR:
                                listener.onResetKeyResult(ResetMasterKeyResult.PARAMETER_ERROR);
                                break;
                            case OTHER_ERROR:
                                listener.onResetKeyResult(ResetMasterKeyResult.OTHER_ERROR);
                                break;
                        }
                    }

                    @Override
                    public void onWorkingKeyResult(OnLoadKeyResultEnum onLoadKeyResultEnum) {

                    }

                    @Override
                    public void onPinKeyResult(OnLoadKeyResultEnum onLoadKeyResultEnum) {

                    }
                });
    }

    @Override
    public void startTransaction(String order,
                                 final String pinKey,
                                 final long amount,
                                 final TransType trasnType,
                                 int option) {
        showMessage(2, "请刷卡/插卡/挥卡");
        // The same four random bytes feed both the key factor sent to the reader and the
        // randomNumber later placed in the MAC input.
        byte[] randomNum = KeyUtils.randomBytes(4);
        byte[] plainData = ByteUtils.hexStringToBytes(pinKey);
        byte[] key = KeyUtils.buildFactor(randomNum, plainData);
        randomNumber = ByteUtils.bytesToHexString(randomNum);// 随机数

        // The order string is kept here because the MAC builders append its bytes through
        // ByteUtils.bytesToHexString at the very end of the MAC input. It must be non-null, since getBytes() is
        // called on it both here and there.
        this.order = order;
        // The option argument is passed straight through to the reader entity.
        CardReaderEntity cardReaderEntity = new CardReaderEntity(
                CardReaderTypeEnum.WAIT_MAG_IC_RF_CARD,
                option,
                11);
        cardReaderEntity.setWaitTime(0);
        cardReaderEntity.setRespData(key);
        cardReaderEntity.setCmdData(order.getBytes());// 订单

        cardReader.readCard(cardReaderEntity, new OnCardReaderListener() {
            @Override
            public void onCardRead(CardInfoEntity cardInfoEntity) {
                LogUtils.debug("onSearchResult");
                if (cardInfoEntity != null) {
                    cardInfo = cardInfoEntity;
                    // getCardNumber must return non-null here, since trim is called on it before
                    // the type is checked.
                    final String cardNo = cardInfoEntity.getCardNumber().trim();
                    byte retType = cardInfoEntity.getType();
                    // Types 1, 33 and 65 go to PIN entry. Type 2 goes to EMV with online forcing
                    // off, and type 4 with it on. Any other type ends the read with no callback.
                    switch (retType) {
                        case 1:
                        case 33:
                        case 65:
                            clearDisplay();
                            startPinInput(cardNo, trasnType, amount);
                            break;
                        case 2:
                            startEmvTransaction(pinKey, amount, trasnType, false);
                            break;
                        case 4:
                            startEmvTransaction(pinKey, amount, trasnType, true);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onReadFail(CardReaderFailEnum cardReaderFailEnum) {
                LogUtils.debug("onSearchFail");
                // Clearing cardInfo here means a failed read leaves no stale card for the track
                // MAC path.
                cardInfo = null;
                if (listener == null) {
                    return;
                }
                // Failures map to 400, 401, 503 and 502. release uses 402 and 403 for two of the
                // same failures.
                switch (cardReaderFailEnum) {
                    case CANCEL_READ_CARD:
                        listener.onError(400, "取消读卡");
                        break;
                    case READ_CARD_TIMEOUT:
                        listener.onError(401, "读卡超时");
                        break;
                    case READ_CARD_ERROR:
                        listener.onError(503, "因磁头或者操作失误导致 读卡失败,建议重试");
                        break;
                    case OTHER_ERROR:
                        listener.onError(502, "其他错误");
                        break;
                }
            }
        });
    }

    private void clearDisplay() {
        display.clear();
    }

    /**
     * Shows one centred line at the given position, replacing whatever the display held.
     */
    private void showMessage(int position, String content) {
        List<DisplayContentEntity> displayList = new ArrayList<>();
        DisplayContentEntity entity = new DisplayContentEntity(
                position,
                DisplayModeEnum.POSITIVE_DISPLAY,
                DisplayDirectEnum.ALIGN_CENTER_DISPLAY, content);
        displayList.add(entity);
        showContentList(displayList);
    }

    /**
     * Fills the EMV attributes and runs the full flow through FlmEmvHandlerImpl. On success it
     * continues to the IC MAC path using the last six card digits.
     */
    private void startEmvTransaction(final String pinKey, long amount, final TransType type, boolean cpuFlag) {
        EmvAttributeEntity entity = new EmvAttributeEntity();
        if (type == TransType.CONSUME) {
            // Only CONSUME carries an amount, zero-padded to twelve digits: 1234 becomes
            // "000000001234".
            entity.setAmount(String.format(Locale.CHINA, "%012d", amount));// 交易金额
        }
        // The pinKey argument is passed into the EMV attributes as the transaction counter.
        entity.setTransCounter(pinKey);
        entity.setFlowMode(EmvTransFlowEnum.FULL);

        // TransType values outside these six cases leave the trade type unset.
        switch (type) {
            case CONSUME:
                entity.setTradeType(TradeTypeEnum.CONSUME);
                break;
            case CHECK_BALANCE:
                entity.setTradeType(TradeTypeEnum.CHECK_BALANCE);
                break;
            case PRE_AUTH:
                entity.setTradeType(TradeTypeEnum.PRE_AUTH);
                break;
            case EC_CONSUME:
                entity.setTradeType(TradeTypeEnum.EC_CONSUME);
                break;
            case EC_LOG:
                entity.setTradeType(TradeTypeEnum.EC_LOG);
                break;
            case EC_CHECK_BALANCE:
                entity.setTradeType(TradeTypeEnum.EC_CHECK_BALANCE);
                break;
        }
        entity.setSignatureFlag(true);
        entity.setOnlineForced(cpuFlag);
        entity.setCtlsFlag(1);
        emvFlag = cpuFlag;

        flmEmvHandler.process(entity, new OnFlmEmvProcessListener() {
            @Override
            public void onCardInfo(FlmICCardInfo flmICCardInfo) {
                // A terminal result of 1 triggers sleepAndRelease before the 300 error, and
                // icCardInfo keeps its previous value.
                if (flmICCardInfo.getTerminalDealResult() == 1) {
                    sleepAndRelease();
                    if (listener != null) {
                        listener.onError(300, "IC卡操作错误");
                    }
                } else {
                    icCardInfo = flmICCardInfo;
                    String cardNo = icCardInfo.getCardNumber().trim();
                    int end = cardNo.length();
                    // The card number needs at least six characters; a shorter one makes substring
                    // throw.
                    String pan6 = cardNo.substring(end - 6, end);
                    fetchKsnThenMac(pan6, false);
                }
            }
        });
    }

    /**
     * Shows the amount for CONSUME only, then asks the PIN pad for a PIN bound to the card number.
     * Success or bypass continues to the track MAC path.
     */
    private void startPinInput(final String cardNo, final TransType type, long amount) {
        if (type == TransType.CONSUME) {
            String line1 = "金额:";
            String line2 = formatAmount(amount);
            showTwoLines(line1, line2);
        }

        PinPadEntity dto = new PinPadEntity(30, 3, DisplayModeEnum.POSITIVE_DISPLAY);
        dto.setTimeout(1);
        pinPad.inputPin2(dto, 0, cardNo, new OnInputPinListener() {
            @Override
            public void onSuccess(InputPinEntity entity) {
                LogUtils.debug("onInputPinSuccess");
                // Reset here because the flag survives from any earlier transaction on this
                // object.
                pinBypassed = false;
                pinEntity = entity;
                String pan6 = cardNo.substring(cardNo.length() - 6, cardNo.length());
                fetchKsnThenMac(pan6, true);
            }

            @Override
            public void onFailure(InputPinFailEnum inputPinFailEnum) {
                LogUtils.debug("onInputPinFail");
                // Nulled on every failure, including bypass, which is why bypass must set
                // pinBypassed before the MAC path runs.
                pinEntity = null;
                if (listener == null) {
                    return;
                }
                switch (inputPinFailEnum) {
                    case CANCEL_INPUT:
                        listener.onError(500, "取消输入");
                        break;
                    case INPUT_TIMEOUT:
                        listener.onError(501, "等待超时");
                        break;
                    case OTHER_ERROR:
                        listener.onError(502, "其他错误");
                        break;
                    case PINKEY_NOT_EXIST:
                        listener.onError(503, "加密密钥不存在");
                        break;
                    case ENTER_BYPASS:// 不输入pin
                        // Set before fetchKsnThenMac so that buildTrackMacData skips the null
                        // pinEntity.
                        pinBypassed = true;
                        String pan6 = cardNo.substring(cardNo.length() - 6, cardNo.length());
                        fetchKsnThenMac(pan6, true);
                        break;
                }
            }
        });
    }

    /**
     * Treats the amount as cents and inserts a decimal point before the last two digits. For
     * example, 5 becomes "0.05", 42 becomes "0.42", 12345 becomes "123.45", and 0 becomes "0.00".
     */
    private String formatAmount(long amount) {
        String amountStr = String.valueOf(amount);
        int length = amountStr.length();
        if (length == 1) {
            amountStr = 0 + "." + 0 + amountStr;
        } else if (length == 2) {
            amountStr = 0 + "." + amountStr;
        } else if (length > 2) {
            amountStr = amountStr.substring(0, length - 2) + "." + amountStr.substring(length - 2);
        }
        return amountStr;
    }

    private void showTwoLines(String line1, String line2) {
        List<DisplayContentEntity> displayList = new ArrayList<>();
        DisplayContentEntity entity1 = new DisplayContentEntity(1,
                DisplayModeEnum.POSITIVE_DISPLAY,
                DisplayDirectEnum.ALIGN_LEFT_DISPLAY, line1);
        DisplayContentEntity entity2 = new DisplayContentEntity(2,
                DisplayModeEnum.POSITIVE_DISPLAY,
                DisplayDirectEnum.ALIGN_RIGHT_DISPLAY, line2);
        displayList.add(entity1);
        displayList.add(entity2);
        showContentList(displayList);
    }

    /**
     * Asks the PIN pad for the KSN entity bound to the last six card digits, then builds and MACs
     * either track data (isTrackData true) or IC data.
     */
    private void fetchKsnThenMac(String pan6, final boolean isTrackData) {
        pinPad.getDeviceKsn(pan6, new OnGetDeviceKSNListener() {
            @Override
            public void onSuccess(DeviceTwentyOneEntity deviceTwentyOneEntity) {
                ksnEntity = deviceTwentyOneEntity;
                // A null entity ends the chain with error 603, so no MAC is computed and the card
                // data is never reported.
                if (ksnEntity == null) {
                    if (listener != null) {
                        listener.onError(603, "21号文不存在");
                    }
                    return;
                }

                if (isTrackData) {
                    byte[] trackMacData = buildTrackMacData();
                    // A null result means the builder already reported 602, so nothing further
                    // happens.
                    if (trackMacData != null) {
                        calculateTrackMac(trackMacData);
                    }
                } else {
                    byte[] icMacData = buildIcMacData(icCardInfo);
                    if (icMacData != null) {
                        calculateIcMac(icMacData);
                    }
                }
            }
        });
    }

    /*
    * 组织 ic mac 待计算数据
    * */
    private byte[] buildIcMacData(FlmICCardInfo flmICCardInfo) {
        // The MAC input is plain concatenation in a fixed order: IC data, random, PIN, random,
        // terminal id, PSAM number, then the order bytes. With a PIN, the random appears twice.
        String track = flmICCardInfo.getIcData();
        String trackRandom = randomNumber;

        String pin = flmICCardInfo.getPinString();
        String pinRandom = randomNumber;
        // An all-f PIN string, compared case-insensitively, counts as no PIN, so both the PIN and
        // its random are left out.
        if ("ffffffffffffffff".equalsIgnoreCase(pin)) {
            pin = "";
            pinRandom = "";
        }

        // deviceInfo comes from requestDeviceInfo, which runs on connect. Like the track builder,
        // this builder checks it for null.
        if (deviceInfo == null) {
            if (listener != null) {
                listener.onError(602, "未能读到设备信息，无法计算mac");
            }
            return null;
        }
        String terminalId = deviceInfo.getTerminalId();
        String psamNo = deviceInfo.getPsamNo();
        String order = ByteUtils.bytesToHexString(this.order.getBytes());

        String macPlain = track + trackRandom + pin + pinRandom + terminalId + psamNo + order;
        LogUtils.debug("ic mac content: {}",
                "terminalId:" + terminalId + "\r\n"
                        + "psamNo:" + psamNo + "\r\n"
                        + "order:" + order);
        // The whole concatenated string is handed to ByteUtils.hexStringToBytes as a single value.
        return ByteUtils.hexStringToBytes(macPlain);
    }

    /**
     * Computes the MAC with the master key slot. On success it packs IcDealData through IcUtils,
     * builds the KSN packet, and reports both with the card number.
     */
    private void calculateIcMac(byte[] macData) {
        pinPad.calculateMac(masterKeyIndex,
                MacTypeEnum.DISPERSED_BY_MASTERKEY,
                macData,
                new OnCalculatMACListener() {
                    @Override
                    public void onSuccess(CalculationMacEntity calculationMacEntity) {
                        LogUtils.debug("onCalculatMACSuccess");
                        IcDealData icDealData = new IcDealData();
                        // emvFlag reflects the cpuFlag of the EMV run that produced icCardInfo.
                        icDealData.setIsRf(emvFlag);

                        icDealData.setData(icCardInfo.getIcData());
                        icDealData.setTerminalId(deviceInfo.getTerminalId());
                        icDealData.setPsamNo(deviceInfo.getPsamNo());
                        icDealData.setCardNumber(icCardInfo.getCardNumber().trim());
                        icDealData.setExpiryDate(icCardInfo.getExpiryDate());
                        icDealData.setPin(icCardInfo.getPinString());
                        icDealData.setSerialNo(icCardInfo.getSerials());// 卡序列号
                        icDealData.setRandom(randomNumber);
                        byte[] macByte = calculationMacEntity.getMac();
                        String mac = ByteUtils.bytesToHexString(macByte);
                        icDealData.setMac(mac);

                        String packet = IcUtils.buildIcPacket(icDealData);

                        String icKsn = buildKsnPacket(ksnEntity);

                        // sleepAndRelease runs before the listeners are told, so the terminal
                        // reboot call has already been made when onCardData arrives.
                        sleepAndRelease();
                        if (listener != null) {
                            listener.onCardData(icKsn, icCardInfo.getCardNumber(), packet);
                        }
                        if (verifyListener != null) {
                            verifyListener.onIcDealData(icDealData);
                        }
                    }

                    @Override
                    public void onFailure(CaclMacFailEnum macFailEnum) {
                        LogUtils.debug("onCalculationMacFail");
                        if (listener == null) {
                            return;
                        }
                        // MAC failures map to 600, 601 and 502, with no reboot call.
                        switch (macFailEnum) {
                            case ALGORITHM_NOTSUPPORT:
                                listener.onError(600, "算法不支持");
                                break;
                            case KEY_NOT_EXIST:
                                listener.onError(601, "密钥不存在");
                                break;
                            case OTHER_ERROR:
                                listener.onError(502, "其他错误");
                                break;
                        }
                    }
                });
    }

    @Override
    public void disconnect() {
        sleepAndRelease();
        if (this.listener != null) {
            this.listener.onTransactionEnd();
        }
    }

    @Override
    public void readCard() {
        this.communication.release();
        this.communication = null;
        this.listener = null;
        instance = null;
    }

    @Override
    public void release() {
        showMessage(2, "请刷卡/插卡/挥卡");

        CardReaderEntity cardReaderEntity = new CardReaderEntity(
                CardReaderTypeEnum.WAIT_MAG_IC_RF_CARD,
                30,
                TrackAlgorithmModeEnum.DISPERSED_BY_MASTERKEY);
        cardReaderEntity.setWaitTime(0);
        // The reader entity gets a zero-filled 16-byte response buffer and a 16-byte command
        // buffer, with no random or order.
        byte[] respData = new byte[16];
        Arrays.fill(respData, (byte) 0);
        cardReaderEntity.setRespData(respData);
        cardReaderEntity.setCmdData(new byte[16]);

        cardReader.readCard(cardReaderEntity, new OnCardReaderListener() {
            @Override
            public void onCardRead(CardInfoEntity cardInfoEntity) {
                LogUtils.debug("onSearchResult");
                if (cardInfoEntity != null) {
                    // 这里返回的是卡号
                    String cardNo = null;
                    String pan = cardInfoEntity.getCardNumber().trim();
                    byte retType = cardInfoEntity.getType();
                    switch (retType) {
                        case 1:
                        case 33:
                        case 65:
                            cardNo = pan;
                            break;
                        case 2:
                            startEmvSimple(false);
                            break;
                        case 4:
                            startEmvSimple(true);
                            break;
                        default:
                            break;
                    }
                    // cardNo stays null on the EMV branches, so the number is reported only once,
                    // from the EMV callback.
                    if (cardNo != null && listener != null) {
                        listener.onDataReceived(cardNo);
                    }
                }
            }

            @Override
            public void onReadFail(CardReaderFailEnum cardReaderFailEnum) {
                LogUtils.debug("onSearchFail");
                if (listener == null) {
                    return;
                }
                switch (cardReaderFailEnum) {
                    case CANCEL_READ_CARD:
                        listener.onError(400, "取消读卡");
                        break;
                    case READ_CARD_TIMEOUT:
                        listener.onError(401, "读卡超时");
                        break;
                    case READ_CARD_ERROR:
                        listener.onError(402, "因磁头或者操作失误导致 读卡失败,建议重试");
                        break;
                    case OTHER_ERROR:
                        listener.onError(403, "其他错误");
                        break;
                }
            }
        });
    }

    @Override
    @Deprecated
    public void sendCommand(int pinType, int order, String cardNumber) {

    }

    @Override
    @Deprecated
    public void loadKey(String key, String checkValue, String checkValueMethod) {

    }

    @Override
    @Deprecated
    public void queryDeviceInfo() {
    }

    @Override
    @Deprecated
    public void sendPacket(boolean needEncrypt, String mac, byte[] track) {
    }

    private void showContentList(List<DisplayContentEntity> displayList) {
        // Every display request goes through here with the same first constructor argument.
        DisPlayContentList contentList = new DisPlayContentList(30, displayList);
        display.show(contentList);
    }

    /**
     * Runs the simple EMV flow with CVM off, only to read the card number.
     */
    private void startEmvSimple(boolean onlineForced) {
        EmvAttributeEntity emvAttributeEntity = new EmvAttributeEntity();
        emvAttributeEntity.setFlowMode(EmvTransFlowEnum.SIMPLE);
        emvAttributeEntity.setSignatureFlag(true);
        emvAttributeEntity.setOnlineForced(onlineForced);
        emvAttributeEntity.setCvmFlag(false);

        emvHandler.startEmvProcess(emvAttributeEntity, new OnEmvProcessListener() {
            @Override
            public void onCardRead(ICCardEntity icCardEntity) {
                // With no listener the method returns before sleepAndRelease, so no reboot call is
                // made in that case.
                if (listener == null) {
                    return;
                }
                // A status of 1 reports 403 without calling sleepAndRelease; any other status
                // reboots, then delivers the number.
                if (icCardEntity.getStatus() == 1) {//操作失败
                    listener.onError(403, "其他错误");
                } else {
                    sleepAndRelease();
                    String cardNo = icCardEntity.getCardNumber();
                    listener.onDataReceived(cardNo);
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onTlvData(String s, String s1) {

            }

            @Override
            public void onCandidates(List<String> list, boolean b) {

            }

            @Override
            public void onStatusChange(boolean b, int i) {

            }
        });
    }

    /**
     * Blocks the calling thread for 50 ms, then calls terminal.reboot(). Every completed card-data
     * path calls this before notifying listeners.
     */
    private void sleepAndRelease() {
        SystemClock.sleep(50);
        terminal.reboot();
    }

    /**
     * Computes the MAC over track data. On success it fills TrackDealData from cardInfo,
     * deviceInfo and the PIN, packs it through TrackUtils, and reports it with the KSN packet.
     */
    private void calculateTrackMac(byte[] macData) {
        pinPad.calculateMac(masterKeyIndex,
                MacTypeEnum.DISPERSED_BY_MASTERKEY,
                macData,
                new OnCalculatMACListener() {
                    @Override
                    public void onSuccess(CalculationMacEntity calculationMacEntity) {
                        LogUtils.debug("onCalculateMACSuccess");
                        TrackDealData trackDealData = new TrackDealData();
                        trackDealData.setTrackOne(cardInfo.getTrack1());
                        trackDealData.setTrackTwo(cardInfo.getTrack2());
                        trackDealData.setTrackThree(cardInfo.getTrack3());
                        trackDealData.setTerminalId(deviceInfo.getTerminalId());
                        trackDealData.setPsamNo(deviceInfo.getPsamNo());
                        // The trimmed card number is converted through ByteUtils.bytesToHexString, while
                        // onSwipeResult below receives the untrimmed cardInfo.getCardNumber().
                        trackDealData.setCardNumber(ByteUtils.bytesToHexString(cardInfo.getCardNumber().trim().getBytes()));

                        // Mirrors buildTrackMacData: a bypassed PIN leaves an empty PIN field, and
                        // otherwise the stored PIN block is used as hex text.
                        if (pinBypassed) {
                            trackDealData.setPin("");
                        } else {
                            trackDealData.setPin(ByteUtils.bytesToHexString(pinEntity.getPinBlock()));
                        }
                        trackDealData.setRandom(randomNumber);
                        // The expiry date's string bytes are passed through
                        // ByteUtils.bytesToHexString, like the card number above.
                        trackDealData.setExpiryDate(ByteUtils.bytesToHexString(cardInfo.getExpiryDate().getBytes()));
                        byte[] macByte = calculationMacEntity.getMac();
                        String mac = ByteUtils.bytesToHexString(macByte);

                        trackDealData.setMac(ByteUtils.bytesToHexString(calculationMacEntity.getMac()));
                        String track = TrackUtils.buildTrackPacket(trackDealData);

                        String trackKSN = buildKsnPacket(ksnEntity);

                        sleepAndRelease();
                        if (listener != null) {
                            listener.onCardData(trackKSN, cardInfo.getCardNumber(), track);
                        }
                        if (verifyListener != null) {
                            verifyListener.onTrackDealData(trackDealData);
                        }
                    }

                    @Override
                    public void onFailure(CaclMacFailEnum macFailEnum) {
                        LogUtils.debug("onCalculationMacFail");
                        if (listener == null) {
                            return;
                        }
                        switch (macFailEnum) {
                            case ALGORITHM_NOTSUPPORT:
                                listener.onError(600, "算法不支持");
                                break;
                            case KEY_NOT_EXIST:
                                listener.onError(601, "密钥不存在");
                                break;
                            case OTHER_ERROR:
                                listener.onError(502, "其他错误");
                                break;
                        }
                    }
                });
    }

    /**
     * Assembles the "5049" header, a total-length field, then tagged fields 04 to 08 for device
     * type, serial number, KSN, encrypted data and app version. Each field is tag, two-digit hex
     * length, then value.
     */
    private String buildKsnPacket(DeviceTwentyOneEntity ksnEntity) {
        StringBuilder sb = new StringBuilder();
        sb.append("5049");
        String deviceType = ksnEntity.getDeviceType();
        // The type, serial number, KSN and app version are converted from their bytes through
        // ByteUtils.bytesToHexString, and their lengths count characters before conversion. For a 4-character
        // type the field is "04", then "04", then the converted value.
        String deviceTypeHex = ByteUtils.bytesToHexString(deviceType.getBytes());
        String dtl = toHexLength(deviceType.length());
        sb.append("04").append(dtl).append(deviceTypeHex);

        String deviceSerialNum = ksnEntity.getDeviceSerialNum();
        String deviceSerialNumHex = ByteUtils.bytesToHexString(deviceSerialNum.getBytes());
        String snl = toHexLength(deviceSerialNum.length());
        sb.append("05").append(snl).append(deviceSerialNumHex);

        String deviceKsn = ksnEntity.getDeviceKsn();
        String deviceKsnHex = ByteUtils.bytesToHexString(deviceKsn.getBytes());
        String deviceKsnLength = toHexLength(deviceKsn.length());
        sb.append("06").append(deviceKsnLength).append(deviceKsnHex);

        // The encrypted data is appended as given, and its length is half its character count. For
        // example, 32 characters give 16, written "10".
        String encryptData = ksnEntity.getEncryptData();
        String encryptDataLength = toHexLength(encryptData.length() / 2);
        sb.append("07").append(encryptDataLength).append(encryptData);

        String appVersion = ksnEntity.getAppVersion();
        String appVersionHex = ByteUtils.bytesToHexString(appVersion.getBytes());
        String avl = toHexLength(appVersion.length());
        sb.append("08").append(avl).append(appVersionHex);

        // 总长度(字节数)以三位十进制的ascii十六进制插在标识之后
        int total = (sb.toString().length() - "5049".length()) / 2;
        String totalLengthHex = ByteUtils.bytesToHexString(String.format("%03d", total).getBytes());
        sb.insert("5049".length(), totalLengthHex);
        LogUtils.debug("21: {}", sb.toString());
        return sb.toString();
    }

    /**
     * Uppercase hex, padded to at least two digits: 20 becomes "14", and values above 255 take
     * three or more digits.
     */
    private static String toHexLength(int num) {
        return String.format("%02X", num);
    }

    /*
    * 组织 track mac 待计算数据
    * */
    private byte[] buildTrackMacData() {
        // Device info is checked before cardInfo or pinEntity are read, so a missing connection
        // reports 602 even without a card.
        if (deviceInfo == null) {
            if (listener != null) {
                listener.onError(602, "未能读到设备信息，无法计算mac");
            }
            return null;
        }
        // Only tracks 2 and 3 enter the MAC input; track 1 goes only into the packed deal data.
        String track = cardInfo.getTrack2() + cardInfo.getTrack3();
        String trackRandom = randomNumber;
        String pin;
        String pinRandom;
        if (pinBypassed) {
            pin = "";
            pinRandom = "";
        } else {
            // pinEntity must be non-null here, which holds only after a successful PIN entry in
            // the same transaction.
            pin = ByteUtils.bytesToHexString(pinEntity.getPinBlock());
            pinRandom = randomNumber;
        }
        String terminalId = deviceInfo.getTerminalId();
        String psamNo = deviceInfo.getPsamNo();
        String order = ByteUtils.bytesToHexString(this.order.getBytes());

        String macPlain = track + trackRandom + pin + pinRandom + terminalId + psamNo + order;
        LogUtils.debug("mac content: {}",
                "terminalId:" + terminalId + "\r\n"
                        + "psamNo:" + psamNo + "\r\n"
                        + "order:" + order);
        return ByteUtils.hexStringToBytes(macPlain);
    }
}
