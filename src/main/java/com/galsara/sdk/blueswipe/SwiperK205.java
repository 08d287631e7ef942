/*
 * Drives a K205 Bluetooth card reader through the library's SwipeController and adapts it to the
 * AbsSwiper interface. init() must run first: it gets the controller and registers the listener
 * field, and most methods skip their controller call while swipeController is null. Calls such as
 * scan, connect, pay and close go to the controller, and its answers come back later through
 * listener. listener turns them into calls on blueScanListener, blueConnectListener or
 * swiperListener, sometimes after moving to the Android main thread with RxJava. It shares
 * devices, deviceAddress, deviceName and the three listener references with AbsSwiper, and each
 * public method stores its listener before acting.
 */
package com.galsara.sdk.blueswipe;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.obmelio.libflm.api.InitDeviceResult;
import com.obmelio.libflm.api.ResetMasterKeyResult;
import com.obmelio.libflm.api.SwipeController;
import com.obmelio.libflm.api.SwipeControllerListener;
import com.obmelio.libflm.api.TransType;
import com.obmelio.libflm.impl.SwipeControllerImpl;
import com.obmelio.libflm.model.DeviceInfo;
import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.BlueScanListener;
import com.galsara.sdk.blueswipe.base.SwiperListener;
import com.galsara.sdk.utils.MoneyEncoder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SwiperK205 extends AbsSwiper {
    /**
     * Set only by init(), and null until then, which is why most methods below check it before
     * use.
     */
    private SwipeController swipeController;
    private String swiperName;

    /**
     * Only the K205 branch of the constructor writes this, and it writes an equal single-entry
     * array; any other Swiper value keeps this initial one.
     */
    private String[] supportedModels = {"K205"};

    /**
     * Only the swiper's name is copied here; the controller is created later, in init().
     */
    public SwiperK205(Swiper swiper) {
        this.swiperName = swiper.getName();
        switch (swiper) {
            case K205:
                supportedModels = new String[]{"K205"};
                break;
        }
    }

    @Override
    protected void init() {
        swipeController = SwipeControllerImpl.getInstance(Utils.getContext());
        // Registering listener here is what routes every device event to the callbacks defined
        // below.
        swipeController.setListener(listener);
    }

    @Override
    public void pay(String cardNumer, String ecnSn, String amount, SwiperListener callback) {
        // Stored first because the results of the transaction started below arrive through
        // listener, which reads swiperListener.
        this.swiperListener=callback;
        // The amount is normalised to yuan, then scaled to fen in decimal and rounded to a whole
        // fen. For example "12.34" becomes 1234.
        String yuan = MoneyEncoder.transferToYuan(amount);
        // The arithmetic is exact decimal, not floating point, so "0.125" gives 12.500, which
        // HALF_UP rounds to 13 fen. A non-numeric yuan string makes the BigDecimal constructor
        // throw NumberFormatException before any thread starts.
        BigDecimal fen = new BigDecimal(yuan.trim()).multiply(new BigDecimal(100));
        final long amountFen = fen.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();

        // startTransaction runs on a new thread, so pay returns without waiting for it; card data,
        // errors and cancellation come back through listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                swipeController.startTransaction(cardNumer,ecnSn,amountFen,TransType.CONSUME,60);
            }
        }).start();

    }

    @Override
    public void swipe(SwiperListener listener) {
        this.swiperListener=listener;
        if (swipeController!=null){
            // Only the listener is stored and the controller released; no card read or transaction
            // is started by this method.
            swipeController.release();
        }
    }


    @Override
    public void stop() {
        if (swipeController!=null){
            // The device info answer arrives in listener.onDeviceInfo. swiperListener.onStart is
            // called afterwards even when no controller exists.
            swipeController.queryDeviceInfo();
        }
        if (swiperListener != null) {
            swiperListener.onStart();
        }
    }

    @Override
    public void cancel() {
        // subscribeOn(io) only moves the emission of the single string, and observeOn delivers it
        // on the main thread, where stopScan is called; there is no null check, so init() must
        // have run.
        Flowable.just("开始获取设备信息")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void logAndStopScan(String s) throws Exception{
                        Logger.e("@swiper:"+s);
                        swipeController.stopScan();
                    }
                    @Override
                    public void accept(Object o) throws Exception {
                        logAndStopScan((String) o);
                    }
                });

    }

    @Override
    public boolean close() {
        if(swipeController!=null){
            // readCard is issued before cancelOperation, and the method returns true whether or
            // not a controller exists.
            swipeController.readCard();
            swipeController.cancelOperation();
        }
        return true;
    }

    @Override
    public boolean connect(BlueDevice device, BlueConnectListener connectListener) {
        this.blueConnectListener=connectListener;
        if(swipeController!=null){
            // The return value is always false; whether the link came up is reported later through
            // listener.onConnected.
            swipeController.connectDevice(device.getDevice());
        }
        return false;
    }

    @Override
    public void scan(BlueScanListener scanListener) {
        this.blueScanListener = scanListener;
        // Clearing here means each scan starts with an empty list, so the empty check in the timer
        // below sees only this scan's finds.
        devices.clear();
        if(swipeController!=null){
            swipeController.setWorkMode(5);
        }
        // Flowable.timer emits a single 0L after getConnectTimeout() seconds, and the search is
        // ended at that point whether or not devices were found.
        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        stopScanAndCheck((Long) o);
                    }
                    public void stopScanAndCheck(Long tick) throws Exception {
                        // No null check here: the timer firing before init() has set
                        // swipeController would throw.
                        swipeController.cancelOperation();

                        if (blueScanListener != null) {
                            // onScanFailed fires only when nothing matching K205 was added since
                            // the scan began; otherwise the list has already gone out through
                            // onScanOver.
                            if (devices != null && devices.size() == 0) {
                                // 搜索不到所有的蓝牙设备
                                blueScanListener.onScanFailed();
                            }
                        }
                    }
                });
    }

    //读卡器操作回调
    SwipeControllerListener listener = new SwipeControllerListener() {
        // 只在第一次获取到设备信息时回调
        private int infoCount = 0;
        /**
         * 刷卡器 链接成功
         */
        @Override
        public void onConnected() {
            Logger.e("K205刷卡器：onDeviceConnected:连接成功 ");
            // setScanning(true) on connect and setScanning(false) on disconnect keep the flag
            // passed to the base class in step with the link state.
            setScanning(true);
            if (blueConnectListener != null) {
                blueConnectListener.onConnected();
            }
        }
        /**
         * 刷卡器 断开链接
         */
        @Override
        public void onDisconnected() {
            Logger.e("K205刷卡器：onDeviceDisConnected:设备已断开! ");
            setScanning(false);
            // A disconnect is reported to the swipe caller as onComplete; blueConnectListener is
            // not told.
            if (swiperListener != null) {
                swiperListener.onComplete();
            }
        }
        /**
         * 刷卡器 发现设备
         */
        @Override
        public void onDevicesFound(List<BluetoothDevice> list) {
            Logger.e("K205刷卡器：onFindDevices:: " + list);
            List<BluetoothDevice> realDevices = new ArrayList<>();
            for (BluetoothDevice dev : list) {
                // Keeps only named devices whose name contains "K205". Duplicates are dropped
                // within one callback; devices is cleared when a scan starts, so an earlier
                // scan's devices are not listed again.
                if (dev != null && !TextUtils.isEmpty(dev.getName()) && dev.getName().contains("K205")&&!realDevices.contains(dev)) {
                    realDevices.add(dev);
                    Logger.e("K205刷卡器：onFindDevices:: " + dev.getName());
                    Logger.e("K205刷卡器：onFindDevices:: " + dev.getAddress());
                    devices.add(new BlueDevice(dev.getName(), dev.getAddress(),dev));
                }
            }
            // Runs for every batch, even one with no K205 in it, and hands the whole accumulated
            // devices list, not just this batch, to onScanOver on the main thread.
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
        /**
         * 搜索设备超时
         */
        @Override
        public void onScanStarted() {
            Logger.e("K205刷卡器：onDeviceScanTimeout:: ");
            if (swiperListener != null) {
                // This library callback reaches the caller as error code -0002 with the
                // search-timeout text.
                swiperListener.onError("-0002", "搜索超时");
            }
        }
        /**
         * 刷卡器 连接超时
         */
        @Override
        public void onTransactionStart() {
            Logger.e("K205刷卡器：onDeviceConnectTimeout:: 连接超时");
            if (swiperListener != null) {
                // Reported as code -0001, the same code the N58 uses for its connect timeout.
                swiperListener.onError("-0001", "连接超时");
            }
        }
        /**
         * 刷卡器  获取设备信息
         */
        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo) {
            Logger.e("K205刷卡器：onGetDeviceInfo: " + deviceInfo.toString());
            // The PSAM number is stored as deviceAddress and the terminal id as deviceName;
            // hasDeviceAddress() then decides between success and failure.
            deviceAddress = deviceInfo.getPsamNo();
            deviceName = deviceInfo.getTerminalId();
            if (blueConnectListener != null) {
                if (hasDeviceAddress()) {
                    // Nothing in this class resets infoCount, so only the first info with an
                    // address reaches onDeviceInfo per SwiperK205 instance, while each reply
                    // without one reports onConnectFailed.
                    if (++infoCount == 1) {
                        blueConnectListener.onDeviceInfo();
                    }
                } else {
                    blueConnectListener.onConnectFailed();
                }
            }
        }
        @Override
        public void onInitResult(InitDeviceResult initDeviceResult) {
            Logger.e("K205刷卡器：onInitDevice: " );

        }
        /**
         *重置主密钥结果回调
         */
        @Override
        public void onResetKeyResult(ResetMasterKeyResult resetMasterKeyResult) {
            Logger.e("K205刷卡器：onResetMasterKey: " );

        }

        /**
         * 读卡器刷卡错误回调
         * @param i                 错误码
         * @param errMessage        错误信息
         */
        @Override
        public void onError(int i, final String errMessage) {
            Logger.e("K205刷卡器：onYJEMVError: errorCode: " + i + " errorMessage: " + errMessage);
            if (swiperListener != null) {
                // The library's errMessage is only logged; the caller gets the code as a decimal
                // string plus the text from getErrorMessage, so 2003 yields the Bluetooth-off
                // message.
                swiperListener.onError(String.valueOf(i), getErrorMessage(i));
            }
        }

        @Override
        public void onCardData(String ecnSN, String cardNumber, String data) {
            Logger.e("K205刷卡器：onGetTrackData");
                if(swiperListener!=null){
                    // Both magnetic track and IC data reach the caller through onResult with an
                    // empty third argument; ecnSN is not passed on.
                    swiperListener.onResult(cardNumber,data,"");
                }
        }

        @Override
        public void onTrackData(String ecnSN, String cardNumber, String data) {
            Logger.e("K205刷卡器：onYJEMVICData");
            if(swiperListener!=null){
                // Delivered on whatever thread the library calls from, unlike the N58, which moves
                // results to the main thread first.
                swiperListener.onResult(cardNumber,data,"");
            }
        }


        /**
         * 刷卡取消
         */
        @Override
        public void onTransactionEnd() {
            Logger.e("K205刷卡器：onSwipeCardCancelled:: ");
            if (swiperListener != null) {
                // Cancellation reaches the caller as onStart, the same call stop() makes.
                swiperListener.onStart();
            }
        }
        /*
         * 刷卡器 返回卡号
         */
        @Override
        public void onDataReceived(String cardNo) {
            Logger.e("K205刷卡器：onBackCardNo:: ");
            if (swiperListener != null) {
                swiperListener.onBackCardNo(cardNo);
            }
        }
    };
    /**
     * 1001 and 10001 share one text and 1006 and 1009 share another; every unlisted code, negative
     * ones included, gets the default retry message.
     */
    private String getErrorMessage(int code) {
        switch (code) {
            case 1001:
            case 10001:
                return "一般错误";
            case 1002:
                return "读卡号错误";
            case 1003:
                return "读磁道1错误";
            case 1004:
                return "读磁道2错误";
            case 1005:
                return "读磁道3错误";
            case 1006:
                return "请刷IC卡";
            case 1007:
                return "设备正在通信中";
            case 1008:
                return "卡操作错误";
            case 1009:
                return "请刷IC卡";
            case 2000:
                return "交易拒绝";
            case 2001:
                return "服务不允许";
            case 2002:
                return "交易异常";
            case 2003:
                return "蓝牙没有打开";
            case 2004:
                return "交易终止";
            case 2005:
                return "POS设备连接失败";
            case 2006:
                return "连接超时";
            default:
                return "刷卡错误，请您重新刷卡！";
        }
    }



    @Override
    public void stopScan() {
        // Has no null check, so init() must have run before this is called.
        swipeController.cancelOperation();
    }

    @Override
    public long getScanTimeout() {
        // Fixed at 30; scan() in this class waits on getConnectTimeout() instead of this value.
        return 30L;
    }


}
