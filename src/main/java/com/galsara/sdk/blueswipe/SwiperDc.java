/*
 * Adapts a Bluetooth card-reader controller to the AbsSwiper contract. Callers scan, connect, then
 * read device info, pay or read a card number. Each request goes to the CDCSwiperController, and
 * results come back through the single controllerListener, which turns them into BlueScanListener,
 * BlueConnectListener and SwiperListener calls. The listener fields are overwritten by the latest
 * scan, connect, pay or swipe call, so events reach only the most recent caller. init must run
 * first, because it fetches the controller and registers the listener.
 */
package com.galsara.sdk.blueswipe;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.inter.CDCSwiperController;
import com.zaldalia.p27.lib.inter.DCSwiperControllerListener;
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

public class SwiperDc extends AbsSwiper {
    /**
     * Name prefixes a scanned device must start with to be listed; it stays empty for Swiper
     * values other than P27 and P8, so such instances list no devices.
     */
    private String[] namePrefixes = new String[0];

    private CDCSwiperController controller;

    /**
     * Set only for P8; it makes pay use the startSwiper overload that takes the extra "P84"
     * argument.
     */
    private boolean p8Mode = false;
    private String swiperName;

    public SwiperDc(Swiper swiper) {
        swiperName = swiper.getName();
        Logger.e("DC的name" + swiperName);
        // enabled is a base-class field; P27 sets it false and P8 true, while other Swiper values
        // leave it, p8Mode and the prefixes at their defaults.
        switch (swiper) {
            case P27:
                this.namePrefixes = new String[]{"P27", "YJ"};
                enabled = false;
                break;
            case P8:
                p8Mode = true;
                this.namePrefixes = new String[]{"P84", "WM31"};
                enabled = true;
                break;
        }
    }

    /**
     * Single callback sink for the controller, registered in init; each event is logged and, when
     * the matching listener field is set, forwarded to it.
     */
    DCSwiperControllerListener controllerListener = new DCSwiperControllerListener() {
        @Override
        public void onDeviceScanning() {
            Logger.e("@swiperP27::onDeviceScanning....搜索设备中……");
        }

        @Override
        public void onDeviceListRefresh(List<DcBleDevice> list) {
            Logger.e("@swiperP27::onDeviceListRefresh....");
            // devices is rebuilt on every refresh, so it holds only the latest filtered result. A
            // device is kept when it has both a name and an address and its name starts with a
            // prefix; for P8, a device named P84-0001 matches "P84". If the controller passes
            // null, devices ends empty and onScanOver is not called, which leaves the timer in
            // scan to report onScanFailed.
            devices = new ArrayList<>();
            if (list != null) {
                for (DcBleDevice device : list) {
                    for (String name : namePrefixes) {
                        Logger.e("@swiperP27::onDeviceListRefresh....11111" + device.getDeviceName());
                        if (StringUtils.allNotEmpty(new String[]{device.getDeviceName(), device.getAddress()})
                                && device.getDeviceName().startsWith(name)) {
                            devices.add(new BlueDevice(device.getDeviceName(), device.getAddress()));
                        }
                    }
                }
                if (blueScanListener != null) {
                    blueScanListener.onScanOver(devices);
                }
            }
        }

        @Override
        public void onDeviceConnected() {
            Logger.e("@swiperP27::onDeviceConnected....");
            // The scanning flag is set true on connection and false on connect failure or
            // disconnect, before the listener is notified.
            setScanning(true);
            if (blueConnectListener != null) {
                blueConnectListener.onConnected();
            }
        }

        @Override
        public void onDeviceConnectedFailed() {
            Logger.e("@swiperP27::onDeviceConnectedFailed....");
            setScanning(false);
            if (blueConnectListener != null) {
                blueConnectListener.onConnectFailed();
            }
        }

        @Override
        public void onDeviceDisconnected() {
            Logger.e("@swiperP27::onDeviceDisconnected....");
            // A disconnect is reported to the swipe listener as completion, not as an error.
            setScanning(false);
            if (swiperListener != null) {
                swiperListener.onComplete();
            }
        }

        @Override
        public void onWaitingForDevice() {
            Logger.e("@swiperP27::onWaitingForDevice....");
        }

        @Override
        public void onReturnDeviceInfo(Map<String, String> map) {
            Logger.e("@swiperP27::onReturnDeviceInfo....");
            // TERMINALSN overwrites deviceName and KSN overwrites deviceAddress; other keys are
            // only logged. The base-class hasDeviceAddress check then chooses onDeviceInfo, or
            // reports the reply to the connect listener as a failed connection.
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = map.get(key);
                Logger.e("@swiper:onGetDeviceInfo=====" + key + ":" + value);
                if ("TERMINALSN".equals(key)) {
                    deviceName = value;
                }
                if ("KSN".equals(key)) {
                    deviceAddress = value;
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
        public void onWaitingForCardSwipe() {
            Logger.e("@swiperP27::onWaitingForCardSwipe....");
        }

        @Override
        public void onTimeout() {
            Logger.e("@swiperP27::onTimeout....");
            if (swiperListener != null) {
                // Timeouts use the fixed code -0001, separate from the numeric codes passed to
                // onError.
                swiperListener.onError("-0001", "连接超时，请重试");
            }
        }

        @Override
        public void onError(final int code) {
            Logger.e("@swiperP27::onError...." + Thread.currentThread().getName());
            if (swiperListener != null) {
                // Whatever thread the controller calls from, the error reaches the listener on the
                // Android main thread, with its text taken from errorMessage.
                Flowable.just("错误").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        swiperListener.onError(String.valueOf(code), errorMessage(code));
                    }
                });
            }
        }

