/*
 * Singleton that wires one transport (a BLE GATT characteristic, a Bluetooth SPP stream or a USB
 * endpoint) into a shared layer stack when the matching init event arrives on the default
 * EventBus. Each init handler plugs its writer into the WriteRetryController, hands that
 * controller to the LongWriteSender and sets the device model on the PackageUtils shared with
 * MposSession. It then re-registers the layer objects so they receive bus events. A BLE connect is
 * confirmed by an auth command sent 50 ms later, whose reply posts BTConnected or DisConnect,
 * while SPP posts BTConnected at once. The static flags record whether BLE or SPP was last
 * initialised and steer writeData and the disconnect type.
 */
package oaf.datahub;

import android.bluetooth.BluetoothDevice;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.pinpad.AuthInfoEntity;
import com.dorvovan.oaf.device.AuthInfo;
import com.dorvovan.oaf.device.Status;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import oaf.datahub.ble.FrameAssembler;
import oaf.datahub.ble.GattWriter;
import oaf.datahub.ble.LongWriteSender;
import oaf.datahub.ble.StreamWriter;
import oaf.datahub.ble.UsbWriter;
import oaf.datahub.ble.WriteRetryController;
import oaf.datahub.protocol.CmdMgr;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.ProtocolDispatcher;
import oaf.datahub.session.MposSession;

import org.scf4a.Event;

import rx.Observable;
import rx.functions.Action1;

public class DatahubInit {
    /**
     * Static initializers run in text order, so this instance exists before the static block below
     * calls registerSelf.
     */
    private static DatahubInit instance = new DatahubInit();
    /**
     * Only the BLE and SPP init handlers set these, leaving exactly one of them true; USB init
     * leaves both as they were.
     */
    private static boolean bleConnected = false;
    private static boolean sppConnected = false;
    private BluetoothDevice device;
    private BleHandler bleHandler;
    private GattWriter bleDataLink = null;
    private WriteRetryController bleLink = null;
    private LongWriteSender dataLayer = null;
    private FrameAssembler stateListener = null;
    private MposSession sessionHub = null;
    private ProtocolDispatcher protocolHandler = null;
    private StreamWriter sppLink = null;
    private UsbWriter usbLink = null;
    private PackageUtils packageUtils = null;

    private DatahubInit() {
        // Field initializers have already set every component to null here, so each check passes
        // and each component is built once, when the class loads.
        if (this.bleDataLink == null) {
            this.bleDataLink = new GattWriter();
        }
        if (this.bleLink == null) {
            this.bleLink = new WriteRetryController();
        }
        if (this.dataLayer == null) {
            this.dataLayer = new LongWriteSender();
        }
        if (this.stateListener == null) {
            this.stateListener = new FrameAssembler();
        }
        if (this.sessionHub == null) {
            this.sessionHub = new MposSession();
        }
        if (this.protocolHandler == null) {
            this.protocolHandler = new ProtocolDispatcher();
        }
        if (this.sppLink == null) {
            this.sppLink = new StreamWriter();
        }
        if (this.usbLink == null) {
            this.usbLink = new UsbWriter();
        }
        if (this.packageUtils == null) {
            this.packageUtils = new PackageUtils();
        }
        // The session and the init handlers share this one PackageUtils, so the device model set
        // on connect is the one the session sees.
        this.sessionHub.setPackageUtils(this.packageUtils);
    }

    public static DatahubInit getInstance() {
        return instance;
    }

    private static void registerSelf() {
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }

    /**
     * After this the instance hears no init or auth events until init registers it again.
     */
    public void unregisterSelf() {
        if (EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().unregister(instance);
        }
    }

