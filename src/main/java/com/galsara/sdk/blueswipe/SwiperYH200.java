/*
 * Adapts a YH200 Bluetooth card reader to AbsSwiper through YHSwiperController and one
 * IYHPosManagerDelegate registered in init. The delegate callbacks are used by what they report,
 * not by their names: onOpened is the successful connection, onConnected the scan timeout,
 * onStarted the connect timeout and onFinished the cancellation. Most callbacks post to the base
 * class listeners on the main thread through RxJava; onOpened and the success path of onDeviceInfo
 * call them directly. The connected flag and infoCount stop repeated callbacks from reaching the
 * listeners. deviceName and deviceAddress are filled from device info and checked with
 * hasDeviceAddress. init must run before pay, cancel, scan or stopScan.
 */
package com.galsara.sdk.blueswipe;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.yh200.flm.YHController.YHSwiperController;
import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.yhEnum.TransType;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Description: 蓝牙刷卡器封装类
 */


public class SwiperYH200 extends AbsSwiper {
    private String[] models = {"YH200"};
    private YHSwiperController controller;
    private String swiperName;
    /**
     * Raw devices already accepted during the current scan; scan clears it.
     */
    private List<BluetoothDevice> foundDevices;
    /**
     * Guards onDeviceConnected against repeated callbacks. onClosed resets it, so each new
     * connection is reported once.
     */
    private boolean connected = false;
    /**
     * The delegate keeps infoCount as its own state, which lasts as long as this SwiperYH200
     * instance.
     */
    IYHPosManagerDelegate delegate = new IYHPosManagerDelegate() {
        @Override
        public void onOpened() {
            if (connected) {
                return;
            }
            connected = true;
            setScanning(true);
            if (blueConnectListener != null) {
                Logger.e("YH200刷卡器：设备连接成功! ");
                blueConnectListener.onConnected();
                // The reset is skipped when no connect listener is set, yet connected and the
                // scanning flag are still set in that case.
                controller.reset();
            }

        }

        @Override
        public void onClosed() {
            //断开连接
            Logger.e("YH200刷卡器：onDeviceDisConnected:设备已断开! ");
            // Clearing the flag lets the next onOpened report a new connection.
            connected = false;

            setScanning(false);
            if (swiperListener != null) {
                Flowable.just("断开连接")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                swiperListener.onComplete();
                            }
                        });
            }
        }

        // In this delegate, onConnected reports a scan timeout (-0002), not a connection.
        @Override
        public void onConnected() {
            //蓝牙搜索超时后回调
            Logger.e("YH200刷卡器：onDeviceScanTimeout:: ");
            if (swiperListener != null) {
                Flowable.just("搜索超时")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                swiperListener.onError("-0002", "搜索超时");
                            }
                        });

            }
        }

        // onStarted is treated as a connect timeout and reported as -0001.
        @Override
        public void onStarted() {
            //连接超时后回调
            Logger.e("YH200刷卡器：onDeviceConnectTimeout:: 连接超时");
            if (swiperListener != null) {
                Flowable.just("连接超时")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                swiperListener.onError("-0001", "连接超时");
                            }
                        });
            }
        }

        @Override
        public void onDevicesFound(final List<BluetoothDevice> list) {
            Logger.e("YH200刷卡器：onFindDevices:: " + list);
            //蓝牙搜索成功后回调
            for (BluetoothDevice b : list
                    ) {
                // Same filter as in SwiperWP30: a non-empty name containing "YH200", and no device
                // already seen, compared by address.
                if (b != null
                        && !TextUtils.isEmpty(b.getName())
                        && b.getName().contains("YH200")
                        && !foundDevices.contains(b)) {
                    foundDevices.add(b);
                    Logger.e("YH200刷卡器：onFindDevices:: " + b.getName());
                    Logger.e("YH200刷卡器：onFindDevices:: " + b.getAddress());
                    devices.add(new BlueDevice(b.getName(), b.getAddress(), b));
                }
            }
            // Unlike in SwiperWP30, onScanOver is posted after every batch, even when devices is
            // still empty. The emitted list is never read and only triggers the post.
            Flowable.just(list)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<BluetoothDevice>>() {
                        @Override
                        public void accept(List<BluetoothDevice> bluetoothDevices) throws Exception {
                            if (blueScanListener != null) {
                                blueScanListener.onScanOver(devices);
                            }
                        }
                    });


        }

        // A cancelled swipe is reported through onStart on the main thread.
        @Override
        public void onFinished() {
            Logger.e("YH200刷卡器：onSwipeCardCancelled:: ");
            if (swiperListener != null) {
                Flowable.just("取消交易")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                swiperListener.onStart();
                            }
                        });

            }
        }

        // The listener receives cardNumber first and data second.
        @Override
        public void onCardData(final String ecnSn, final String cardNumber, final String data) {
            //刷卡成功后返回数据
            Logger.e("YH200刷卡器：onGetTrackData");
            if (swiperListener != null) {
                Flowable.just("刷卡成功")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The third argument is always empty; the ecnSn value is not
                                // passed on.
                                swiperListener.onResult(cardNumber, data, "");
                            }
                        });
            }
        }

        @Override
        public void onCardNumber(final String cardNo) {
            Logger.e("YH200刷卡器：onBackCardNo:: ");
            if (swiperListener != null) {
                Flowable.just("获取卡号")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                swiperListener.onBackCardNo(cardNo);
                            }
                        });
            }
        }

        @Override
        public void onCheckResult(boolean b) {

        }

        // The value for "terminalId" goes to deviceName and the value for "psamNo" to
        // deviceAddress. A key that is missing leaves the earlier value in place.
        @Override
        public void onDeviceInfo(Map<String, String> map) {
            Logger.e("YH200刷卡器：获取设备信息 ");
            for (String _key : map.keySet()) {
                String _value = map.get(_key);
                if ("terminalId".equals(_key)) {
                    deviceName = _value;
                }
                if ("psamNo".equals(_key)) {
                    deviceAddress = _value;
                }
            }
            // If either value is empty, error -0013 is posted and the method returns before the
            // connect listener is told anything.
            if (TextUtils.isEmpty(deviceAddress) ||
                    TextUtils.isEmpty(deviceName)) {
                Flowable.just("获取设备信息失败")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (swiperListener == null) {
                                    return;
                                }
                                swiperListener.onError("-0013", "sdk：没有获取YH200刷卡器的终端ID");
                            }
                        });
                return;
            }

            if (blueConnectListener != null) {
                if (hasDeviceAddress()) {
                    // Only the first successful report reaches onDeviceInfo, because infoCount is
                    // never reset. For example, when swipe queries twice, the second call raises
                    // infoCount to 2 and sends nothing. onConnectFailed is not limited in this
                    // way.
                    infoCount++;
                    if (infoCount==1){
                        blueConnectListener.onDeviceInfo();
                    }
                } else {
                    blueConnectListener.onConnectFailed();
                }
            }
        }

        int infoCount = 0;

        @Override
        public void onError(final int i, final String s) {

            Logger.e("YH200刷卡器：onYJEMVError: errorCode: " + i + " errorMessage: " + s);
            if (swiperListener != null) {
                Flowable.just("刷卡错误")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s1) throws Exception {
                                // The SDK's own message s is only logged; the text sent to the
                                // listener comes from getErrorMessage.
                                swiperListener.onError(String.valueOf(i), getErrorMessage(i));
                            }
                        });
            }
        }
    };

    /**
     * Turns YH200 error codes into fixed Chinese messages. 1001 and 10001 share a message, and
     * 1006 and 1009 return the same text. Any other code gets the generic retry message; for
     * example 2006 gives "连接超时" and 42 falls to the default.
     */
    private String getErrorMessage(int errcode) {
        switch (errcode) {
            case 1001:
            case 10001:
                return "一般错误";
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
            case 1002:
                return "读卡号错误";
            case 1009:
                return "请刷IC卡";
            default:
                return "刷卡错误，请您重新刷卡！";
        }
    }

    /**
     * Only records the name and creates the dedup list. The controller comes from init.
     */
    public SwiperYH200(Swiper swiper) {
        swiperName = swiper.getName();
        switch (swiper) {
            case YH200:
                models = new String[]{"YH200"};
                break;
        }

        foundDevices = new ArrayList<BluetoothDevice>();
    }


    /**
     * Idempotent: the singleton is fetched and the delegate registered only once.
     */
    @Override
    protected void init() {
        if (controller == null) {
            controller = YHSwiperController.getInstance(Utils.getContext());
            controller.setDelegate(delegate);
        }

    }


    /**
     * Unlike in SwiperWP30, this runs synchronously on the caller's thread and always sends a
     * transaction. An empty or unparseable amountYuan leaves temp at 0.0; for example, if
     * amountYuan is "", sendTransaction receives 0.0. The literal arguments TransType.CONSUME and
     * 30 are passed as given.
     */
    @Override
    public void pay(final String orderId, final String terminalId, final String amount, SwiperListener listener) {
        swiperListener = listener;
        final String amountYuan = MoneyEncoder.transferToYuan(amount);
        Double temp = 0.0;
        try {
            if (!TextUtils.isEmpty(amountYuan)) {
                temp = new BigDecimal(amountYuan).doubleValue();
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        controller.sendTransaction(orderId, terminalId, temp, TransType.CONSUME, 30);
    }

    /**
     * Stores the listener, then queries device info on a background thread; the answer arrives
     * through onDeviceInfo.
     */
    @Override
    public void swipe(final SwiperListener listener) {
        swiperListener = listener;

        if (controller != null) {
            new Thread() {
                @Override
                public void run() {
                    // controller is checked again because the thread runs after the outer check.
                    if (controller != null)
                        controller.queryDeviceInfo();

                }
            }.start();
        }
    }

    /**
     * Calls readCardInfo and sends nothing to the swipe listener. Params.isChange only appears in
     * the log.
     */
    @Override
    public void stop() {
        //取消交易
        Logger.e("YH200刷卡器：取消交易! " + Params.isChange);
        if (controller != null) {
            controller.readCardInfo();
        }

    }

    /**
     * Calls reset on the main thread after hopping through the io scheduler.
     */
    @Override
    public void cancel() {
        Logger.e("YH200刷卡器：开始获取设备信息 ");
        Flowable.just("开始获取设备信息")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        controller.reset();
                    }
                });


    }

    /**
     * Returns true whether or not a controller exists. The scanning flag is cleared only when the
     * delegate later calls onClosed.
     */
    @Override
    public boolean close() {
        if (controller != null) {
            controller.cancel();
        }

        return true;
    }

    /**
     * Runs connect on the caller's thread and always returns false; success comes through
     * onOpened.
     */
    @Override
    public boolean connect(final BlueDevice device, BlueConnectListener connectListener) {
        blueConnectListener = connectListener;
        if (controller != null) {
            controller.connect(device.getDevice());
        }
        return false;
    }

    /**
     * Both lists are cleared so that de-duplication starts fresh. setMode(5000) runs on its own
     * thread.
     */
    @Override
    public void scan(BlueScanListener scanListener) {
        blueScanListener = scanListener;
        devices.clear();
        foundDevices.clear();
        if (controller != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    controller.setMode(5000);
                }
            }).start();

        // After getConnectTimeout() seconds the timer calls controller.close(). onScanFailed is
        // sent only when nothing matched.
        Flowable.timer(getConnectTimeout(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        controller.close();
                        if (blueScanListener != null && devices != null && devices.size() == 0)
                            //如果当前扫到的设备为零，直接回调失败
                            blueScanListener.onScanFailed();
                    }
                });
    }

    /**
     * Requires init, because controller is used without a null check.
     */
    @Override
    public void stopScan() {
        controller.close();
    }



    /**
     * Fixed value supplied to the base class.
     */
    @Override
    public long getScanTimeout() {
        return 30;
    }

}