        @Override
        public void onReturnCardInfo(final String cardNo, final String cardholder, String s) {
            Logger.e("@swiperP27::onReturnCardInfo....");
            if (swiperListener != null) {
                // onResult receives the holder first, then the card number, and an empty string in
                // place of this callback's third argument.
                swiperListener.onResult(cardholder, cardNo, "");
            }
        }

        @Override
        public void onReturnCardNum(String cardNum) {
            Logger.e("@swiperP27::onReturnCardNum....");
            if (swiperListener != null) {
                // Delivers the result of the getCardNumber request made in swipe.
                swiperListener.onBackCardNo(cardNum);
            }
        }

        @Override
        public void onPressCancleKey() {
            Logger.e("@swiperP27::onPressCancleKey....");
            if (swiperListener != null) {
                // A cancel-key press on the device resets the listener with onStart, the same call
                // that stop makes.
                swiperListener.onStart();
            }
        }

        @Override
        public void onDetectedCard() {
            Logger.e("@swiperP27::onDetectedCard....检测到银行卡");
        }

        @Override
        public void onNeedInsertICCard() {
            Logger.e("@swiperP27::onNeedInsertICCard....");
            if (swiperListener != null) {
                // Uses the fixed code -0011 to ask the user to insert an IC card.
                swiperListener.onError("-0011", "请您插入IC卡！");
            }
        }

