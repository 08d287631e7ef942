/*
 * Relays Bluetooth scan and connection events to a BlueToothOperateListener and identifies the
 * connected terminal from its firmware version. setListener must run first: it stores the listener
 * and obtains a device request interface whose replies come back through deviceCallback. On a
 * connection event the event is kept in a static field, a request is sent to the device and the
 * listener is told it is connected. When device information later arrives on deviceCallback, the
 * model and firmware details are written to the ConnSession singleton and the listener is told
 * again with the same stored event.
 */
package com.dorvovan.oaf.mpos;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv2.APIProxy;
import com.dorvovan.oaf.apiv2.BlueToothOperateListener;
import com.dorvovan.oaf.apiv2.CallBackDeviceInterface;
import com.dorvovan.oaf.apiv2.RequestDeviceInterface;
import com.dorvovan.oaf.device.DateTime;
import com.dorvovan.oaf.device.DeviceInfo;
import com.dorvovan.oaf.device.UpdateProgress;
import com.dorvovan.oaf.mpos.jni.MPOSJni;

import org.scf4a.ConnSession;
import org.scf4a.Event;

public class BlueToothDeviceHelper {

    private BlueToothOperateListener listener;
    private RequestDeviceInterface deviceRequest = null;
    /**
     * Static so the device-info callback, which has no event of its own, can hand the listener the
     * latest connection event; it is null until the first connection and is shared by every
     * instance.
     */
    private static Event.BTConnected btConnected;


    public void setListener(BlueToothOperateListener listener) {
        LogUtils.logArgs("BlueToothOperateListener={}", listener);
        this.listener = listener;

        // deviceCallback is an instance field set at construction, so it is already non-null here.
        deviceRequest = APIProxy.getDeviceInterface(deviceCallback);
    }


    public void onEventMainThread(Event.BackScanResult r) {
        LogUtils.debug("onReceive BackScanResult. deviceName,deviceAddr:{},{}", r.getDevice() == null ? null : r.getDevice().getName(), r.getDevice() == null ? null : r.getDevice().getAddress());
        if (listener != null) {
            listener.onDeviceFound(r.getDevice());
        }
    }

    public void onEventMainThread(Event.BTConnected ct) {
        LogUtils.debug("onReceive service connect and discovered");
        btConnected = ct;
        // Blocks the thread delivering the event for 50 ms before the request is sent.
        SystemClock.sleep(50);
        if (deviceRequest != null) {
            deviceRequest.printStart();
        }
        // This handler calls the listener without a null check, so setListener must have run
        // before a connection event is delivered.
        listener.onConnected(btConnected);
    }

    public void onEventMainThread(Event.Connecting ct) {
        LogUtils.debug("onReceive service connecting ...");
    }

    public void onEventMainThread(Event.Disconnected dc) {
        LogUtils.debug("onReceive service disconnect!");
        if (listener != null) {
            listener.onDisconnected(dc);
        }
    }

    /**
     * Only onDeviceInfo acts; every other reply is ignored.
     */
    CallBackDeviceInterface deviceCallback = new CallBackDeviceInterface() {
        @Override
        public void onBooleanResult(boolean b) {

        }

        @Override
        public void onByteResult(byte b) {

        }

        @Override
        public void onIntResult(int i) {

        }

        @Override
        public void onStringPairResult(String s, String s1) {

        }

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo) {
            LogUtils.debug("OnReceive DeviceInfo,sn:{}", deviceInfo!=null?deviceInfo.getSerialNumber():"deviceInfo is null" );
            if (deviceInfo!=null){

                // An empty version skips classification but still reaches the listener call at the
                // end.
                String appVersion = deviceInfo.getAppVersion().toLowerCase();
                LogUtils.debug("firmwareVersion:{}", appVersion);
                if (!TextUtils.isEmpty(appVersion)) {
                    Event.ConnectMachine type;
                    // Substrings match anywhere and are tested in this order, so the first match
                    // wins: "v9a12" gives K200, "v6012" gives K100, and a version matching none
                    // gives OTHER.
                    if (appVersion.contains("v9a") || appVersion.contains("v98")) {
                        type = Event.ConnectMachine.K200;
                    } else if (appVersion.contains("v9b")) {
                        type = Event.ConnectMachine.K200S;
                    } else if (appVersion.contains("v60")) {
                        type = Event.ConnectMachine.K100;
                        // Called only to obtain the native singleton for the two K100 models; the
                        // returned instance is discarded.
                        MPOSJni.getInstance();
                    } else if (appVersion.contains("v61")) {
                        type = Event.ConnectMachine.K100S;
                        MPOSJni.getInstance();
                    } else if (appVersion.contains("v32")) {
                        type = Event.ConnectMachine.N1C;
                    } else {
                        type = Event.ConnectMachine.OTHER;
                    }
                    ConnSession.getInstance().setConnectMachine(type);
                    // Keeps the characters at positions 1 and 2, so "v9a12" stores "9a"; a
                    // non-empty version shorter than three characters makes substring throw.
                    ConnSession.getInstance().setFirmwareCode(appVersion.substring(1,3));
                    ConnSession.getInstance().setBluetoothType(deviceInfo.getBluetoothType());
                    ConnSession.getInstance().setPbocType(deviceInfo.getPbocType());
                    ConnSession.getInstance().setFirmwareDownType(deviceInfo.getFirmwareDownType());
                    ConnSession.getInstance().setFirmwareDownSize(deviceInfo.getFirmwareDownSize());
                }

                // Passes the event from the last connection, which is null if none has been seen.
                listener.onConnected(btConnected);
            }
        }

        @Override
        public void onDateTime(DateTime dateTime) {

        }

        @Override
        public void onUpdateProgress(UpdateProgress updateProgress) {

        }

        @Override
        public void onBooleanIntResult(boolean b, int i) {

        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onErrorCode(int i) {

        }

        @Override
        public void onStatus3(int i) {

        }

        @Override
        public void onStatus4(int i) {

        }

        @Override
        public void onStatus5(int i) {

        }

        @Override
        public void onStatus6(int i) {

        }

        @Override
        public void onStatus7(int i) {

        }

        @Override
        public void onStatus8(int i) {

        }

        @Override
        public void onStatus9(int i) {

        }

        @Override
        public void onStatus10(int i) {

        }

        @Override
        public void onStatus11(int i) {

        }

        @Override
        public void onStatus12(int i) {

        }

        @Override
        public void onStatus13(int i) {

        }

        @Override
        public void onComplete() {

        }
    };

}