    /**
     * Each register is guarded by isRegistered, so repeated calls leave every layer registered
     * once; bleHandler is added only after a BLE init has created it.
     */
    private void registerLayers() {
        if (!EventBus.getDefault().isRegistered(this.bleLink)) {
            EventBus.getDefault().register(this.bleLink);
        }
        if (!EventBus.getDefault().isRegistered(this.dataLayer)) {
            EventBus.getDefault().register(this.dataLayer);
        }
        if (!EventBus.getDefault().isRegistered(this.stateListener)) {
            EventBus.getDefault().register(this.stateListener);
        }
        if (!EventBus.getDefault().isRegistered(this.sessionHub)) {
            EventBus.getDefault().register(this.sessionHub);
        }
        if (!EventBus.getDefault().isRegistered(this.protocolHandler)) {
            EventBus.getDefault().register(this.protocolHandler);
        }
        if (this.bleHandler != null && !EventBus.getDefault().isRegistered(this.bleHandler)) {
            EventBus.getDefault().register(this.bleHandler);
        }
    }

    private void unregisterLayers() {
        if (EventBus.getDefault().isRegistered(this.bleLink)) {
            EventBus.getDefault().unregister(this.bleLink);
        }
        if (EventBus.getDefault().isRegistered(this.dataLayer)) {
            EventBus.getDefault().unregister(this.dataLayer);
        }
        if (EventBus.getDefault().isRegistered(this.stateListener)) {
            EventBus.getDefault().unregister(this.stateListener);
        }
        if (EventBus.getDefault().isRegistered(this.sessionHub)) {
            EventBus.getDefault().unregister(this.sessionHub);
        }
        if (EventBus.getDefault().isRegistered(this.protocolHandler)) {
            EventBus.getDefault().unregister(this.protocolHandler);
        }
        if (this.bleHandler != null && EventBus.getDefault().isRegistered(this.bleHandler)) {
            EventBus.getDefault().unregister(this.bleHandler);
        }
    }

