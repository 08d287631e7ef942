/*
 * Adapts an N58 Bluetooth card reader, driven through the library's SwiperController, to the
 * AbsSwiper interface used by the SDK. init() must run before the other methods can reach the
 * device: it creates the controller once and registers listener. Public methods store the caller's
 * listener in the fields shared with AbsSwiper and pass the request to the controller. The
 * controller answers through listener, which for timeouts, errors, found devices and transaction
 * results first moves to the Android main thread before calling swiperListener or
 * blueScanListener. deviceAddress and deviceName are filled in by cancel() from the terminal info.
 */
package com.galsara.sdk.blueswipe;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.obteRo.model.DeviceInfo2;
import com.obteRo.swiperlibrary.SwiperController;
import com.obteRo.swiperlibrary.SwiperControllerListener;
import com.obteRo.swiperlibrary.TransType;
import com.orhanobut.logger.Logger;
import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.BlueScanListener;
import com.galsara.sdk.blueswipe.base.SwiperListener;
import com.galsara.sdk.config.Params;
import com.galsara.sdk.utils.MoneyEncoder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 刷卡器的实现类
 */
public class SwiperN58 extends AbsSwiper {
    /**
     * Created lazily by init() and then reused; it stays null until init() runs.
     */
    private SwiperController swipeController;
    private String swiperName;
    private String[] supportedModels = {"N58"};

