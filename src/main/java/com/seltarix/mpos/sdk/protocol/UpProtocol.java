/*
 * Runs a framed, acknowledged request/response exchange over a Transport. sendCommand parses a hex
 * command, and sendData splits it into frames of at most 1268 data bytes built by buildFrame,
 * waiting for an ACK frame after each one. recvResponse then reads the reply frames, acknowledges
 * each, and joins their data. Every received frame passes through recvFrame, which reads a 5-byte
 * prefix, uses its length field to read the rest, and validates the result with checkFrame. The
 * static seq holds the current package number: sendData advances it and recvResponse expects
 * replies carrying it, so the two must run in that order.
 */
package com.seltarix.mpos.sdk.protocol;

import com.seltarix.mpos.sdk.comm.common.MPOSException;
import com.seltarix.mpos.sdk.comm.common.ResponseBuffer;
import com.seltarix.mpos.sdk.logging.Logger2;
import com.seltarix.mpos.sdk.transport.Transport;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;
import com.seltarix.mpos.sdk.tlv.HexUtil;

import java.util.Arrays;

/**
 * Instances share the static seq, so package numbering runs across all instances, while
 * sendCommand is synchronized only per instance.
 */
public final class UpProtocol {
    /**
     * Passed by recvDefault straight to recvResponse, which treats it as milliseconds.
     */
    private static int DEFAULT_TIMEOUT = 10000;
    private static final int FRAME_MIN_LEN = 12;
    private static final int BUF_SIZE = 3072;
    private static final int HEADER_SIZE = 9;
    private static final int TAIL_SIZE = 3;
    private static final int CHECK_SIZE = 3;
    /**
     * A full frame is this plus 12 framing bytes, i.e. 1280 bytes, and its length field (data plus
     * 4) then reads 1272.
     */
    private static final int MAX_DATA_LEN = 1268;
    private static final int RECV_TIMEOUT_MS = 3000;
    private static final String TAG = "UPProtocol";
    /**
     * Package number of the exchange in progress; written by sendData and read by recvResponse.
     */
    private static byte seq = 0;
    private Transport transport;
    /**
     * Set by cancel and cleared by sendCommand; recvFrame uses it to report a failed read as reset
     * (33074) instead of a data error (33047).
     */
    private boolean cancelled = false;

    // 帧结构: 55 AA | 帧序号 | 后续标志+长度(2) | 包类型 | 包序号 | 总长度(2) | 数据 | 校验和 | CC 33
    private byte[] buildFrame(byte[] data, int frameIndex, MsgType type, int pkgNo) throws MPOSException {
        // An index that lands exactly at the end passes, e.g. 2536 bytes with index 2, and
        // produces a frame with no data.
        if (data != null && data.length < frameIndex * MAX_DATA_LEN) {
            throw new MPOSException(33040, "没有需要发送的数据");
        }

        int total = 0;
        int sendLength = 0;
        int remain = 0;

        if (data == null) {
            remain = 0;
            sendLength = 0;
            total = 0;
        } else {
            total = data.length;
            sendLength = data.length - frameIndex * MAX_DATA_LEN;
            if (sendLength > MAX_DATA_LEN) {
                remain = 1;
                sendLength = MAX_DATA_LEN;
            }

        }

        // Counts the type, the package number and the two total-length bytes plus the data;
        // recvFrame reads this many bytes plus 3 after the 5-byte prefix.
        int payloadLength = sendLength + 4;
        byte[] buffer = new byte[FRAME_MIN_LEN + sendLength];
        buffer[0] = 0x55;
        buffer[1] = (byte) 0xAA;
        buffer[2] = (byte) frameIndex;
        buffer[3] = (byte) ((remain != 0 ? 0x80 : 0) | ((payloadLength >> 8) & 0xff));
        buffer[4] = (byte) (payloadLength & 0xff);

        // A type matching none of these leaves code 0, which codeToType maps to no type, so
        // checkFrame would reject such a frame.
        int code = 0;
        if (MsgType.MSG_REQ_TYPE.equals(type))
            code = 81;
        else if (MsgType.MSG_REP_SUCC.equals(type))
            code = 65;
        else if (MsgType.MSG_REP_FAIL.equals(type))
            code = 69;
        else if (MsgType.MSG_REP_ACK.equals(type))
            code = 88;
        else if (MsgType.MSG_REP_NAK.equals(type))
            code = 89;

        buffer[5] = (byte) code;
        buffer[6] = (byte) pkgNo;
        // Length of the whole message, not of this slice, stored big-endian as its low 16 bits.
        buffer[7] = (byte) ((total >> 8) & 0xff);
        buffer[8] = (byte) (total & 0xff);

        if (data != null) {
            System.arraycopy(data, frameIndex * MAX_DATA_LEN, buffer, HEADER_SIZE, sendLength);
        }

        // The XOR runs from byte 2 to the end, but the checksum and tail slots are still zero
        // here. The result therefore equals the XOR of bytes 2 through length-4 that
        // verifyChecksum recomputes.
        buffer[buffer.length - CHECK_SIZE] =
                checksum(buffer, 2, buffer.length - 2);
        buffer[buffer.length - 2] = (byte) 0xCC;
        buffer[buffer.length - 1] = (byte) 0x33;
        return buffer;

    }