    public void onEventMainThread(Event.BLEInit bleInit) {
        sppConnected = false;
        bleConnected = true;
        this.sessionHub.reset();
        this.bleHandler = new BleHandler();
        LogUtils.error("connected to machine = {}", bleInit.d() + "");
        // d() is the machine id: 1 selects K100 and passes the GATT to the handler, 2 selects
        // K200, and any other value keeps the previous model.
        if (1 == bleInit.d()) {
            this.packageUtils.setDeviceModel(PackageUtils.DeviceModel.K100);
            this.bleHandler.dispatchGatt(bleInit.b());
        } else if (2 == bleInit.d()) {
            this.packageUtils.setDeviceModel(PackageUtils.DeviceModel.K200);
        }
        this.bleHandler.handleInit(bleInit);
        // The session listens to the new handler's state object, so this must come after the
        // handler is created and initialised.
        this.sessionHub.setListener(this.bleHandler.getBleState());
        // The GATT writer is fully configured before it is installed in the retry controller
        // below.
        this.bleDataLink.setGatt(bleInit.b());
        this.bleDataLink.setCharacteristic(bleInit.c());
        this.bleDataLink.setMachineId(bleInit.d());
        this.bleLink.setWriter(this.bleDataLink);
        this.dataLayer.setRetryController(this.bleLink);
        // true picks BLE packet sizing; the SPP path passes false and the USB path keeps whatever
        // was set last.
        this.dataLayer.configurePacketSize(true);
        // Unregistering and then registering leaves the current layers each subscribed once after
        // their writer has changed.
        unregisterLayers();
        registerLayers();
        this.device = bleInit.a();
        // Captured as a final local so the timer callback can still use it after this handler
        // returns.
        final String address = this.device.getAddress();
        // send the auth command shortly after the link is set up
        Observable.timer(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            // Observable.timer emits on RxJava's computation scheduler by default, so sendAuth
            // runs off the main thread.
            public void onTimer(Long l) {
                CmdMgr.getInstance().sendAuth(address);
            }

            @Override // rx.functions.Action1
            public void call(Long l) {
                onTimer(l);
            }
        });
    }

    public void onEventMainThread(AuthInfo authInfo) {
        // STATE_IDLE is the only success case. The reply carries no device, so this.device must
        // already have been set by a BLE or SPP init. Failure disconnects BLE if bleConnected is
        // set, otherwise SPP.
        if (authInfo.getState() == Status.STATE_IDLE) {
            LogUtils.debug("Auth OK");
            EventBus.getDefault().post(new Event.BTConnected(this.device.getName(), this.device.getAddress()));
        } else {
            LogUtils.error("Auth FAIL", new Object[0]);
            if (bleConnected) {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
            } else {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.SPP));
            }
        }
    }

    public void onEventMainThread(AuthInfoEntity authInfoEntity) {
        // Same outcome as the AuthInfo handler above, for the reply type from the api.pinpad
        // package.
        if (authInfoEntity.getStatus() == Status.STATE_IDLE) {
            LogUtils.debug("Auth OK");
            EventBus.getDefault().post(new Event.BTConnected(this.device.getName(), this.device.getAddress()));
        } else {
            LogUtils.error("Auth FAIL", new Object[0]);
            if (bleConnected) {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
            } else {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.SPP));
            }
        }
    }

    public void onEventMainThread(Event.SPPInitOutStream sPPInitOutStream) {
        sppConnected = true;
        bleConnected = false;
        this.sessionHub.reset();
        // SPP always uses the K200 model, whatever device is attached.
        this.packageUtils.setDeviceModel(PackageUtils.DeviceModel.K200);
        this.sppLink.setStream(sPPInitOutStream.b());
        this.bleLink.setWriter(this.sppLink);
        this.dataLayer.setRetryController(this.bleLink);
        this.dataLayer.configurePacketSize(false);
        unregisterLayers();
        registerLayers();
        this.device = sPPInitOutStream.a();
        // No auth step on this path: the link is reported connected as soon as the stream is
        // wired.
        EventBus.getDefault().post(new Event.BTConnected(this.device.getName(), this.device.getAddress()));
    }

    /**
     * Unlike BLE and SPP, this keeps the connection flags, device and packet size from the
     * previous connection, so writeData does not send through usbLink.
     */
    public void onEventMainThread(Event.USBInit uSBInit) {
        this.packageUtils.setDeviceModel(PackageUtils.DeviceModel.K200);
        this.usbLink.setConnection(uSBInit.a());
        this.usbLink.setEndpoint(uSBInit.c());
        this.bleLink.setWriter(this.usbLink);
        this.dataLayer.setRetryController(this.bleLink);
        unregisterLayers();
        registerLayers();
    }

    public void onEventMainThread(Event.Disconnected disconnected) {
        // Only the layers leave the bus; this instance stays registered so it still receives the
        // next init event.
        unregisterLayers();
    }

    public void writeData(byte[] bArr) {
        // BLE wins if both flags are set; with neither set, the bytes are dropped without any
        // error.
        if (bleConnected && this.bleDataLink != null) {
            this.bleDataLink.resetMpos(bArr);
        } else if (sppConnected && this.sppLink != null) {
            this.sppLink.resetMpos(bArr);
        }
    }

    /**
     * Registers this object again after unregisterSelf and picks the reply types: true selects the
     * API library's entity classes.
     */
    public void init(boolean apiLibraryMode) {
        // registerSelf does nothing if already registered, so init can be called again after
        // unregisterSelf or repeatedly.
        registerSelf();
        setProtocolEnabled(apiLibraryMode);
    }

    public void setProtocolEnabled(boolean z) {
        // The mode is set through a static method, so it affects ProtocolDispatcher as a whole
        // rather than only this handler.
        if (this.protocolHandler != null) {
            ProtocolDispatcher.setApiLibraryMode(z);
        }
    }

    static {
        // Registers the singleton when the class loads, so the init handlers fire even if init is
        // never called.
        registerSelf();
    }
}
