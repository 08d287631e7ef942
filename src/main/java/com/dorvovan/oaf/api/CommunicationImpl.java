/*
 * Sets up one transport (BLE, SPP or USB), drives scanning and connecting by posting events on the
 * default EventBus, and hands out lazily created device modules. Scan results and link events come
 * back to the onEventMainThread handlers, which forward them to the listeners stored by startScan
 * and connectByAddress. After a BTConnected event the terminal is queried for its info.
 * terminalInfoListener then classifies the machine model, records session settings, reports
 * onConnected and pushes the local clock to the terminal. initConnection must run before scanning
 * or connecting, because it sets the transport type that the other calls branch on.
 */
package com.dorvovan.oaf.api;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorvovan.common.LogUtils;
import com.dorvovan.libble.BleConnectMain;
import com.dorvovan.libbluetooth.SppConnectMain;
import com.dorvovan.libusb.UsbConnectMain;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.communication.Communication;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.communication.ScanFailEnum;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.iccard.ICCardHandler;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.printer.Printer;
import com.dorvovan.oaf.api.storage.Storage;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.database.DataPersistence;
import com.dorvovan.oaf.mpos.jni.MPOSJni;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import oaf.datahub.DatahubInit;

import org.scf4a.ConnSession;
import org.scf4a.Event;
import org.scf4a.Event.BTConnected;
import org.scf4a.Event.BackScanResult;
import org.scf4a.Event.Connect;
import org.scf4a.Event.ConnectMachine;
import org.scf4a.Event.ConnectType;
import org.scf4a.Event.DisConnect;
import org.scf4a.Event.Disconnected;
import org.scf4a.Event.ScanFailed;
import org.scf4a.Event.StartScanner;
import org.scf4a.Event.StopScanner;
import org.scf4a.Event.UsbDisConnect;

/**
 * CommunicationImpl implements functions defined by {@link Communication},it is an important class for user develop.
 * This class is a communication management interface, such as initial peripherals and get modules etc.
 */
public class CommunicationImpl implements Communication {
    /**
     * Modules are created on first use by the getters and then kept. terminal is also created by
     * the BTConnected handler, so both paths share one instance.
     */
    private Display display = null;
    private Terminal terminal = null;
    private CardReader cardReader = null;
    private ICCardHandler icCardHandler = null;
    private PinPad pinPad = null;
    private EmvHandler emvHandler = null;
    private Printer printer = null;
    private Storage storage = null;


    private Context context = null;

    /**
     * Stored by startScan and connectByAddress. Every handler null-checks them, so events that
     * arrive before those calls are dropped.
     */
    private OnDeviceScannerListener scannerListener;
    private OnDeviceConnectListener connectListener;
    /**
     * Static, so the transport chosen by the latest initConnection applies to every instance. It
     * is null until initConnection runs.
     */
    private static ConnectType connectType;