    /**
     * XORs len bytes starting at offset; throws 33041 for a null buffer, a range past the end, or
     * a non-positive len.
     */
    private static byte checksum(byte[] buffer, int offset, int len) throws MPOSException {
        byte b = 0;
        if (buffer == null || buffer.length < offset + len || len <= 0) {
            throw new MPOSException(33041,
                    "计算校验和失败");
        }

        for (int i = offset; i < offset + len; ++i) {
            b = (byte) (b ^ buffer[i]);
        }
        return b;
    }

    /**
     * Checks run in this order, and the first failure decides the error code: header, frame
     * number, package number, tail, checksum, type, then ACK/NAK length.
     */
    private MsgType checkFrame(byte[] frame, int frameSeq, int nPkgNo) throws MPOSException {
        Logger2.debug(TAG, "chkFrame: frame :" + frame);
        if (frame == null) {
            Logger2.debug(TAG, "throw new MPOSException((byte)0, 错误的参数");
            throw new MPOSException(33034,
                    "错误的参数");
        }

        if (!hasHeader(frame))
            throw new MPOSException(33042, "错误的帧头");

        if (frame[2] != (byte) frameSeq)
            throw new MPOSException(33043, "错误的帧序号");

        if (frame[6] != (byte) nPkgNo)
            throw new MPOSException(33029, "错误的包序号");

        if (!hasTail(frame))
            throw new MPOSException(33044, "错误的帧尾");

        if (!verifyChecksum(frame))
            throw new MPOSException(33046, "错误的校验和");

        MsgType result = codeToType(frame[5]);

        if (result == null)
            throw new MPOSException(33028, "错误的包类型");

        // ACK and NAK carry no data, so they must be exactly the 12 framing bytes that buildFrame
        // produces for null data.
        if ((result == MsgType.MSG_REP_ACK || result == MsgType.MSG_REP_NAK)
                && frame.length != 12)
            throw new MPOSException(33045, "错误的帧长度");

        return result;
    }

    /**
     * Inverse of the code mapping in buildFrame; an unknown code gives null, which checkFrame
     * turns into 33028.
     */
    private static MsgType codeToType(byte code) {
        if (81 == code)
            return MsgType.MSG_REQ_TYPE;
        else if (65 == code)
            return MsgType.MSG_REP_SUCC;
        else if (69 == code)
            return MsgType.MSG_REP_FAIL;
        else if (88 == code)
            return MsgType.MSG_REP_ACK;
        else if (89 == code)
            return MsgType.MSG_REP_NAK;
        return null;
    }

    /**
     * Same mapping as buildFrame uses inline; an unmatched type gives 0.
     */
    private static byte typeToCode(MsgType type) {
        int code = 0;
        if (MsgType.MSG_REQ_TYPE.equals(type))
            code = 81;
        else if (MsgType.MSG_REP_SUCC.equals(type))
            code = 65;
        else if (MsgType.MSG_REP_FAIL.equals(type))
            code = 69;
        else if (MsgType.MSG_REP_ACK.equals(type))
            code = 88;
        else if (MsgType.MSG_REP_NAK.equals(type))
            code = 89;
        return (byte) code;
    }

    private static boolean hasHeader(byte[] frame) {
        boolean result = false;
        result = frame != null && frame.length >= 2;
        // Requires the 0x55 0xAA start marker in the first two bytes.
        result = frame[0] == (byte) 0x55 && frame[1] == (byte) 0xAA && result;
        return result;
    }

    private static boolean hasTail(byte[] frame) {
        boolean tail = frame[frame.length - 2] == (byte) 0xCC
                && frame[frame.length - 1] == (byte) 0x33;
        return tail;
    }

