/*
 * Adapts one vendor's Bluetooth card-reader controller to the AbsSwiper contract. Public calls
 * (scan, connect, pay, swipe, stop, cancel, close) forward to a singleton controller obtained in
 * init(). The controller reports back through one listener, which updates the inherited device
 * list and identity fields and relays events to the scan, connect or swipe listener stored most
 * recently. Errors, card results and the cancel key are re-posted to the Android main thread
 * through a one-item Flowable; the other events reach listeners on the controller's callback
 * thread. init() must run before any other method, since controller is null until then.
 */
package com.galsara.sdk.blueswipe;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.inter.AFSwiperControllerListener;
import com.zenrebex.anf01.lib.inter.CAFSwiperController;
import com.orhanobut.logger.Logger;
import com.galsara.sdk.Utils;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.BlueScanListener;
import com.galsara.sdk.blueswipe.base.SwiperListener;
import com.galsara.sdk.utils.MoneyEncoder;
import com.galsara.sdk.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SwiperAnf extends AbsSwiper {
    /**
     * Device-name prefixes a scanned reader must start with to be reported; the constructor
     * narrows them for G30 and Anf01, and any other Swiper value keeps all three.
     */
    private String[] namePrefixes = new String[]{"AF60", "G30", "AF"};

    private CAFSwiperController controller;
    /**
     * Registered with the controller in init(); each callback reads the listener fields as they
     * are when it fires, so a later scan, connect, pay or swipe call redirects events that are
     * still pending.
     */
    private final AFSwiperControllerListener controllerListener = new AFSwiperControllerListener() {
        @Override
        public void onDeviceScanning() {
        }

        @Override
        public void onDeviceListRefresh(List<AFBleDevice> list) {
            Logger.e("@swiper anf::::::onDeviceListRefresh...." + Thread.currentThread().getName());
            // A fresh list per refresh means devices holds only the latest batch; a null batch
            // still produces an empty list that is passed to onScanOver.
            devices = new ArrayList<>();
            if (list != null) {
                for (AFBleDevice device : list) {
                    // A device is added once for every prefix it matches, e.g. with the default
                    // prefixes a name starting with "AF60" matches both "AF60" and "AF" and is
                    // added twice.
                    for (String name : namePrefixes) {
                        if (StringUtils.allNotEmpty(new String[]{device.getDeviceName(), device.getAddress()})
                                && device.getDeviceName().startsWith(name)) {
                            devices.add(new BlueDevice(device.getDeviceName(), device.getAddress()));
                        }
                    }
                }
            }
            if (blueScanListener != null) {
                blueScanListener.onScanOver(devices);
            }
        }

        @Override
        public void onDeviceConnected() {
            Logger.e("@swiper anf::::::onDeviceConnected...." + Thread.currentThread().getName());
            // The inherited scanning flag is set true on connect and false on connect failure or
            // disconnect, before the listener is told.
            setScanning(true);
            if (blueConnectListener != null) {
                blueConnectListener.onConnected();
            }
        }

        @Override
        public void onDeviceConnectedFailed() {
            Logger.e("@swiper anf::::::onDeviceConnectedFailed...." + Thread.currentThread().getName());
            setScanning(false);
            if (blueConnectListener != null) {
                blueConnectListener.onConnectFailed();
            }
        }

        @Override
        public void onDeviceDisconnected() {
            Logger.e("@swiper anf::::::onDeviceDisconnected...." + Thread.currentThread().getName());
            // From the swiper listener's view a disconnect ends the session with onComplete, not
            // with an error.
            setScanning(false);
            if (swiperListener != null) {
                swiperListener.onComplete();
            }
        }

        @Override
        public void onReturnDeviceInfo(Map<String, String> map) {
            Logger.e("@swiper anf::::::onReturnDeviceInfo...." + Thread.currentThread().getName());
            // Only two keys are read: TERMINALSN becomes deviceName and KSN becomes deviceAddress;
            // other keys are ignored, and a key absent from this map leaves the earlier value in
            // place.
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = map.get(key);
                if ("TERMINALSN".equals(key)) {
                    deviceName = value;
                }
                if ("KSN".equals(key)) {
                    deviceAddress = value;
                }
            }

            if (blueConnectListener != null) {
                // Device info counts as success only when hasDeviceAddress() holds after the map
                // is read; otherwise the connect listener gets onConnectFailed.
                if (hasDeviceAddress()) {
                    blueConnectListener.onDeviceInfo();
                } else {
                    blueConnectListener.onConnectFailed();
                }
            }
        }

        @Override
        public void onWaitingForDevice() {
            Logger.e("@swiper anf:::::onWaitingForDevice...." + Thread.currentThread().getName());
        }

        @Override
        public void onWaitingForCardSwipe() {
        }

        @Override
        public void onDetectedCard() {
        }

        @Override
        public void onDisplayBalance() {
        }

        @Override
        public void onTimeout() {
            Logger.e("@swiper anf::::::onTimeout...." + Thread.currentThread().getName());
            if (swiperListener != null) {
                // No callback is sent on timeout.
            }
        }

        @Override
        public void onError(final int code) {
            Logger.e("@swiper anf::::::onError...." + Thread.currentThread().getName());
            if (swiperListener != null) {
                // The emitted string only carries the subscription; observeOn(mainThread) makes
                // the listener call run on the Android main thread instead of the controller's
                // callback thread.
                Flowable.just("错误").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        swiperListener.onError(String.valueOf(code), errorMessage(code));
                    }
                });
            }
        }

        @Override
        public void onReturnCardNum(final String cardNumber) {
            Logger.e("@swiper anf::::::onReturnCardNum...." + Thread.currentThread().getName());
            if (swiperListener != null) {
                Flowable.just("刷卡成功").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        swiperListener.onBackCardNo(cardNumber);
                    }
                });
            }
        }

        @Override
        public void onReturnCardInfo(final String cardNo, final String cardholder, final String expiry) {
            Logger.e("@swiper anf::::::onReturnCardInfo...." + Thread.currentThread().getName());
            if (swiperListener != null) {
                Flowable.just("刷卡成功").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The listener takes cardholder first, then the card number, then expiry.
                        swiperListener.onResult(cardholder, cardNo, expiry);
                    }
                });
            }
        }

        @Override
        public void onNeedInsertICCard() {
            Logger.e("@swiper anf::::::onNeedInsertICCard...." + Thread.currentThread().getName());
            if (swiperListener != null) {
                // Sent directly on the callback thread with the fixed code "-0011", unlike the
                // card events above.
                swiperListener.onError("-0011", "请您插入IC卡！");
            }
        }

        @Override
        public void onPressCancleKey() {
            Logger.e("@swiper anf::::::onPressCancleKey...." + Thread.currentThread().getName());
            if (swiperListener != null) {
                Flowable.just("用户取消交易").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Checked again because the listener field may have changed between
                        // posting and running on the main thread.
                        if (swiperListener != null) {
                            swiperListener.onStart();
                        }
                    }
                });
            }
        }

        @Override
        public void onDeviceScanStopped() {
            Logger.e("@swiper anf::::::onDeviceScanStopped....1" + Thread.currentThread().getName());
            if (blueScanListener != null) {
                // Failure is reported only when the latest refresh produced an empty list; if
                // devices is null, or still holds devices from an earlier refresh, nothing is
                // reported.
                if (devices != null && devices.size() == 0) {
                    Logger.e("@swiper anf::::::onDeviceScanStopped....2" + Thread.currentThread().getName());
                    blueScanListener.onScanFailed();
                }
            }
        }
    };
    private String swiperName;


    /**
     * swiper must be non-null because getName() runs first; G30 keeps "AF60" and "G30", Anf01
     * keeps only "AF" and clears enabled.
     */
    public SwiperAnf(Swiper swiper) {
        this.swiperName = swiper.getName();
        switch (swiper) {
            case G30:
                this.namePrefixes = new String[]{"AF60", "G30"};
                break;
            case Anf01:
                this.namePrefixes = new String[]{"AF"};
                this.enabled = false;
                break;
        }
    }

    @Override
    protected void init() {
        controller = CAFSwiperController.getInstance(Utils.getContext());
        controller.setM_swiperControllerListener(controllerListener);
    }

    @Override
    public void pay(final String merchantNo, final String terminalNo, final String amount, SwiperListener listener) {
        this.swiperListener = listener;
        // The controller receives the amount only after MoneyEncoder.transferToYuan has converted
        // it.
        final String yuan = MoneyEncoder.transferToYuan(amount);
        // startSwiper runs on a new thread so pay returns at once; results come back through
        // controllerListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 30 from getScanTimeout() serves as the timeout here, in swipe() and in
                // connect().
                controller.startSwiper(merchantNo, terminalNo, yuan, 2, getScanTimeout(), false);
            }
        }).start();
    }

    @Override
    public void swipe(SwiperListener listener) {
        this.swiperListener = listener;
        // Runs on the caller's thread; the card number arrives later through onReturnCardNum.
        controller.getCardNumber((int) getScanTimeout());
    }

    @Override
    public void stop() {
        Logger.e("@swiper anf:::cancelSwiper...." + Thread.currentThread().getName());
        // The listener gets onStart right after cancleTrans, on the caller's thread, without
        // waiting for any controller callback.
        controller.cancleTrans();
        if (swiperListener != null) {
            swiperListener.onStart();
        }
    }

    @Override
    public void cancel() {
        // Requests device info rather than cancelling; subscribeOn(io) then observeOn(mainThread)
        // leaves getDeviceInfo running on the main thread, and the answer arrives in
        // onReturnDeviceInfo.
        Flowable.just("开始获取设备信息").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Logger.e("@swiper:" + s);
                controller.getDeviceInfo();
            }
        });
    }

    @Override
    public boolean close() {
        // Scanning is stopped before disconnecting; true is returned without checking either call.
        controller.stopScan();
        controller.disconnectDevice();
        return true;
    }

    @Override
    public boolean connect(BlueDevice blueDevice, BlueConnectListener listener) {
        this.blueConnectListener = listener;
        // Returns false at once; the outcome arrives later as onConnected or onConnectFailed on
        // the connect listener.
        controller.connectDevice(blueDevice.getAddress(), getScanTimeout());
        return false;
    }


    @Override
    public void scan(final BlueScanListener listener) {
        this.blueScanListener = listener;
        // The scan runs on a new thread for getConnectTimeout(), and a timer of the same number of
        // seconds calls stopScan on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                controller.startScan(null, getConnectTimeout());
            }
        }).start();

        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                controller.stopScan();
            }
        });
    }

    @Override
    public void stopScan() {
        controller.stopScan();
    }


    /**
     * 1001 and 10001 share one message, as do 1006 and 1009; any unlisted code, e.g. 3000, falls
     * through to the generic retry message.
     */
    private String errorMessage(int code) {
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
            case 1009:
                return "请刷IC卡";
            case 1007:
                return "设备正在通信中";
            case 1008:
                return "卡操作错误";
            //交易异常code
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
        }
        return "刷卡错误，请您重新刷卡！";
    }

    @Override
    public long getScanTimeout() {
        return 30L;
    }
}
