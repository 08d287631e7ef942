/*
 * Adapts the imPOS card reader's SwiperController to the AbsSwiper interface. init() fetches the
 * shared controller and registers controllerListener, and it must run first because controller is
 * only assigned there. The public methods mostly store the caller's listener and forward a request
 * to the controller. Replies come back asynchronously through controllerListener, which updates
 * the inherited devices list, deviceAddress and deviceName and relays events to blueScanListener,
 * blueConnectListener or swiperListener. Several of those relays are re-posted to the Android main
 * thread with a one-item Flowable.
 */
package com.galsara.sdk.blueswipe;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.seltarix.mpos.sdk.app.flm.Impl.SwiperController;
import com.seltarix.mpos.sdk.app.flm.Impl.TransType;
import com.seltarix.mpos.sdk.app.flm.bean.Device;
import com.seltarix.mpos.sdk.app.flm.listener.SwiperListener;
import com.orhanobut.logger.Logger;
import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.BlueScanListener;
import com.galsara.sdk.utils.MoneyEncoder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SwiperImpos extends AbsSwiper {
    private SwiperController controller;
    /**
     * Holds {"imPOS"} whichever Swiper is passed in; the device filter in onDevicesFound matches
     * the literal "imPOS" itself rather than reading this array.
     */
    private String[] swiperNames = {"imPOS"};
    private String swiperName;

    /**
     * Stores the swiper's display name. For Swiper.Impos it reassigns swiperNames to the same
     * single entry, and any other value keeps the default.
     */
    public SwiperImpos(Swiper swiper) {
        this.swiperName = swiper.getName();
        switch (swiper) {
            case Impos:
                this.swiperNames = new String[]{"imPOS"};
            default:
                break;
        }
    }

    @Override
    protected void init() {
        // Takes the process-wide controller instance and points its callbacks at
        // controllerListener; every later request and reply goes through this pair.
        controller = SwiperController.getInstance(Utils.getContext());
        controller.setListener(controllerListener);
    }

    @Override
    public void pay(final String merchantNo, final String terminalNo, String amount, com.galsara.sdk.blueswipe.base.SwiperListener swiperListener) {
        // The listener is stored before any check, so later controller callbacks report to it even
        // when the amount is rejected below.
        this.swiperListener = swiperListener;
        String money = MoneyEncoder.transferToYuan(amount);
        try {
            // An empty converted amount returns silently, and swiperListener gets no callback.
            if (!TextUtils.isEmpty(money)) {
                // For example, if transferToYuan returns "12.50", yuan is 12.5 and that double is
                // passed to startTransaction.
                final double yuan = new BigDecimal(money).doubleValue();
                // startTransaction runs on a new worker thread instead of the caller's thread; its
                // outcome arrives later through controllerListener.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                         controller.startTransaction(merchantNo,terminalNo,yuan,TransType.CONSUME,60);
                    }
                }).start();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single listener for every controller event. It reads the outer class's listener fields at
     * callback time, so it reports to whichever listeners the most recent scan, connect, pay or
     * swipe stored.
     */
    SwiperListener controllerListener = new SwiperListener() {
        // Counts device-info callbacks for this listener. It is reset on disconnect, so
        // onDeviceInfo fires at most once per connection.
        int infoCount = 0;
        @Override
        public void onConnected() {
          Logger.e("Impos刷卡器：onDeviceConnected:连接成功 ");
            // The inherited scanning flag is set true on connect and false again in
            // onDisconnected.
            setScanning(true);
            if (blueConnectListener != null) {
                blueConnectListener.onConnected();
            }
        }

        @Override
        public void onDisconnected() {
            Logger.e("imPOS刷卡器：onDeviceDisConnected:设备已断开! ");
            setScanning(false);
            infoCount = 0;
            // A disconnect is reported to the payment listener as completion, not as an error.
            if (swiperListener != null) {
                swiperListener.onComplete();
            }
        }

        // Scan-timeout handler: posts error code "-0002" to swiperListener on the main thread; d()
        // below does the same for a connect timeout with "-0001".
        public void c() {
            Logger.e("imPOS刷卡器：onDeviceScanTimeout:搜索超时! ");
            io.reactivex.Flowable.just("搜索超时").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (swiperListener != null) {
                        swiperListener.onError("-0002", "搜索超时");
                    }
                }
            });
        }

        public void d() {
            Logger.e("imPOS刷卡器：onDeviceConnectTimeout:: 连接超时");
            io.reactivex.Flowable.just("连接超时").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (swiperListener != null) {
                        swiperListener.onError("-0001", "连接超时");
                    }
                }
            });
        }

        @Override
        public void onDevicesFound(List list) {
            Logger.e("imPOS刷卡器：onFindDevices:: " + list);
            // devic only filters duplicates within this one callback's list. devices is cleared
            // when a scan starts, and a device already in it is not added again.
            List<BluetoothDevice> devic = new ArrayList<>();
            for (Object l : list) {
                BluetoothDevice device = (BluetoothDevice) l;
                if (device == null) {
                    continue;
                }
                if (TextUtils.isEmpty(device.getName())) {
                    continue;
                }
                // Case-sensitive substring test: a name such as "imPOS-A1" passes, while
                // "IMPOS-A1" or a device with no name is skipped.
                if (!device.getName().contains("imPOS")) {
                    continue;
                }
                if (!devic.contains(device) && !containsDevice(device)) {
                    devic.add(device);
                    Logger.e("imPOS刷卡器：onFindDevices:: " + device.getName());
                    Logger.e("imPOS刷卡器：onFindDevices:: " + device.getAddress());
                    devices.add(new BlueDevice(device.getName(), device.getAddress(), device));
                }
            }
            // The emitted list is ignored; each callback reports the whole accumulated devices
            // list, so onScanOver can fire several times during one scan.
            Flowable.just(list).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List>() {
                @Override
                public void accept(List list) throws Exception {
                    if (blueScanListener != null) {
                        blueScanListener.onScanOver(devices);
                    }
                }
            });
        }

        @Override
        public void onDeviceInfo(Device device) {
            Logger.e("K205刷卡器：onGetDeviceInfo: " + device.toString());
            // The serial number becomes deviceAddress, so hasDeviceAddress() decides below whether
            // the connection counts as usable.
            deviceAddress = device.getSerialNumber();
            deviceName = device.getDeviceName();
            if (blueConnectListener != null) {
                if (hasDeviceAddress()) {
                    // only the first device info callback of a connection is reported
                    infoCount++;
                    if (infoCount == 1) {
                        blueConnectListener.onDeviceInfo();
                    }
                } else {
                    // A reply without a usable address is reported as a failed connection, and
                    // infoCount is left unchanged.
                    blueConnectListener.onConnectFailed();
                }
            }
        }

        @Override
        public void onError(final int code, final String msg) {
            Flowable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (swiperListener != null) {
                        // The int code is turned into text, e.g. 3 becomes "3".
                        swiperListener.onError(String.valueOf(code), msg);
                    }
                }
            });
        }

        @Override
        public void onTransaction(final String cardNumber, final String ecnSN, final String data) {
            Logger.e("imPOS刷卡器：onGetTrackData");
            Flowable.just(data).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (swiperListener != null) {
                        // Arguments are passed in the order cardNumber, data, ecnSN, which differs
                        // from this callback's own parameter order.
                        swiperListener.onResult(cardNumber, data, ecnSN);
                    }
                }
            });
        }

        @Override
        public void onCancelled() {
            Logger.e("imPOS刷卡器：onSwiperCardCancel:: ");
            io.reactivex.Flowable.just("用户取消交易").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (swiperListener != null) {
                        // A cancelled card read is reported through onStart, not through onError.
                        swiperListener.onStart();
                    }
                }
            });
        }

        @Override
        public void onSerialNumber(String cardNo) {
            Logger.e("imPOS刷卡器：onBackCardNo:: ");
            if (swiperListener != null) {
                // Forwarded straight away on the controller's callback thread, without a
                // main-thread hop.
                swiperListener.onBackCardNo(cardNo);
            }
        }
    };

    /**
     * Linear search of the scan results; BluetoothDevice.equals compares hardware addresses, so
     * the same reader found in a later callback is not added twice.
     */
    private boolean containsDevice(BluetoothDevice device) {
        for (BlueDevice blueDevice : devices) {
            if (device.equals(blueDevice.getDevice())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void swipe(com.galsara.sdk.blueswipe.base.SwiperListener swiperListener) {
        this.swiperListener = swiperListener;
        if (controller != null) {
            // The read result is delivered to whatever controllerListener.onSerialNumber receives,
            // which forwards it to onBackCardNo.
            controller.readSerialNumber();
        }
    }

    @Override
    public void stop() {
        if (controller != null) {
            // After the card wait is cancelled, the listener is told through onStart,
            // synchronously on the caller's thread.
            controller.cancelWaitForCard();
        }

        if (swiperListener != null) {
            swiperListener.onStart();
        }
    }

    @Override
    public void cancel() {
        // Despite its name, this asks the controller for device info on the main thread. The reply
        // lands in onDeviceInfo, and because of infoCount a second request within one connection
        // does not notify blueConnectListener again.
        Flowable.just("开始获取设备信息").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.e("@swiper:" + s);
                        controller.getDeviceInfo();
                    }
                });
    }

    @Override
    public boolean close() {
        if (controller != null) {
            // Disconnects first and then resets the controller; with no controller it does
            // nothing.
            controller.disconnect();
            controller.reset();
        }
        // Always reports success, whatever the controller did.
        return true;
    }

    @Override
    public boolean connect(BlueDevice blueDevice, BlueConnectListener blueConnectListener) {
        this.blueConnectListener = blueConnectListener;
        if (controller != null) {
            // Only starts the connection. The outcome arrives through onConnected and then
            // onDeviceInfo, and false is returned in every case.
            controller.connectDevice(blueDevice.getDevice());
        }
        return false;
    }

    @Override
    public void scan(BlueScanListener blueScanListener) {
        this.blueScanListener = blueScanListener;
        // Results from a previous scan are dropped, so containsDevice and the timeout check below
        // see only this scan's devices.
        devices.clear();
        if (controller != null) {
            controller.loadKey(5);
        }
        // stop scanning after the timeout and report a failure if nothing was found
        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // controller is used here without a null check, so scan must only run after
                // init().
                controller.reset();
                if (SwiperImpos.this.blueScanListener != null) {
                    if (devices == null) {
                        return;
                    }
                    // If nothing was found by then, onScanFailed is sent. Otherwise nothing more
                    // is reported, because onScanOver already went out from onDevicesFound.
                    if (devices.size() == 0) {
                        SwiperImpos.this.blueScanListener.onScanFailed();
                    }
                }
            }
        });
    }

    @Override
    public void stopScan() {
        // Like the scan timer, this needs init() to have run, since controller is not null-checked
        // here.
        controller.reset();
    }

    @Override
    public long getScanTimeout() {
        return 30;
    }
}
