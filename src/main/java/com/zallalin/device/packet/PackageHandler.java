package com.zallalin.device.packet;

import com.zallalin.device.core.PosStatus;

import com.zallalin.common.cancel.CancelException;
import com.zallalin.device.core.DeviceException;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * 约定与POS之间的数据打包处理机制
 */
public interface PackageHandler {

    public abstract void setTransport(PosStatus transport);

    public void setSequence(int sequence);

    /**
     * 发送数据，并且从POS接收到响应
     * 
     * @param request
     *            发送到POS的数据
     * @param waitTimeoutSeconds
     *            读取的等待时间（秒），超过时间后认为没有数据。
     * @return 从POS返回的数据
     * @throws CancelException
     *             用户已取消操作。
     * @throws DeviceException
     *             和POS通讯错误。
     * @throws TimeoutException
     *             超过等待时间，没有接收到数据。
     */
    public abstract byte[] receive(byte[] request, int waitTimeoutSeconds)
            throws CancelException, DeviceException, TimeoutException;

    /**
     * 打开传输通道并准备好数据处理。
     * 
     * @throws DeviceException
     *             通讯设备打开出错。
     */
    public abstract void open() throws DeviceException;

    /**
     * 关闭传输通道。
     * 
     * @throws DeviceException
     *             通讯设备关闭出错。
     */
    public abstract void close() throws DeviceException;

    public abstract void send(byte[] data) throws DeviceException;

    /**
     * 从POS读取数据
     * 
     * @param timeoutSeconds
     *            指定读数据方法等待的秒数，超过秒数没有数据将引起异常。
     * @return 从POS读取的数据
     * @throws CancelException
     *             用户已取消操作。
     * @throws DeviceException
     *             和POS通讯错误。
     * @throws TimeoutException
     *             超过等待时间，没有接收到数据。
     */
    public abstract byte[] read(int timeoutSeconds) throws CancelException,
            DeviceException, TimeoutException;

    public abstract byte[] buildRequest(byte[] requestData);

    /**
     * 暂停正在进行的读取动作。
     */
    public abstract void pause();

    /**
     * 将传输给POS的数据进行组包。
     * 
     * @param payload
     *            数据负载
     * @return 已完成组包的数据。
     */
    public byte[] encode(byte[] payload);

    /**
     * 恢复读取数据动作。
     */
    public void resume();

    /**
     * 对传输的字节数组进行解码。
     * 
     * @param bytes
     *            已读取的字节数组，包括通信协议相关的部分。
     * @throws IOException
     *             解码出错时抛出。
     */
    public void decode(byte[] bytes) throws IOException;

    public abstract int getSequence();

    public abstract PosStatus getTransport();

    public abstract byte[] getPayload();

    String toString();

}