    /**
     * Bit 7 of byte 3 marks that another frame of the same package follows.
     */
    private static boolean hasMoreFrames(byte[] frame) {
        return (frame[3] & 0x80) == 0x80;
    }

    private boolean verifyChecksum(byte[] frame) throws MPOSException {
        // Covers bytes 2 through length-4, everything between the start marker and the checksum
        // byte; for a 12-byte frame that is 7 bytes.
        int len = frame.length - 5;
        return frame[frame.length - 3] == checksum(frame, 2, len);
    }

    private static byte getSeq() {
        return seq;
    }

    /**
     * The next sendData then numbers its package 1.
     */
    public static void resetSeq() {
        seq = 0;
    }

    private static byte nextSeq() {
        if (seq == 0xFF) {
            seq = 1;
        } else {
            seq += 1;
        }
        return seq;
    }

    /**
     * Runs the same frame-by-frame send loop as sendData, but a NAK gives code 0 instead of 33024
     * and the transport is not touched first.
     */
    private void sendFrames(byte[] data) throws MPOSException {
        if (data == null || data.length == 0) {
            throw new MPOSException(0, "报文为空");
        }
        int totalLength = data.length;
        byte pkgNo = getSeq();
        pkgNo = (byte) (pkgNo != 0xFF ? pkgNo + 1 : 1);
        seq = pkgNo;
        int retries = 0;
        int pointer = 0;

        do {
            if (retries >= 3) {
                throw new MPOSException(33024, "无ACK回应");
            }
            byte[] frame = buildFrame(data, pointer, MsgType.MSG_REQ_TYPE, pkgNo);
            transport.writeBytes(frame, frame.length);
            MsgType response = recvAck(pointer, pkgNo);
            if (response != null) {
                if (response == MsgType.MSG_REP_ACK) {
                    pointer++;
                    totalLength -= MAX_DATA_LEN;
                    retries = 0;
                    continue;
                } else if (response == MsgType.MSG_REP_NAK) {
                    throw new MPOSException(0, "发送请求失败");
                }
            }
            retries++;
        } while (totalLength > 0);
    }

