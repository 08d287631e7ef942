/*
 * Adapts the JHL card reader, reached through the shared JHLEmv object, to the AbsSwiper
 * interface. init() obtains that object with emvCallback registered, and emv is used without a
 * null check, so init() must run before any other method. The public methods store the caller's
 * listener and forward scan, connect, card-read, payment and cancel requests to emv. Replies
 * arrive in emvCallback, which rebuilds the inherited devices list, sets deviceAddress and
 * deviceName, caches the last card number and encrypted track, and relays events to the stored
 * listeners, often on the Android main thread. The constructor chooses the name prefix that scan
 * results must start with.
 */
package com.galsara.sdk.blueswipe;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.renritec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.renritec.jhlemv.JHLEmv;
import com.renritec.jhlemv.JHLEmvCallback;
import com.orhanobut.logger.Logger;
import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.BlueScanListener;
import com.galsara.sdk.blueswipe.base.SwiperListener;
import com.galsara.sdk.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @describe 蓝牙刷卡器实现
 */
public class SwiperJhl extends AbsSwiper {
    /**
     * Scan results are kept only when their name starts with this prefix, which is set by the
     * constructor.
     */
    private String deviceNamePrefix = "";
    private JHLEmv emv;

    /**
     * M60 readers match names starting "JHLM". A80 readers match "JHLA" and also clear the
     * inherited enabled flag. Other Swiper values keep the initial prefix.
     */
    public SwiperJhl(Swiper swiper) {
        switch (swiper) {
            case M60:
                deviceNamePrefix = "JHLM";
                break;
            case A80:
                this.deviceNamePrefix = "JHLA";
                this.enabled = false;
                break;
            default:
                break;
        }
    }


