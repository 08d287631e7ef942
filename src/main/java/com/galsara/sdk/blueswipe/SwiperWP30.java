/*
 * Adapts a WP30 Bluetooth card reader to the AbsSwiper contract. init obtains the SwiperController
 * singleton and registers one SwiperListener, which turns the controller's callbacks into calls on
 * the scan, connect and swipe listeners held by the base class. scan, connect, pay and swipe start
 * controller work and return at once, and results arrive later through that listener; several of
 * them are first moved onto the Android main thread with RxJava. init must run first: controller
 * is null until then, and stopScan, cancel and the scan timer use it directly.
 */
package com.galsara.sdk.blueswipe;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.zallalin.api.SwiperController;
import com.zallalin.listener.SwiperListener;
import com.zallalin.utils.Device;
import com.zallalin.utils.TransType;
import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.BlueScanListener;
import com.galsara.sdk.config.Params;
import com.galsara.sdk.utils.MoneyEncoder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: WP30蓝牙刷卡器封装类
 */


public class SwiperWP30 extends AbsSwiper {
    private String[] models = {"WP30"};
    private String swiperName;
    private SwiperController controller;

    /**
     * The single callback object handed to the controller in init; every reader event for this
     * instance enters through it.
     */
    SwiperListener listener = new SwiperListener() {

        @Override
        public void onConnected() {
            // setScanning(true) on connect, and setScanning(false) in onDisconnected and close,
            // keep the base class flag in step with the link.
            setScanning(true);

            if (blueConnectListener != null) {
                Logger.e("WP30刷卡器：onDeviceConnected:连接成功 ");
                // The emitted string only acts as a trigger, so that onConnected reaches the
                // connect listener on the main thread.
                Flowable.just("连接成功")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                blueConnectListener.onConnected();
                            }
                        });
            }
        }

        @Override
        public void onDisconnected() {
            //断开连接
            Logger.e("WP30刷卡器：onDeviceDisConnected:设备已断开! ");

            setScanning(false);
            // A disconnect is reported to the swipe listener as completion, not as an error, and
            // this call runs on the controller's callback thread.
            if (swiperListener != null)
                swiperListener.onComplete();

        }

        @Override
        public void onNoDeviceFound() {
            //蓝牙搜索超时后回调
            Logger.e("WP30刷卡器：onDeviceScanTimeout:: ");
            // Scan timeout and connect timeout use the error codes -0002 and -0001, the same codes
            // SwiperYH200 sends for these events.
            if (swiperListener != null)
                swiperListener.onError("-0002", "搜索超时");
        }

        @Override
        public void onDeviceNotConnected() {
            Logger.e("WP30刷卡器：onDeviceConnectTimeout:: 连接超时");
            if (swiperListener != null)
                swiperListener.onError("-0001", "连接超时");
            //连接超时后回调
        }

        @Override
        public void onDevicesFound(final List<BluetoothDevice> list) {
            Logger.e("wp3刷卡器：onFindDevices:: " + list);
            //蓝牙搜索成功后回调
            for (BluetoothDevice b : list
                    ) {
                // Keeps only named devices whose name contains "WP30" and that are not yet in
                // foundDevices. BluetoothDevice equality compares addresses, so if the same reader
                // arrives in two batches only the first copy is added to devices.
                if (b != null && !TextUtils.isEmpty(b.getName())
                        && b.getName().contains("WP30")
                        && !foundDevices.contains(b)) {
                    foundDevices.add(b);
                    Logger.e("WP30刷卡器：onFindDevices:: " + b.getName());
                    Logger.e("WP30刷卡器：onFindDevices:: " + b.getAddress());
                    devices.add(new BlueDevice(b.getName(), b.getAddress(), b));
                }
            }

            // onScanOver can fire once per batch, each time with the whole growing list. An empty
            // result is left to the timer set up in scan.
            if (devices.size() > 0) {
                if (blueScanListener != null)
                    blueScanListener.onScanOver(devices);
            }
        }

        @Override
        public void onError(final int errorCode, final String errorMessage) {
            //EMV出错
            Logger.e("WP30刷卡器：onYJEMVError: errorCode: " + errorCode + " errorMessage: " + errorMessage);
            // The integer code becomes a string, for example 2003 becomes "2003". The message is
            // passed through unchanged and delivered on the main thread.
            Flowable.just("刷卡失败")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (swiperListener != null)
                                swiperListener.onError(String.valueOf(errorCode), errorMessage);
                        }
                    });
        }

        @Override
        public void onTransactionData(final String cardNumber, final String track21,
                                   final String txData, final boolean flag) {//===> 刷卡获取轨道数据
            Log.e("=====", "=====是否免密：" + flag);
            Logger.e("WP30刷卡器：onGetTrackData: ");
            if (swiperListener != null)
                Flowable.just("刷卡成功")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The argument order differs from this callback's own order:
                                // txData goes second and track21 third.
                                swiperListener.onResultWithFlag(cardNumber, txData, track21, flag);
                            }
                        });
        }

        @Override
        public void onSwipeCancelled() {
            Logger.e("WP30刷卡器：onSwipeCardCancelled:: ");
            // A cancelled swipe is reported through onStart, the same call that stop makes, not
            // through onError.
            if (swiperListener != null)
                swiperListener.onStart();
        }

        @Override
        public void onCardNumberRead(String s) {
            //成功获取卡号回调函数
            Logger.e("WP30刷卡器：onBackCardNo:: ");
            // The card number in s is handed to the swipe listener on the main thread.
            Flowable.just(s)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (swiperListener != null)
                                swiperListener.onBackCardNo(s);
                        }
                    });

        }


        // The callbacks below have empty bodies, so these events are dropped.
        @Override
        public void onSwipeStart() {
        }

        @Override
        public void onCardRead(String cardHolder, String cardNumber, String expiryDate, boolean iccCard) {
        }

        @Override
        public void onDataReceived(String msg) {
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public void connectDevice(boolean connected, String detail) {
        }
    };


    /**
     * Only records the name and creates the dedup list. The controller is not obtained until init
     * runs.
     */
    public SwiperWP30(Swiper swiper) {
        swiperName = swiper.getName();
        foundDevices = new ArrayList<BluetoothDevice>();
        switch (swiper) {
            case WP30:
                models = new String[]{"WP30"};
                break;
        }
    }

    /**
     * Raw devices already reported in the current scan, used only for de-duplication; scan clears
     * it together with devices.
     */
    private List<BluetoothDevice> foundDevices;

    @Override
    protected void init() {
        // Idempotent: only the first call fetches the singleton and registers the listener, so
        // later calls don't register it a second time.
        if (controller == null) {
            controller = SwiperController.getInstance(Utils.getContext());
            //设置传递回调监听器
            controller.setListener(listener);
        }


    }

    /**
     * The listener is stored before the transaction starts so that onTransactionData and onError
     * can reach it. Parsing and startTransaction run on a new thread. An empty or unparseable
     * amount starts no transaction and produces no callback.
     */
    @Override
    public void pay(final String orderId, final String terminalId, final String amount,
                    com.galsara.sdk.blueswipe.base.SwiperListener listener) {
        swiperListener = listener;
        final String amountYuan = MoneyEncoder.transferToYuan(amount);
        new Thread() {
            @Override
            public void run() {
                Double temp = 0.0;
                try {
                    if (!TextUtils.isEmpty(amountYuan)) {
                        temp = Double.valueOf(amountYuan);
                        // The Double parsed from amountYuan is passed with TransType.PAY and the
                        // literal arguments 20 and false; the outcome comes back through
                        // onTransactionData or onError.
                        controller.startTransaction(orderId,terminalId,temp,TransType.PAY,20,false);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Stores the listener and calls controller.release on a background thread. If init has not
     * run, only the listener is stored.
     */
    @Override
    public void swipe(com.galsara.sdk.blueswipe.base.SwiperListener listener) {
        swiperListener = listener;
        if (controller != null){
            new Thread() {
                @Override
                public void run() {
                    controller.release();
                }
            }.start();
        }

    }

    @Override
    public void stop() {
        //取消交易
        Logger.e("WP30刷卡器：取消交易! " + Params.isChange);
        // Params.isChange only changes what is logged here. The listener's onStart is called
        // synchronously whether or not a controller exists.
        if (controller != null) {
            controller.notifyNoDevices();
            if (Params.isChange) {
                Logger.e("WP30刷卡器：需要断开连接");
            }
        }

        if (swiperListener != null)
            swiperListener.onStart();
    }

    /**
     * Reads the device on the main thread. A null Device leaves the earlier deviceAddress and
     * deviceName in place. If either is empty, error -0013 is sent and the connect listener gets
     * nothing; otherwise hasDeviceAddress chooses between onDeviceInfo and onConnectFailed.
     */
    @Override
    public void cancel() {
        //查询设备信息
        Flowable.just("开始获取设备信息")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Device device = controller.getDevice();
                        if (device != null) {
                            deviceAddress = device.getDeviceMac();
                            deviceName = device.getDeviceType();
                        }

                        if (TextUtils.isEmpty(deviceAddress) ||
                                TextUtils.isEmpty(deviceName)) {
                            if (swiperListener != null)
                                swiperListener.onError("-0013", "sdk：没有获取WP30刷卡器的终端ID");
                            return;
                        }
                        if (blueConnectListener != null) {
                            if (hasDeviceAddress()) {
                                blueConnectListener.onDeviceInfo();
                            } else {
                                blueConnectListener.onConnectFailed();
                            }
                        }
                    }
                });

    }


    /**
     * Returns true even when controller is null; in that case the scanning flag is left as it was.
     */
    @Override
    public boolean close() {
        if (controller != null) {
            controller.reset();
            setScanning(false);
        }
        return true;
    }

    /**
     * The return value is always false; success is reported later through the listener's
     * onConnected. Without a controller nothing is attempted and no callback follows.
     */
    @Override
    public boolean connect(final BlueDevice device, BlueConnectListener connectListener) {
        blueConnectListener = connectListener;
        if (controller != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    controller.connectDevice(device.getDevice());
                }
            }).start();
        }
        return false;
    }

    /**
     * Both lists are cleared so that de-duplication starts fresh. setRetryCount(5) runs on its own
     * thread.
     */
    @Override
    public void scan(BlueScanListener scanListener) {
        blueScanListener = scanListener;
        devices.clear();
        foundDevices.clear();
        if (controller != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    controller.setRetryCount(5);
                }
            }).start();
        }
        // After getConnectTimeout() seconds the timer stops the controller. It calls onScanFailed
        // only when no WP30 device was found, because any find was already reported through
        // onScanOver.
        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        controller.stop();
                        if (blueScanListener != null && devices != null && devices.size() == 0)
                            //如果当前扫到的设备为零，直接回调失败
                            blueScanListener.onScanFailed();
                    }
                });
    }

    /**
     * Requires init to have run, because controller is used without a check.
     */
    @Override
    public void stopScan() {
        controller.stop();
    }



    /**
     * Fixed value supplied to the base class.
     */
    @Override
    public long getScanTimeout() {
        return 30;
    }

}
