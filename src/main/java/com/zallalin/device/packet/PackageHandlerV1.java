/*
 * Frames requests for the POS and parses its replies, using a head serialized by PackageHead. A
 * frame is a start byte, a two-byte random seed, a two-byte total length, a two-byte head length
 * and the head, a two-byte payload length and the payload, an end byte, and a checksum over all
 * preceding bytes. buildRequest fills a head and calls encode, which records the seed and the
 * payload. receive reads whole frames through readBytes and decodes each one into head, payload
 * and receivedSeed, returning only when the reply echoes the sent seed.
 */
package com.zallalin.device.packet;

import android.util.Log;

import com.zallalin.device.core.ErrorCode;
import com.zallalin.device.core.PosStatus;
import com.zallalin.device.core.DeviceException;
import com.zallalin.common.cancel.CancelException;
import com.zallalin.common.cancel.CancelSource;
import com.zallalin.sdk.Converter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeoutException;

public class PackageHandlerV1 extends AbstractPackageHandler {

    static byte startByte = 0x02;
    private static byte endByte = 0x03;

    private byte[] randomSeed;
    private byte[] payload;
    private PackageHead head;
    private boolean cancelled;
    private byte[] receivedSeed;
    /**
     * Bytes received after the end of the last frame. They are placed at the front of the buffer
     * on the next readBytes call, so the start of a following frame is not lost.
     */
    private byte[] rest = new byte[0];

    public PackageHandlerV1(PosStatus transport) {
        super(transport);
    }

    /**
     * Size of a whole frame: 7 bytes for the start byte, seed and the two length fields, 2 for the
     * payload length, then the end byte and the checksum. A 10-byte head and a 3-byte payload give
     * 24 bytes.
     */
    private static int frameLength(int headLength, int datalength) {
        return headLength + 7 + 2 + datalength + 1 + 1;
    }

    /**
     * A reply counts as the answer to the last request only when its seed equals the one encode
     * generated. Before any decode, receivedSeed is null and nothing matches.
     */
    private boolean seedMatches() {
        if (receivedSeed == null) {
            return false;
        } else {
            return Arrays.equals(this.randomSeed, this.receivedSeed);
        }
    }

    public void setHead(PackageHead head) {
        this.head = head;
    }

    public void send(byte[] data) throws DeviceException {
        byte[] sendData = buildRequest(data);
        writeBytes(sendData);
    }

    /**
     * 发送数据，并且从POS接收到响应
     *
     * @param request
     *            发送到POS的数据
     * @param timeout
     *            读取的等待时间（秒）。
     * @return 从POS返回的数据
     * @throws DeviceException
     */
    public byte[] receive(byte[] request, int timeout)
            throws CancelException, DeviceException, TimeoutException {
        byte[] receviedData = null;
        // Frames carrying a different seed are decoded and then dropped by looping. Each decode
        // overwrites head and payload, so the returned payload comes from the accepted frame.
        while (receviedData == null || !this.seedMatches()) {
            byte[] data = this.readBytes(timeout);
            try {
                this.decode(data);//对数据进行解压
            } catch (IOException e) {
                throw new DeviceException(ErrorCode.Data, e.getMessage(), e);
            }
            receviedData = data;
        }
        Log.i(this.getClass().getSimpleName(), "" + Converter.bytesToHex(receviedData));
        // An empty payload is reported as a data error. So is a head version that differs from
        // getSequence, which is the value buildRequest writes.
        if (this.getPayload().length == 0) {
            throw new DeviceException(ErrorCode.Data, "从POS读取数据为空");
        }
        if (this.head.getVersion() != this.getSequence()) {
            throw new DeviceException(ErrorCode.Data, "POS通信协议版本不一致");
        }
        return this.getPayload();
    }

    @Override
    public byte[] read(int timeout) throws CancelException, DeviceException,
            TimeoutException {
        return this.receive(this.payload, timeout);
    }

    @Override
    public byte[] buildRequest(byte[] requestData) {
        // Builds a fresh head for each request and stores it in this.head, which encode then
        // serializes. The seed and cipher key version stay null, so toTlv leaves them out.
        PackageHead head = new PackageHead(this);
        head.setVersion(this.getSequence());
        // 加密方式
        head.setEncryptMethod((byte) 0);
        head.setProjectName("EasyPay");
        // 业务代码要符合规范，如果没有可以设置为00。
        head.setProjectCode("00");
        // 产品代码要符合规范。
        head.setProductName("");
        // 数据安全部分，尚未实现
        head.setRandomSeed(null);
        head.setCipherKeyVersion(null);
        this.setHead(head);
        byte[] result = this.encode(requestData);
        Log.i(this.getClass().getSimpleName(), "" + Converter.bytesToHex(result));
        return result;
    }