    /**
     * Registers at construction so the handlers receive events even before initConnection.
     */
    public CommunicationImpl() {
        LogUtils.debug("CommunicationImpl().");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initConnection(ConnectType connectType, Context context) {
        LogUtils.debug("openSDK()--connectType:{}", connectType);
        // Writes the static field through the instance.
        this.connectType = connectType;
        this.context = context;
        // release() unregisters this cached instance, so a later initConnection registers it again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Obtains the session singleton before the data hub is initialised. Then only the connect
        // main for the chosen type is initialised; a null type initialises none.
        ConnSession.getInstance();
        DatahubInit.getInstance().init(true);
        if (connectType == ConnectType.BLE)
            BleConnectMain.getInstance().init(context);
        else if (connectType == ConnectType.SPP)
            SppConnectMain.getInstance().init(context);
        else if (connectType == ConnectType.USB)
            UsbConnectMain.getInstance().init(context);
    }

    @Override
    public void startScan(OnDeviceScannerListener listener) {
        LogUtils.debug("startScanner()");
        this.scannerListener = listener;
        // Found devices and failures arrive later as BackScanResult or ScanFailed events, not as a
        // return value.
        EventBus.getDefault().post(new StartScanner());
    }

    @Override
    public void disconnect() {
        // Only posts StopScanner. The device link itself is dropped by connect, which posts the
        // disconnect events.
        LogUtils.debug("stopScanner()");
        EventBus.getDefault().post(new StopScanner());
    }

    @Override
    public void connectByAddress(String deviceAddr, OnDeviceConnectListener listener) {
        LogUtils.debug("startConnect()-- macAddr:{}", deviceAddr);
        this.connectListener = listener;
        // USB ignores the address and posts a plain UsbConnect. BLE and SPP send the address and
        // stored type in a Connect event. onConnected fires only from onTerminalInfo, not when the
        // link comes up.
        if (connectType == ConnectType.USB)
            EventBus.getDefault().post(new Event.UsbConnect());
        else
            EventBus.getDefault().post(new Connect(deviceAddr, connectType, true, true));
    }

    @Override
    public void connect(OnDeviceConnectListener listener) {
        LogUtils.debug("startDisConnect()");
        // Posts a disconnect for the current transport. The listener argument is not stored, so
        // onDisconnected goes to the listener from connectByAddress.
        if (connectType == ConnectType.USB)
            EventBus.getDefault().post(new UsbDisConnect());
        else
            EventBus.getDefault().post(new DisConnect(connectType));
    }

    @Override
    public boolean isConnected() {
        LogUtils.debug("getConnectionStatus()");
        // Reads the session state directly, without an event round trip.
        return ConnSession.getInstance().isConnected();
    }

    @Override
    public void release() {
        LogUtils.debug("closeSDK()");
        // Tear-down runs in this order: disconnect request, data hub unregistration, session
        // release, transport release, and finally removal from the EventBus. The cached module
        // objects are kept.
        EventBus.getDefault().post(new DisConnect(connectType));
        DatahubInit.getInstance().unregisterSelf();
        ConnSession.getInstance().release();
        if (connectType == ConnectType.BLE)
            BleConnectMain.getInstance().release();
        else if (connectType == ConnectType.SPP)
            SppConnectMain.getInstance().release();
        else if (connectType == ConnectType.USB)
            UsbConnectMain.getInstance().release();
        unregisterEventBus();
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(BackScanResult event) {
        BackScanResult scanResult = event;
        // The device name and address are logged only when the device is not null.
        LogUtils.debug("onReceive BackScanResult. deviceName,deviceAddr:{},{}", scanResult.getDevice() == null ? null : scanResult.getDevice().getName(), scanResult.getDevice() == null ? null : scanResult.getDevice().getAddress());
        LogUtils.debug("listener:{}", scannerListener);
        // Scan failure is reported when the device is null. If the listener itself is
        // null, nothing is reported.
        if (scanResult.getDevice() != null && scannerListener != null)
            scannerListener.onDeviceFound(scanResult.getDevice());
        else if (scannerListener != null)
            scannerListener.onScanFailed(ScanFailEnum.INTERNAL_ERROR);
    }

    public void onEventMainThread(ScanFailed scanFailed) {
        LogUtils.debug("onReceive ScanFailed.");
        // Codes 1 to 5 map to ScanFailEnum reasons. Any other code is ignored and no callback
        // fires.
        switch (scanFailed.getErrorCode()) {
            case 1:
                if (scannerListener != null)
                    scannerListener.onScanFailed(ScanFailEnum.ALREADY_STARTED);
                break;
            case 2:
                if (scannerListener != null)
                    scannerListener.onScanFailed(ScanFailEnum.APPLICATION_REGISTRATION_FAILED);
                break;
            case 3:
                if (scannerListener != null)
                    scannerListener.onScanFailed(ScanFailEnum.INTERNAL_ERROR);
                break;
            case 4:
                if (scannerListener != null)
                    scannerListener.onScanFailed(ScanFailEnum.FEATURE_UNSUPPORTED);
                break;
            case 5:
                if (scannerListener != null)
                    scannerListener.onScanFailed(ScanFailEnum.OUT_OF_HARDWARE_RESOURCES);
                break;
        }
    }

    public void onEventMainThread(BTConnected btConnectedEvent) {
        LogUtils.debug("onReceive service connect and discovered");
        // Sleeps 50 ms on the main thread before the info query, blocking it for that time.
        SystemClock.sleep(50);
        if (terminal == null) {
            terminal = new TerminalImpl();
        }
        // The reply goes to terminalInfoListener, which completes the connect sequence.
        terminal.getTerminalInfo2(terminalInfoListener);
    }

    public void onEventMainThread(Disconnected disconnected) {
        LogUtils.debug("onReceive service disconnect!");
        // Passes the link loss on to the connect listener, if one is stored.
        if (connectListener != null)
            connectListener.onDisconnected();
    }


    /**
     * Only onTerminalInfo acts. onResult and onDateTime are empty, so the date-time sent below
     * gets no follow-up here.
     */
    OnGetTerminalInfoListener terminalInfoListener = new OnGetTerminalInfoListener() {
        @Override
        public void onResult(boolean isSuccess) {

        }

        @Override
        public void onTerminalInfo(TerminalInfoEntity entity) {
            LogUtils.debug("communication--onReceiveTerminalInfo().");
            if (entity != null) {

                try {
                    // Lowercased so the model substrings match in any case. A null app version
                    // throws here and lands in the catch, which reports onDisconnected instead of
                    // onConnected.
                    String firmwareVersion = entity.getAppVersion().toLowerCase();
                    LogUtils.debug("firmwareVersion:{}", firmwareVersion);
                    if (!TextUtils.isEmpty(firmwareVersion)) {
                        ConnectMachine connectMachine = null;

                        // 终端型号由固件版本判断
                        if (firmwareVersion.contains("v9a") || firmwareVersion.contains("v9b") || firmwareVersion.contains("v9c")
                                || firmwareVersion.contains("v98")) {
                            connectMachine = ConnectMachine.K200;
                        } else if (firmwareVersion.contains("v60")) {
                            connectMachine = ConnectMachine.K100;

                            // The MPOSJni singleton is obtained only for the K100 and K100S
                            // models.
                            MPOSJni.getInstance();
                        } else if (firmwareVersion.contains("v61")) {
                            connectMachine = ConnectMachine.K100S;

                            MPOSJni.getInstance();
                        } else if (firmwareVersion.contains("v32")) {
                            connectMachine = ConnectMachine.N1C;
                        } else {
                            connectMachine = ConnectMachine.OTHER;
                        }
                        ConnSession.getInstance().setConnectMachine(connectMachine);
                        // Keeps characters 1 and 2 of the lowercase version, so "v61x" stores
                        // "61".
                        ConnSession.getInstance().setFirmwareVersion(firmwareVersion.substring(1, 3)); //在此处获取固件版本，第2、3位为固件版本号

                        ConnSession.getInstance().setVolumeLevel(entity.getVolumeLevel());
                        ConnSession.getInstance().setBacklightLevel(entity.getBacklightLevel());
                        ConnSession.getInstance().setBrightnessLevel(entity.getBrightnessLevel());
                        ConnSession.getInstance().setBatteryPercent(entity.getBatteryPercent());

                        //存储
                        DataPersistence.getInstance().setValue(entity.getModelName());
                    }

                    // Reached even when the version is empty and no model was classified, so
                    // onConnected still fires then.
                    if (connectListener != null) {
                        connectListener.onConnected();
                    }

                    if (terminal != null) {
                        SystemClock.sleep(50);
                        // Formats the local clock once and splits it at the dash into an 8-digit
                        // yyyyMMdd date and a 6-digit HHmmss time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                        String date = format.format(new Date());
                        String[] dates = date.split("-");
                        terminal.setDateTime(new DateTimeEntity(dates[0], dates[1]));
                    }

                } catch (NullPointerException N) {
                    // Any null met above ends the sequence with onDisconnected. Session values
                    // written before the failure stay set.
                    LogUtils.warn(N.getMessage(), new Object[0]);
                    if (connectListener != null) {
                        connectListener.onDisconnected();
                    }
                }
            }
        }

        @Override
        public void onDateTime(DateTimeEntity entity) {

        }
    };


    /**
     * Each getter creates its module once and returns the same object afterwards, whether or not a
     * device is connected.
     */
    @Override
    public Display getDisplay() {
        if (display == null) {
            display = new DisplayImpl();
        }
        return display;
    }

    @Override
    public CardReader getCardReader() {
        if (cardReader == null) {
            cardReader = new CardReaderImpl();
        }
        return cardReader;
    }

    @Override
    public ICCardHandler getIccCardHandler() {
        if (icCardHandler == null){
            icCardHandler = new ICCardImpl();
        }
        return icCardHandler;
    }

    @Override
    public PinPad getPinPad() {
        if (pinPad == null) {
            pinPad = new PinPadImpl();
        }
        return pinPad;
    }

    @Override
    public EmvHandler getEmvHandler() {
        if (emvHandler == null) {
            emvHandler = new EmvHandlerImpl();
        }
        return emvHandler;
    }

    @Override
    public Terminal getTerminal() {
        if (terminal == null) {
            terminal = new TerminalImpl();
        }
        return terminal;
    }

    @Override
    public Printer getPrinter() {
        if (printer == null) {
            printer = new PrinterImpl();
        }
        return printer;
    }

    @Override
    public Storage getStorage() {
        if (storage == null) {
            storage = new StorageImpl();
        }
        return storage;
    }
}