        @Override
        public void onDeviceScanStopped() {

        }
    };

    @Override
    public void pay(final String merchantNo, final String terminalNo, String amount, SwiperListener listener) {
        this.swiperListener = listener;
        // The amount is converted with MoneyEncoder.transferToYuan before it is sent. startSwiper
        // runs on a fresh thread rather than the caller's, and its results arrive through listener
        // callbacks such as onReturnCardInfo or onError.
        final String yuan = MoneyEncoder.transferToYuan(amount);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (p8Mode) {
                    controller.startSwiper(merchantNo, terminalNo, yuan, 2, 30L,
                            "P84", false);
                } else {
                    controller.startSwiper(merchantNo, terminalNo, yuan, 2, 30L, false);
                }
            }
        }).start();
    }

    @Override
    public void stop() {
        Logger.e("@swiperP27::cancelSwiper....");
        // Cancels the controller's current transaction and resets the listener with onStart
        // immediately, without waiting for a controller callback.
        controller.cancleTrans();
        if (swiperListener != null) {
            swiperListener.onStart();
        }
    }

    @Override
    public void swipe(SwiperListener listener) {
        this.swiperListener = listener;
        // Asks the controller for a card number, passing 10 as its argument; the number comes back
        // in onReturnCardNum.
        controller.getCardNumber(10);
    }

    @Override
    public void cancel() {
        // Schedules a controller getDeviceInfo call on the main thread. The reply arrives in
        // onReturnDeviceInfo, which updates deviceName and deviceAddress and notifies the connect
        // listener.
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
        // Stops any scan before disconnecting; the return value is always false.
        controller.stopScan();
        controller.disconnectDevice();
        return false;
    }

    @Override
    public boolean connect(BlueDevice blueDevice, BlueConnectListener listener) {
        this.blueConnectListener = listener;
        // Connects by the device address, passing getScanTimeout (20) as the controller's timeout
        // argument. The outcome arrives later via onDeviceConnected or onDeviceConnectedFailed,
        // and the return value is always false.
        controller.connectDevice(blueDevice.getAddress(), (int) getScanTimeout());
        return false;
    }

    @Override
    public void scan(final BlueScanListener listener) {
        this.blueScanListener = listener;
        // startScan runs on its own thread with 15 as the controller's duration argument, while a
        // separate timer of getConnectTimeout seconds (5) stops the scan on the main thread. If
        // the latest refresh left devices empty, onScanFailed is reported then; if devices is
        // still null because no refresh arrived, nothing is reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                controller.startScan(null, 15L);
            }
        }).start();
        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                controller.stopScan();
                if (blueScanListener != null) {
                    if (devices != null && devices.size() == 0) {
                        blueScanListener.onScanFailed();
                    }
                }
            }
        });
    }

    @Override
    public void stopScan() {
        controller.stopScan();
    }

    @Override
    protected void init() {
        // controller stays null until this runs, so any other method called before init fails; it
        // takes the instance from CDCSwiperController.getInstance for the app context and
        // registers controllerListener on it.
        controller = CDCSwiperController.getInstance(Utils.getContext());
        controller.setM_swiperControllerListener(controllerListener);
    }


    private String errorMessage(int code) {
        // Maps controller error codes to user-facing messages; 1009 shares the IC-card message
        // with DCSWIPER_ERROR_SWIPER_IC, and any unlisted code yields an empty string.
        String message = "";

        switch (code) {
            case CDCSwiperController.DCSWIPER_ERROR_FAILED:
                message = "一般错误";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_READ_CARDNUMBER:
                message = "读卡号错误";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_READ_TRACK1:
                message = "读磁道1错误";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_READ_TRACK2:
                message = "读磁道2错误";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_READ_TRACK3:
                message = "读磁道3错误";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_SWIPER_IC:
            case 1009:
                message = "请刷IC卡";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_TRANSMITING:
                message = "设备正在通信中";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_OPERATE_CARD:
                message = "卡操作错误";
                break;
            //交易异常code
            case CDCSwiperController.DCSWIPER_ERROR_TRANS_REFUSE:
                message = "交易拒绝";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW:
                message = "服务不允许";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_TRANS_EXCEPTION:
                message = "交易异常";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_BLT_SERVICE_DONT_USE:
                message = "蓝牙没有打开";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_TRANS_STOP:
                message = "交易终止";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_POS_NO_REALLY:
                message = "POS设备连接失败";
                break;
            case CDCSwiperController.DCSWIPER_ERROR_POS_TIME_OUT:
                message = "连接超时";
                break;
            default:
                message = "";
        }
        return message;
    }

    @Override
    public long getScanTimeout() {
        // Value that connect passes as the connectDevice timeout argument.
        return 20;
    }

    @Override
    public long getConnectTimeout() {
        // Number of seconds the timer in scan waits before it stops the scan.
        return 5;
    }
}