    @Override
    protected byte[] readBytes(int waitTimeoutSeconds)
            throws CancelException, DeviceException, TimeoutException {
        // 建立流，保存收取的数据，直到超时。
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        // 至少读到5字节包头，才能取得长度字段
        buffer.put(rest);
        rest = new byte[0];
        // Reads until the start byte, seed and total length field are present, because the frame
        // size comes from bytes 3 and 4. A read that overflows the 4096-byte buffer throws
        // BufferOverflowException.
        while (buffer.position() < 5) {
            buffer.put(this.getTransport().read(waitTimeoutSeconds));
        }
        if (buffer.get(0) != startByte)
            throw new DeviceException(ErrorCode.Read, "数据包头字节不正确");
        // 锁定数据包，根据包的长度确定读取长度
        int dataLength = (buffer.get(3) & 0xFF) * 256
                + (buffer.get(4) & 0xFF);
        // 5字节包头，加上结束符和校验码
        int expectedLenth = dataLength + 5 + 1 + 1;
        // The length field covers the head length field, the head, the payload length field and
        // the payload. The frame therefore adds 7 bytes: start, seed, the length field itself, end
        // byte and checksum, so a field of 17 means 24 bytes. The loop stops early when cancelled
        // is set.
        while (!this.cancelled && buffer.position() < expectedLenth) {
            buffer.put(this.getTransport().read(waitTimeoutSeconds));
            Log.d(getClass().getSimpleName(),
                    MessageFormat.format("当前收到数据{0}，期望收到数据{1}。",
                            buffer.position(), expectedLenth));
        }
        if (this.cancelled) {
            throw new CancelException(CancelSource.Pad, "用户已从PAD取消");
        }
        // After flip, limit equals the count received. The first expectedLenth bytes form the
        // frame, and anything after them goes to rest.
        buffer.flip();
        byte[] result = new byte[expectedLenth];
        buffer.get(result);
        // 多收到的数据留给下次读取
        rest = Arrays.copyOfRange(buffer.array(), expectedLenth, buffer.limit());
        return result;
    }

    /**
     * Stores the payload and serializes this.head, which must already be set, as buildRequest
     * does. It also draws a new random seed that receive later requires in the reply.
     */
    public byte[] encode(byte[] request) {
        payload = request;
        byte[] headTlv;
        try {
            headTlv = this.head.toTlv();
        } catch (DeviceException e) {
            throw new RuntimeException("序列化包头出错", e);
        }
        // 生成2字节随机序列
        randomSeed = new byte[2];
        new Random().nextBytes(randomSeed);

        // 生成数据包并发送
        int packageLength = PackageHandlerV1.frameLength(
                headTlv.length, request.length);
        ByteBuffer package_ = ByteBuffer.allocate(packageLength);
        package_.put(PackageHandlerV1.startByte); // byte 0
        package_.put(randomSeed); // byte 1:2

        // All lengths are written big-endian in two bytes, so values above 65535 lose their high
        // bits.
        int length = 2 + headTlv.length + 2
                + request.length;
        package_.put(new byte[] {
                (byte) (length >> 8), (byte) length });

        package_.put(new byte[] {
                (byte) (headTlv.length >> 8), (byte) headTlv.length });
        package_.put(headTlv);

        // 协议数据块
        package_.put(new byte[] {
                (byte) (request.length >> 8), (byte) request.length });
        package_.put(request);
        // 数据包结束符
        package_.put(PackageHandlerV1.endByte);
        // 计算校验码
        package_.position(0);
        byte[] macRange = new byte[packageLength - 1];
        package_.get(macRange);
        byte check = Converter.xorChecksum(macRange);
        package_.position(packageLength - 1);
        package_.put(check);
        byte[] result = package_.array();

        return result;
    }

    /**
     * 对传输的字节数组进行解码。
     * @param data 已读取的字节数组，包括通信协议相关的部分。
     * @throws IOException 解码出错时抛出。
     */
    public void decode(byte[] data) throws IOException {
        // Checks run in this order: a frame of at least 11 bytes, a total length field equal to
        // the actual size minus 7, head and payload lengths that fit inside the array, then the
        // checksum. For example, a 24-byte frame must report 17.
        int adjectmentLength = PackageHandlerV1.frameLength(0, 0);
        if (data.length < adjectmentLength) {
            throw new IOException(MessageFormat.format(
                    "反序列化的数据长度({0})不足", data.length));
        }
        int length = data.length - adjectmentLength + 2 + 2;
        int reportedLength = (data[3] & 0xFF) *256 + (data[4] & 0xFF);
        if (reportedLength != length) {
            throw new IOException(MessageFormat.format(
                    "读取的数据长度({0})和期望的长度{1}不相等.", length, reportedLength));
        }
        receivedSeed = new byte[2];
        receivedSeed[0] = data[1];
        receivedSeed[1] = data[2];
        // 读取并校验包头
        int headLength = (data[5] & 0xFF) *256 + (data[6] & 0xFF);
        if (headLength > data.length - 9) {
            throw new IOException(MessageFormat.format(
                    "包头长度({0})超出数据长度({1})", headLength, data.length));
        }
        byte[] headData = new byte[headLength];
        System.arraycopy(data, 7, headData, 0, headLength);
        // A new head replaces this.head on each decode. Head parse failures surface as
        // RuntimeException, not IOException.
        this.head = new PackageHead(this);
        try {
            this.head.fromTlv(headData);
        } catch (DeviceException e) {
            throw new RuntimeException("消息解析出错", e);
        }
        // 读取并校验协议数据部分
        int dataStart = 7 + headLength;
        int dataLength = (data[dataStart] & 0xFF) *256 + (data[dataStart + 1] & 0xFF);
        if (dataLength > data.length - dataStart - 2) {
            throw new IOException(MessageFormat.format(
                    "数据块长度({0})超出数据长度({1})", dataLength, data.length));
        }
        byte[] dataRange = new byte[dataLength];
        System.arraycopy(data, dataStart + 2, dataRange, 0, dataLength);
        payload = dataRange;
        // 读取并校验校验码
        byte reportedMac = data[data.length - 1];

        // Recomputes the checksum over all bytes but the last and compares it with the received
        // last byte.
        byte[] bytesForChecking = new byte[data.length - 1];
        System.arraycopy(data, 0, bytesForChecking, 0, data.length - 1);
        byte byteMac = Converter.xorChecksum(bytesForChecking);
        if (reportedMac != byteMac) {
            throw new IOException(MessageFormat.format("",
                    reportedMac, byteMac));
        }
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

}
