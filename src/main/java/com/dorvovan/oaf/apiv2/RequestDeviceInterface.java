package com.dorvovan.oaf.apiv2;

import android.graphics.Bitmap;

import com.dorvovan.oaf.device.MultiLineAttributes;
import com.dorvovan.oaf.device.PrinterData;

import java.util.List;

/**
 * Device and printer operations. Results, including the answers to getDeviceInfo and getDateTime,
 * arrive on CallBackDeviceInterface instead of as return values.
 */
public interface RequestDeviceInterface {
    void setDeviceConfig(int enabled);

    /**
     * 裸打印
     *
     * @param buffer 内容buffer
     * @param size   buffer大小
     */
    void sendRawData(byte[] buffer, int size);

    /**
     * 打印表格
     */
    void printFormattedList(List<PrinterData> list, String fontConfig, int position, int distance, boolean absolutePosition, boolean lineFeedEnabled);

    /**
     * 打印文本
     *
     * @param align      align方式
     * @param fontConfig 字体设置
     */
    void printText(int align, String fontConfig);

    /**
     * 打印条码
     *
     * @param barConfig 条码配置
     */
    void printBarcode(String barConfig);

    /**
     * 打印图片
     */
    void printBitmap(List<PrinterData> list, Bitmap bitmap, int absolutePosition);

    /**
     * 打印多行
     *
     * @param multiAttrs 多行配置
     */
    void printMultiLine(MultiLineAttributes multiAttrs);

    /**
     * 获取设备信息
     */
    void getDeviceInfo();

    void setPrintGray(int gray);

    void shutdownDevice();

    void resetDevice();

    void rebootDevice();

    /**
     * 更新固件
     */
    void updateDevice();

    /**
     * 设置设备名
     *
     * @param deviceName 设备名
     */
    void setDeviceName(String deviceName);

    /**
     * 打印初始化
     */
    void printStart();

    void printEnd();

    void printLine(String type, int rotateMode);

    void printString(String alignMode, String fontConfig);

    void printList(List<PrinterData> list);

    /**
     * The value arrives later through CallBackDeviceInterface.onDateTime.
     */
    void getDateTime();

    /**
     * 设置打印参数
     *
     * @param paramName  参数名
     * @param paramValue 参数值
     */
    void setPrintParam(int paramName, int paramValue);
}
