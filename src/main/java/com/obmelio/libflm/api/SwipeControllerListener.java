package com.obmelio.libflm.api;

import android.bluetooth.BluetoothDevice;

import com.obmelio.libflm.model.DeviceInfo;

import java.util.List;

/**
 * 刷卡器操作结果回调
 */
public interface SwipeControllerListener {

    /**
     * 扫描刷卡器开始
     */
    void onScanStarted();

    /**
     * 发现刷卡器
     *
     * @param deviceList 刷卡器列表,可能有重复元素
     */
    void onDevicesFound(List<BluetoothDevice> deviceList);

    /**
     * 刷卡器连接成功
     */
    void onConnected();

    /**
     * 刷卡器已断开连接
     */
    void onDisconnected();

    /**
     * 刷卡器状态异常(连接失败、蓝牙异常等)
     *
     * @param errorCode 异常码
     * @param errorMsg  异常描述
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 获取刷卡器信息
     *
     * @param deviceInfo 刷卡器信息
     */
    void onDeviceInfo(DeviceInfo deviceInfo);

    /**
     * 重置刷卡器主密钥
     *
     * @param resetMasterKeyResult 重置密码结果
     */
    void onResetKeyResult(ResetMasterKeyResult resetMasterKeyResult);

    /**
     * 初始化刷卡器
     *
     * @param initDeviceResult 初始化结果，刷卡器连接成功后立即执行，设备不支持或者设备未及时响应将返回失败
     */
    void onInitResult(InitDeviceResult initDeviceResult);

    /**
     * 获取刷卡器返回数据
     *
     * @param data 数据
     */
    void onDataReceived(String data);

    /**
     * 刷卡器检测到卡片,返回卡片密文数据
     *
     * @param cardNo    卡号
     * @param encryTrackSecond  二磁信息
     * @param serialNo  流水
     */
    void onCardData(String cardNo, String encryTrackSecond, String serialNo);

    /**
     * Kept for older callers; new code should handle onCardData instead.
     */
    @Deprecated
    void onTrackData(String cardNo, String trackData, String serialNo);

    /**
     * Marks the span of a transaction started by startTransaction; onTransactionEnd closes it.
     */
    void onTransactionStart();

    void onTransactionEnd();

   }