    /**
     * Only the swiper's name is copied; the N58 branch writes a single-entry array equal to the
     * initial one.
     */
    public SwiperN58(Swiper swiper) {
        this.swiperName = swiper.getName();
        switch (swiper) {
            case N58:
                supportedModels = new String[]{"N58"};
                break;
        }
    }
    @Override
    protected void init() {
        Logger.e("N58刷卡器：init! ");
        // The null check makes repeated init() calls harmless: a second call keeps the existing
        // controller and its listener.
        if(swipeController==null){
            swipeController = SwiperController.getInstance(Utils.getContext());
            swipeController.setListener(listener);
        }
    }
    @Override
    public void pay(String cardNumber, String ecnSN, String amount, SwiperListener callback) {
        // Stored first because the transaction's results arrive through listener, which reads
        // swiperListener.
        this.swiperListener=callback;
        //转换成为分
        String yuan = MoneyEncoder.transferToYuan(amount);
        // Same yuan-to-fen conversion as the K205: "12.34" becomes 1234 fen, computed exactly and
        // rounded to the nearest fen.
        final long amountFen = new BigDecimal(yuan.trim()).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).longValue();
        // startTransaction runs on a new thread, so pay returns at once; a non-numeric yuan string
        // has already thrown NumberFormatException above, so no thread starts for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                swipeController.startTransaction(cardNumber,ecnSN,amountFen, TransType.payment,60);
            }
        }).start();
    }

    @Override
    public void swipe(SwiperListener listener) {
        this.swiperListener=listener;
        if (swipeController!=null){
            // The answer to queryCardNumber arrives in listener.onCardNumber, which forwards it to
            // the listener stored here.
            swipeController.queryCardNumber();
        }
    }



    @Override
    public synchronized void stop() {
        Logger.e("N58刷卡器：cancelSwiper! ");
        if (swipeController != null) {
            swipeController.cancel();
            if (Params.isChange){
                swipeController.release();
            }
        }
        if(swiperListener!=null){
            // onStart is sent even without a controller, the same signal onCancel gives.
            swiperListener.onStart();
        }
    }
    @Override
    public void cancel() {
        // subscribeOn(io) only affects emitting the string; observeOn runs the consumer, and with
        // it getTerminalInfo, on the main thread.
        Flowable.just("开始获取设备信息")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void loadDeviceInfo(String tips) throws Exception {
                        DeviceInfo2 deviceInfo = swipeController.getTerminalInfo();
                        deviceAddress = deviceInfo.getPsamNo();
                        deviceName = deviceInfo.getTerminalId();
                        // A missing PSAM number or terminal id raises -0013, but execution
                        // continues, so blueConnectListener is still told below; an empty terminal
                        // id with a PSAM number gives -0013 and also onDeviceInfo if
                        // hasDeviceAddress() returns true.
                        if(TextUtils.isEmpty(deviceAddress)||TextUtils.isEmpty(deviceName)){
                            if(swiperListener!=null){
                                swiperListener.onError("-0013","sdk：没有获取N58刷卡器的终端ID");
                            }
                        }
                        if (blueConnectListener != null) {
                            if (hasDeviceAddress()) {
                                blueConnectListener.onDeviceInfo();
                            } else {
                                blueConnectListener.onConnectFailed();
                            }
                        }
                    }
                    @Override
                    public void accept(Object o) throws Exception {
                        loadDeviceInfo((String) o);
                    }
                });

    }

    @Override
    public boolean close() {
        Logger.e("N58刷卡器：disConnectDevice! ");
        if (swipeController != null) {
            // setScanning(false) comes before resetDevice and release; the reference is kept after
            // release, so a later init() will not create a new controller.
            setScanning(false);
            swipeController.resetDevice();
            swipeController.release();
        }
        return true;
    }

    @Override
    public boolean connect(BlueDevice device, BlueConnectListener connectListener) {
        Logger.e("N58刷卡器：connectDevice! ");
        this.blueConnectListener = connectListener;
        if (swipeController != null) {
            // Always returns false; the outcome arrives later through onDeviceConnected or
            // onDeviceConnectTimeout.
            swipeController.connect(device.getDevice());
        }
        return false;
    }

    @Override
    public void scan(BlueScanListener scanListener) {
        Logger.e("N58刷卡器：startScanDevice! ");
        this.blueScanListener = scanListener;
        // devices is not cleared here, unlike the K205, so matches from earlier scans stay in the
        // list and also make the empty check below pass.
        if (swipeController != null) {
            swipeController.setTimeout(5);
        }
        // A single timer tick after getConnectTimeout() seconds resets the device to end the
        // search.
        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        stopScanAndCheck((Long) o);
                    }
                    public void stopScanAndCheck(Long tick) throws Exception {
                        // No null check: init() must have set swipeController before the timer
                        // fires.
                        swipeController.resetDevice();
                        if (blueScanListener != null) {
                            if (devices != null && devices.size() == 0) {
                                // 搜索不到所有的蓝牙设备
                                blueScanListener.onScanFailed();
                            }
                        }
                    }
                });
    }

    //读卡器操作回调
    SwiperControllerListener listener = new SwiperControllerListener() {
        /**
         * 刷卡器 链接成功
         */
        @Override
        public void onDeviceConnected() {
            Logger.e("N58刷卡器：onDeviceConnected:连接成功 ");
            // The flag passed to setScanning follows the link: true here, false on disconnect and
            // in close().
            setScanning(true);
            if (blueConnectListener != null) {
                blueConnectListener.onConnected();
            }
        }
        /**
         * 刷卡器 断开链接
         */
        @Override
        public void onDeviceDisconnected() {
            Logger.e("N58刷卡器：onDeviceDisConnected:设备已断开! ");
            setScanning(false);
            // A disconnect reaches the swipe caller as onComplete, while blueConnectListener is
            // not told.
            if (swiperListener != null) {
                swiperListener.onComplete();
            }
        }
        /**
         * 刷卡器  发现设备超时
         */
        @Override
        public void onDeviceScanTimeout() {
            Logger.e("N58刷卡器：onDeviceScanTimeout:搜索超时! ");
            // The error is posted to the main thread, so swiperListener is read when that thread
            // runs the consumer, not when the timeout arrived.
            Flowable.just("搜索超时")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        public void notifyScanTimeout(String s) throws Exception {
                            if (swiperListener != null) {
                                swiperListener.onError("-0002", "搜索超时");
                            }
                        }
                        @Override
                        public void accept(Object o) throws Exception {
                            notifyScanTimeout((String) o);
                        }
                    });
        }
        /**
         * 刷卡器 连接超时
         */
        @Override
        public void onDeviceConnectTimeout() {
            Logger.e("N58刷卡器：onDeviceConnectTimeout:: 连接超时");
            // Reported as -0001 on the main thread, in the same way as the scan timeout above.
            Flowable.just("连接超时")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        public void notifyConnectTimeout(String s) throws Exception {
                            if (swiperListener != null) {
                                swiperListener.onError("-0001", "连接超时");
                            }
                        }
                        @Override
                        public void accept(Object o) throws Exception {
                            notifyConnectTimeout((String) o);
                        }
                    });
        }

        /**
         * 刷卡器 发现设备
         */
        @Override
        public void onDeviceFound(List<BluetoothDevice> list) {
            Logger.e("N58刷卡器：onFindDevices:: " + list);
            List<BluetoothDevice> realDevices = new ArrayList<>();
            for (BluetoothDevice dev : list) {
                // Keeps named devices whose name contains "N58", dropping duplicates only within
                // this batch; a device already in devices from an earlier batch or scan is added
                // again.
                if (dev != null && !TextUtils.isEmpty(dev.getName()) && dev.getName().contains("N58")&&!realDevices.contains(dev)) {
                    realDevices.add(dev);
                    Logger.e("N58刷卡器：onFindDevices:: " + dev.getName());
                    Logger.e("N58刷卡器：onFindDevices:: " + dev.getAddress());
                    devices.add(new BlueDevice(dev.getName(), dev.getAddress(),dev));
                }
            }
            // Each batch triggers onScanOver with the whole devices list, even when this batch
            // added nothing.
            Flowable.just(list)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        public void notifyScanOver(List<BluetoothDevice> s) throws Exception {
                            if (blueScanListener != null) {
                                blueScanListener.onScanOver(devices);
                            }
                        }
                        @Override
                        public void accept(Object o) throws Exception {
                            notifyScanOver((List<BluetoothDevice>) o);
                        }
                    });
        }


        @Override
        public void onError(final int errorCode, final String errorMessage) {
            Logger.e("N58刷卡器：onYJEMVError: errorCode: " + errorCode + " errorMessage: " + errorMessage);
            // Unlike the K205, the library's own errorMessage reaches the caller unchanged, with
            // the code as a decimal string.
            Flowable.just(errorMessage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        public void notifyError(String s) throws Exception {
                            if (swiperListener != null) {
                                swiperListener.onError(String.valueOf(errorCode), errorMessage);
                            }
                        }
                        @Override
                        public void accept(Object o) throws Exception {
                            notifyError((String) o);
                        }
                    });
        }

        @Override
        public void onTransactionResult(String cardNumber, String ecnSN, final String data) {
            Logger.e("N58刷卡器：onGetTrackData");
            Flowable.just(data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        public void notifyResult(String s) throws Exception {
                            if(swiperListener!=null){
                                swiperListener.onResult(cardNumber,data,ecnSN);
                            }
                        }

                        @Override
                        public void accept(Object o) throws Exception {
                            notifyResult((String) o);
                        }
                    });
        }

        /**
         * 刷卡取消
         */
        @Override
        public void onCancel() {
            Logger.e("N58刷卡器：onSwiperCardCancel:: ");
            if (swiperListener != null) {
                // Cancellation reaches the caller as onStart, the same call stop() ends with.
                swiperListener.onStart();
            }
        }
        /*
         * 刷卡器 返回卡号
         */
        @Override
        public void onCardNumber(String cardNo) {
            Logger.e("N58刷卡器：onBackCardNo:: ");
            if (swiperListener != null) {
                swiperListener.onBackCardNo(cardNo);
            }
        }
    };


    @Override
    public void stopScan() {
        // Has no null check, so init() must have run before this is called.
        swipeController.resetDevice();
    }

    @Override
    public long getScanTimeout() {
        // Fixed at 30; scan() in this class waits on getConnectTimeout() instead.
        return 30L;
    }
}
