package com.galsara.sdk.blueswipe.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.bean.SwiperMethod;
import com.galsara.sdk.config.ConfigUtils;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.SwiperParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙刷卡器：各型号的驱动封装继承此类。
 * 持有本次订单参数、调用方监听与要做的事，由 SwiperFactory 提供当前使用的刷卡器。
 */
public abstract class AbsSwiper extends SwiperParams {
    protected SwiperListener swiperListener;
    protected BlueConnectListener blueConnectListener;
    protected BlueScanListener blueScanListener;
    /** 本次搜索到的刷卡器 **/
    protected List<BlueDevice> devices = new ArrayList<>();
    /** 刷卡器上报的终端号 **/
    protected String deviceName;
    /** 刷卡器上报的PSAM号 **/
    protected String deviceAddress;
    /** 此型号是否可用 **/
    protected boolean enabled = true;

    private boolean scanning;
    Swiper type;
    private BlueDevice device;
    private ExcuteListener listener;
    private SwiperMethod swiperMethod;

    /** 创建刷卡器的控制器 **/
    protected abstract void init();

    public abstract void pay(String orderId, String serialNo, String amount, SwiperListener listener);

    /** 按本次订单刷卡支付：订单号、流水号与金额 **/
    public void pay(SwiperListener listener) {
        pay(getPayOrder(), getPayTransNo(), getPayMoney(), listener);
    }

    /** 读卡号 **/
    public abstract void swipe(SwiperListener listener);

    /** 读取刷卡器的终端号与PSAM号，结果经连接监听的 onDeviceInfo 回调 **/
    public abstract void cancel();

    public abstract boolean close();

    /** 连接结果经 connectListener 回调 **/
    public abstract boolean connect(BlueDevice device, BlueConnectListener connectListener);

    /** 搜索结果经 scanListener 回调 **/
    public abstract void scan(BlueScanListener scanListener);

    public abstract long getScanTimeout();

    public void stop() {
    }

    public void stopScan() {
    }

    /** 搜索的时长(秒) **/
    public long getConnectTimeout() {
        return 10;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isScanning() {
        return scanning;
    }

    protected void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    protected boolean hasDeviceAddress() {
        return !TextUtils.isEmpty(deviceAddress);
    }

    /** 连接刷卡器，成功后 getDevice 返回它 **/
    public boolean connectDevice(BlueDevice device, BlueConnectListener connectListener) {
        this.device = device;
        deviceName = null;
        deviceAddress = null;
        return connect(device, connectListener);
    }

    /** 当前连接的刷卡器，psamId 为其上报的PSAM号 **/
    public BlueDevice getDevice() {
        BlueDevice d = device != null ? device : new BlueDevice(deviceName, null);
        d.setPsamId(deviceAddress);
        return d;
    }

    /** 刷卡器型号 **/
    public String getPosType() {
        return type == null ? null : type.getName();
    }

    public Swiper getType() {
        return type;
    }

    public ExcuteListener getListener() {
        return listener;
    }

    public void setListener(ExcuteListener listener) {
        this.listener = listener;
    }

    public SwiperMethod getSwiperMethod() {
        return swiperMethod;
    }

    public void setSwiperMethod(SwiperMethod swiperMethod) {
        this.swiperMethod = swiperMethod;
    }

    /**
     * 设置刷卡器检测页面与刷卡页面
     */
    public void setActivities(Class activity, Class activityBack) {
        if (activity != null) ConfigUtils.BLUE_CHECK_ACTIVITY = activity;
        if (activityBack != null) ConfigUtils.SWIPE_CARD_ACTIVITY = activityBack;
    }

    /**
     * 打开刷卡器检测页面：选择型号、搜索并连接刷卡器，再按 swiperMethod 继续
     */
    public void start(Context context) {
        Intent intent = new Intent(context, ConfigUtils.BLUE_CHECK_ACTIVITY);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 换用另一型号时带上订单参数、监听与要做的事 **/
    void takeOver(AbsSwiper old) {
        setPayMerchantId(old.getPayMerchantId());
        setPayProductId(old.getPayProductId());
        setPayOrder(old.getPayOrder());
        setPayMoney(old.getPayMoney());
        setPayTransNo(old.getPayTransNo());
        setPayType(old.getPayType());
        listener = old.listener;
        swiperMethod = old.swiperMethod;
    }
}