    @Override
    public void pay(final String merchantNo, final String terminalNo, final String amount, SwiperListener swiperListener) {
        this.swiperListener = swiperListener;
        // The request runs on a new thread, and its result comes back through emvCallback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The amount must be a whole-number string: "1250" becomes 1250L, while "12.50" or
                // "" makes Long.parseLong throw inside run(), so startPOS is never called.
                emv.startPOS(merchantNo, terminalNo, Long.parseLong(amount), 0);
            }
        }).start();
    }

    @Override
    public void stop() {
        Logger.e("@swiper:cancelSwiper");
        // Cancels the reader's PIN entry, then reports onStart to the current listener
        // synchronously.
        emv.cancelPinInput();
        if (this.swiperListener != null) {
            this.swiperListener.onStart();
        }
    }

    @Override
    public void swipe(SwiperListener swiperListener) {
        this.swiperListener = swiperListener;
        // The card number comes back through emvCallback.onJHLCardNumber.
        emv.getCardNumber();
    }

    @Override
    public void cancel() {
        // Requests device info on the main thread. The reply goes to JHLEMVReturnDeviceInfo, which
        // notifies blueConnectListener on every reply.
        Flowable.just("开始获取设备信息").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.e("@swiper:" + s);
                        emv.getDeviceInfo();
                    }
                });
    }


    @Override
    public boolean close() {
        // Stops any running scan before disconnecting; false is returned every time.
        emv.stopScanBT();
        emv.disconnectBT();
        return false;
    }

    @Override
    public boolean connect(BlueDevice device, BlueConnectListener blueConnectListener) {
        this.blueConnectListener = blueConnectListener;
        // getScanTimeout() (20 here) is what is passed as the connect timeout, and the return
        // value is false in every case. The outcome comes through onJHLEMVBTConnected,
        // onJHLEMVBTConnectTimeout or JHLEMVReturnDeviceInfo.
        emv.connectBT(device.getDevice(), (int) getScanTimeout());
        return false;
    }

    @Override
    public void scan(BlueScanListener blueScanListener) {
        this.blueScanListener = blueScanListener;
        // Scans for getConnectTimeout() = 5. devices is not cleared here; it is replaced only when
        // onDeviceFoundList arrives.
        emv.scanBTListDevice((int) getConnectTimeout());
        // stop scanning after the timeout and report a failure if nothing was found
        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Fires 5 seconds after scan starts. If onDeviceFoundList never came, devices
                // still holds the previous scan's list, and onScanFailed is sent only when that
                // list is empty.
                emv.stopScanBT();
                if (SwiperJhl.this.blueScanListener != null) {
                    if (devices == null) {
                        return;
                    }
                    if (devices.size() == 0) {
                        SwiperJhl.this.blueScanListener.onScanFailed();
                    }
                }

            }
        });
    }

    @Override
    public void stopScan() {
        // Stops only the Bluetooth scan; the 5-second timer from scan() still fires later.
        emv.stopScanBT();
    }

    /**
     * Receives every JHLEmv event. It reads the outer listener fields when each event arrives, so
     * it reports to whichever listeners the latest call stored.
     */
    private final JHLEmvCallback emvCallback = new JHLEmvCallback() {

        @Override
        public void JHLEMVBatteryLow(int level) {
            if (swiperListener != null) {
                // The battery level is appended to the message, e.g. level 10 gives the text
                // ending in "10". This is sent synchronously, not on the main thread.
                swiperListener.onError("-0012", "当前的刷卡器电量" + level);
            }
        }

        @Override
        public void JHLEMVReturnDeviceInfo(Map<String, String> infomation) {
            Logger.e("@swiper:JHLEMVReturnDeviceInfo");
            for (Map.Entry entry : infomation.entrySet()) {
                String key = (String) entry.getKey();

                String value = (String) entry.getValue();
                // Only the "terminalId" entry is used. A value of "ab12345678" sets deviceName to
                // the whole string and deviceAddress to "345678".
                if (key.equals("terminalId")) {
                    if (!TextUtils.isEmpty(value)) {
                        // A non-empty terminalId shorter than four characters makes substring
                        // throw StringIndexOutOfBoundsException. A missing or empty terminalId
                        // leaves the previous address in place.
                        deviceAddress = value.substring(4, value.length());
                        deviceName = value;
                    }
                }
            }

            // Unlike the imPOS reader, every device-info reply notifies blueConnectListener,
            // either as success or as a failed connection depending on hasDeviceAddress().
            if (blueConnectListener != null) {
                Flowable.just(infomation).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> map) throws Exception {
                        if (hasDeviceAddress()) {
                            blueConnectListener.onDeviceInfo();
                        } else {
                            blueConnectListener.onConnectFailed();
                        }
                    }
                });
            }
        }

        // Neither value is reset between callbacks. JHLEmv puts the card number under the key "",
        // and both data callbacks take it from there.
        String cardNumber = "";
        String encTrack = "";
        @Override
        public void onJHLCardNumber(String strCardNum) {
            Logger.e("@swiper:onJHLCardNumber");
            if (swiperListener != null) {
                // Forwarded at once on the SDK's callback thread.
                swiperListener.onBackCardNo(strCardNum);
            }
        }

        @Override
        public void onJHLEMVICData(Map<String, String> data) {
            Logger.e("@swiper:onJHLEMVICData");
            for (Map.Entry entry : data.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Only the "encTrack" and "" (card number) keys are read. If one is missing, the
                // value from an earlier callback is sent again.
                if (key.equals("encTrack")) {
                    encTrack = value;
                } else if (key.equals("")) {
                    cardNumber = value;
                }
            }
            // The third onResult argument is always "" for this reader.
            if (swiperListener != null) {
                Flowable.just(data).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> s) throws Exception {
                        swiperListener.onResult(cardNumber, encTrack, "");
                    }
                });
            }
        }

        @Override
        public void onJHLEMVTrackData(Map<String, String> data) {
            Logger.e("@swiper:onJHLEMVTrackData");
            for (Map.Entry entry : data.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Same key handling as onJHLEMVICData, so IC and magnetic-track reads share one
                // cached card number and track.
                if (key.equals("encTrack")) {
                    encTrack = value;
                } else if (key.equals("")) {
                    cardNumber = value;
                }
            }
            if (swiperListener != null) {
                Flowable.just(data).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> s) throws Exception {
                        swiperListener.onResult(cardNumber, encTrack, "");
                    }
                });
            }
        }

        @Override
        public void onJHLEMVWaitingForCard() {
            // Only logs; nothing is sent to any listener.
            Logger.e("@swiper:onJHLEMVWaitingForCard");
        }

        @Override
        public void onJHLEMVReturnPayResultData(String resultData) {
            Logger.e("@swiper:onJHLEMVReturnPayResultData");
        }

        @Override
        public void onJHLEMVPOSCancel(boolean isCancel) {
            Logger.e("@swiper:onJHLEMVPOSCancel");
            // Reported as onStart whether isCancel is true or false.
            if (swiperListener != null) {
                Flowable.just(isCancel).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) throws Exception {
                        swiperListener.onStart();
                    }
                });
            }
        }

        @Override
        public void onJHLEMVDeviceNotConnect() {
            Logger.e("@swiper:onJHLEMVDeviceNotConnect");
        }

        @Override
        public void onJHLEMVError(final int errorCode, final String errorMessage) {
            Logger.e("@swiper:onJHLEMVError:" + errorMessage);
            // Posted to the main thread; the error code becomes text, e.g. 5 gives "5".
            Flowable.just(errorMessage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            swiperListener.onError("" + errorCode, errorMessage);
                        }
                    });
        }

        @Override
        public void onJHLEMVBTFindNewPeripheral(BluetoothDevice device) {
            Logger.e("@swiper:onJHLEMVBTFindNewPeripheral");
        }

        @Override
        public void onDeviceFoundList(ArrayList<BluetoothIBridgeDevice> deviceList) {
            Logger.e("@swiper:onDeviceFoundList1");
            // A new list replaces devices on each callback, so only this callback's matches are
            // reported and earlier results are dropped.
            devices = new ArrayList<>();
            if (deviceList != null) {
                // Locks the SDK's list while iterating it.
                synchronized (deviceList) {
                    for (BluetoothIBridgeDevice device1 : deviceList) {
                        // An entry is kept only when StringUtils.allNotEmpty accepts both its name
                        // and its address and the name starts with deviceNamePrefix; with "JHLM",
                        // "JHLM1234" is kept and "JHLA1234" is skipped.
                        if (StringUtils.allNotEmpty(new String[]{device1.getDeviceName(), device1.getDeviceAddress()})) {
                            if (!device1.getDeviceName().startsWith(deviceNamePrefix)) continue;
                            Logger.e("@swiper:onDeviceFoundList2");
                            devices.add(new BlueDevice(device1.getDeviceName(), device1.getDeviceAddress(), device1.mDevice));
                        }
                    }
                }
            }
            // The list handed to onScanOver is the one just built. The 5-second timer in scan()
            // can still send onScanFailed afterwards if that list is empty.
            Flowable.just(devices).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BlueDevice>>() {
                @Override
                public void accept(List<BlueDevice> devices) throws Exception {
                    Logger.e("@swiper:onDeviceFoundList3" + devices.size());
                    blueScanListener.onScanOver(devices);
                }
            });
        }

        @Override
        public void onJHLEMVBTConnected(BluetoothDevice device) {
            Logger.e("@swiper:onJHLEMVBTConnected");
            // The inherited scanning flag tracks the connection: true here, false in
            // onJHLEMVBTDisconnected.
            setScanning(true);
            if (blueConnectListener != null) {
                blueConnectListener.onConnected();
            }
        }

        @Override
        public void onJHLEMVBTDisconnected() {
            Logger.e("@swiper:onJHLEMVBTDisconnected");
            setScanning(false);
            // A Bluetooth disconnect is reported to the payment listener as completion.
            if (swiperListener != null) {
                swiperListener.onComplete();
            }
        }

        @Override
        public void onJHLEMVBTScanTimeout() {
            Logger.e("@swiper:onJHLEMVBTScanTimeout");
        }

        @Override
        public void onJHLEMVBTConnectTimeout() {
            Logger.e("@swiper:蓝牙连接超时");
            // The SDK's connect timeout becomes onConnectFailed, synchronously on its callback
            // thread.
            if (blueConnectListener != null) {
                blueConnectListener.onConnectFailed();
            }
        }

        @Override
        public void onJHLEMVBluetoothPowerOff() {
            Logger.e("@swiper:onJHLEMVBluetoothPowerOff");
        }

        @Override
        public void onJHLEMVBluetoothPowerOn() {
            Logger.e("@swiper:onJHLEMVBluetoothPowerOn");
        }

        @Override
        public void onSendDataTimeout() {
            Logger.e("@swiper:onSendDataTimeout");
        }
    };

    @Override
    protected void init() {
        // Fetches the shared JHLEmv object with emvCallback as its receiver; every other method
        // depends on emv being set here.
        emv = JHLEmv.sharedJHLEMV(emvCallback, Utils.getContext());
    }

    @Override
    public long getScanTimeout() {
        // Returns 20. In this class it is used as the timeout passed to connectBT.
        return 20;
    }

    @Override
    public long getConnectTimeout() {
        // Returns 5. It sets both the scan length passed to scanBTListDevice and the delay of the
        // scan-failure timer.
        return 5;
    }

}