    /**
     * Waits for one frame that matches the given frame and package numbers. A type other than ACK
     * or NAK raises an error, and errors from recvFrame propagate unchanged.
     */
    private MsgType recvAck(int expectedSeq, int expectedPkgNo) throws MPOSException {
        try {
            byte[] frame = recvFrame(expectedSeq, expectedPkgNo, 3000);
            if (frame == null) {
                throw new MPOSException(33048, "接收帧数据出错");
            }
            MsgType type = codeToType(frame[5]);
            if (type != MsgType.MSG_REP_ACK && type != MsgType.MSG_REP_NAK) {
                throw new MPOSException(0, "错误的包类型");
            }
            return type;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends a 12-byte ACK echoing the received frame index and package number.
     */
    private void sendAck(int seq, int nPkkgNo) throws MPOSException {
        byte[] ackFrame = buildFrame(null, seq, MsgType.MSG_REP_ACK, nPkkgNo);
        transport.writeBytes(ackFrame, ackFrame.length);
    }

    /**
     * Reads frames 0, 1, 2… of one reply package until a frame clears the more-frames bit,
     * concatenating their data. Returns the joined data for a success package, throws for a fail
     * package, and throws 33025 once timeout milliseconds have passed.
     */
    private byte[] recvResponse(long timeout) throws MPOSException {
        Logger2.debug(TAG, "recvResponse");
        byte[] packBuf = new byte[BUF_SIZE];
        int offset = 0;
        int frameSeq = 0;
        // Replies must carry the package number that sendData just stored.
        int currentSeq = UpProtocol.seq;
        byte pkgType = 0;
        Logger2.debug(TAG, "recvResponse nPkgNo: " + currentSeq);

        long startTime = System.currentTimeMillis();

        while (true) {
            boolean isFirstFrame = false;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > timeout) {
                throw new MPOSException(33025, "指令等待超时");
            }

            byte[] frame = null;
            try {
                // Each read gets only the time still left of the overall limit.
                frame = recvFrame(frameSeq, currentSeq, timeout - elapsed);
                isFirstFrame = frameSeq == 0;
                if (isFirstFrame) {
                    pkgType = frame[5];
                    Logger2.debug(TAG, " pkgTypeframe:" + Arrays.toString(frame));
                    Logger2.debug(TAG, " frame[5]: " + frame[5]);
                    Logger2.debug(TAG, "sendFrameAck(frameIndex, lastPkgId);");
                }
                // Each frame, the last included, is acknowledged before its data is copied, so the
                // device can go on to the next frame.
                sendAck(frameSeq, currentSeq);

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                int dataOffset = HEADER_SIZE;
                // Data length is the frame minus 9 header and 3 trailer bytes. The check keeps the
                // joined reply within the 3072-byte buffer: two full frames fill 2536 bytes, and a
                // third full frame (3804 total) raises 33048.
                int dataLength = frame.length - dataOffset - TAIL_SIZE;
                if (dataLength < 0 || dataLength > packBuf.length - offset) {
                    throw new MPOSException(33048, "接收帧数据出错");
                }
                System.arraycopy(frame, dataOffset, packBuf, offset, dataLength);
                offset += dataLength;
                Logger2.debug(TAG, "end recvResponse");
            } catch (MPOSException e) {
                Logger2.debug(TAG, e.toString());
                throw e;
            }
            // All frames of one package must carry the type taken from frame 0.
            if (pkgType != frame[5]) {
                Logger2.debug(TAG, " pkgType!=frame[5]) MPOSException(MPOSException.COMM_EXCEPTION, ");
                throw new MPOSException(33028, "包类型错误");
            }

            // Stops on the frame without the more-frames bit; otherwise the next frame index is
            // expected.
            int moreFramesBit = (frame[3] & 0x80) == 0x80 ? 1 : 0;
            if (moreFramesBit == 0) {
                break;
            }

            frameSeq++;
        }

        byte[] realPkg = new byte[offset];
        System.arraycopy(packBuf, 0, realPkg, 0, offset);
        Logger2.debug(TAG, "realPKg:" + Arrays.toString(realPkg));

        Logger2.debug(TAG, "pkgType:0");
        // A fail package (69) reports its third data byte: with code 1 when the first two data
        // bytes are both zero, otherwise with code 2.
        if (pkgType == 69) {
            if (realPkg[0] == 0 && realPkg[1] == 0) {
                Logger2.debug(TAG, "new MPOSException(MPOSException.COMM_EXCEPTION, realPkg[2])");
                throw new MPOSException(1, realPkg[2]);
            }
            Logger2.debug(TAG, "throw new MPOSException(MPOSException.CMD_EXCEPTION, realPkg[2])");
            throw new MPOSException(2, realPkg[2]);
        }

        if (pkgType != 65) {
            new MPOSException(1, (byte) 17);
        }

        Logger2.debug(TAG, "End recvResponse");
        return realPkg;
    }

    /**
     * Reads one frame in two steps: a 5-byte prefix holding the length, then the rest. The two
     * parts are joined and validated against the expected frame and package numbers. A null read
     * means failure, reported as reset if cancel was called.
     */
    private byte[] recvFrame(int expectedSeq, int expectedPkgNo, long timeout) throws MPOSException {
        try {
            Logger2.debug(TAG, "recvFrameResponse frameno=" + expectedSeq
                    + "pkgno=" + expectedPkgNo);
            long startTime = System.currentTimeMillis();
            Logger2.info(TAG, "recvFrameResponse startTime=" + startTime);
            int headerSize = 5;
            byte[] header = transport.readBytes(headerSize, timeout);
            if (header == null) {
                if (cancelled) {
                    throw new MPOSException(33074, "复位");
                } else {
                    throw new MPOSException(33047, "接收数据错误");
                }
            }
            long now = System.currentTimeMillis();
            long elapsed = now - startTime;
            if (elapsed >= timeout * 1000) {
                Logger2.info(TAG, "connectDevice ret ERR_OPT_TIMEOUT");
                throw new MPOSException(33025, "指令等待超时");
            }
            timeout -= elapsed / 1000;

            // Bit 7 of byte 3 is the more-frames flag, so only the low 15 bits form the length,
            // and 3 more bytes cover the checksum and tail. For an ACK the field is 4, so 7 more
            // bytes follow.
            int msgLen = ((header[3] & 0x7F) * 256) + (header[4] & 0xFF);
            int bodyLen = msgLen + TAIL_SIZE;
            byte[] body = transport.readBytes(bodyLen, timeout);
            if (body == null) {
                if (cancelled) {
                    throw new MPOSException(33074, "复位");
                } else {
                    throw new MPOSException(33047, "接收数据错误");
                }
            } else {
                // Rebuilds the full frame so that checkFrame can index it from the start marker.
                byte[] frame = new byte[headerSize + bodyLen];
                System.arraycopy(header, 0, frame, 0, headerSize);
                System.arraycopy(body, 0, frame, headerSize, bodyLen);
                body = frame;
            }

            Logger2.debug(TAG, "chkFrame(realFrame, frameIndex, pkgId)");
            checkFrame(body, expectedSeq, expectedPkgNo);
            Logger2.debug(TAG, "RECV FRAME:" + ByteUtils2.toHex(body));
            return body;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends data as a sequence of frames, each needing an ACK before the next; a NAK throws 33024.
     * After each ACK totalLength drops by 1268, so the loop ends once every slice is acknowledged,
     * e.g. 3000 bytes need three frames.
     */
    private void sendData(byte[] data) throws MPOSException {
        if (data == null) {
            throw new MPOSException(33040, "指令为空");
        }
        transport.disconnect();
        if (data == null || data.length == 0) {
            throw new MPOSException(0, "报文为空");
        }
        int totalLength = data.length;
        byte pkgNo = getSeq();
        // This exchange's package number is seq plus one, stored back into seq so that
        // recvResponse expects it.
        pkgNo = (byte) (pkgNo != 0xFF ? pkgNo + 1 : 1);
        seq = pkgNo;
        int retries = 0;
        int offset = 0;

        do {
            if (retries >= 3) {
                throw new MPOSException(33024, "无ACK回应");
            }
            byte[] frame = buildFrame(data, offset, MsgType.MSG_REQ_TYPE, pkgNo);
            transport.writeBytes(frame, frame.length);
            MsgType response = recvAck(offset, pkgNo);
            if (response != null) {
                if (response == MsgType.MSG_REP_ACK) {
                    offset++;
                    totalLength -= MAX_DATA_LEN;
                    retries = 0;
                    continue;
                } else if (response == MsgType.MSG_REP_NAK) {
                    throw new MPOSException(33024, "发送请求失败");
                }
            }
            retries++;
        } while (totalLength > 0);
    }

    /**
     * Runs one full command exchange and returns 0 on success or an error code, never throwing
     * MPOSException. On success the reply data, minus its first two bytes, goes into response.
     */
    public final synchronized int sendCommand(String hexCmd, ResponseBuffer response, long timeout) {
        cancelled = false;
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, "sendCommand cmd=" + hexCmd);

        // Each command byte needs two hex digits, e.g. "0A1B" becomes two bytes; an odd length
        // returns 33039 before anything is sent.
        if (hexCmd.length() % 2 != 0) {
            return 33039;
        }

        byte[] cmd = new byte[hexCmd.length() / 2];
        HexUtil.parseHex(hexCmd, cmd);

        try {
            sendData(cmd);
        } catch (MPOSException e) {
            Logger2.info(TAG, "sendCommand error= " + String.format("%x", e.getCode()));
            return e.getCode();
        }
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        // The timeout is taken in seconds and converted to milliseconds, minus the time already
        // spent sending.
        timeout = timeout * 1000 - elapsed;

        byte[] responseBytes = null;
        try {
            responseBytes = recvResponse(timeout);
        } catch (MPOSException e) {
            Logger2.info(TAG, "sendCommand error= " + String.format("%x", e.getCode()));
            return e.getCode();
        }

        if (responseBytes == null) {
            response.length = 0;
            return 33072;
        }

        if ((responseBytes[0] != cmd[0]) && (responseBytes[1] != cmd[1])) {
            Logger2.error(TAG, "发送的cmd[" + HexUtil.bytesToHex(cmd, 0, 2) + "]接收到的cmd[" + HexUtil.bytesToHex(responseBytes, 0, 2) + "]");
            return 33027;
        }

        // Strips the two leading command bytes of the reply; response.data must hold the
        // remainder. A reply of exactly two bytes leaves response unchanged.
        if (responseBytes.length > 2) {
            System.arraycopy(responseBytes, 2, response.data, 0, responseBytes.length - 2);
            response.length = responseBytes.length - 2;
        }
        return 0;
    }

    private byte[] recvDefault() throws MPOSException {
        return recvResponse(DEFAULT_TIMEOUT);
    }

    /**
     * Marks the exchange as cancelled so that a read failing afterwards reports reset, then calls
     * connect on the transport.
     */
    public final void cancel() {
        cancelled = true;
        transport.connect();
    }

    /**
     * Must be set before any send or cancel, since every I/O path uses it.
     */
    public final void setTransport(Transport transport) {
        this.transport = transport;
    }
}
