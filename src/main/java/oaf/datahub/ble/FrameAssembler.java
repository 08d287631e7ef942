/*
 * Reassembles inbound frames from raw read chunks: each chunk arriving as an L0ReadDone event is
 * split or merged into queued pieces, and the queue is drained into a buffer sized from the frame
 * header. A frame starts with the three header bytes and a zero fourth byte, and bytes 6 and 7
 * plus 11 give its total length. Once that many bytes have been copied, the buffer is posted as an
 * L1ReadDone. partialData, awaitingRest and the frame counters persist between events, so the
 * order in which chunks arrive matters.
 */
package oaf.datahub.ble;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

import org.scf4a.EventRead;

public class FrameAssembler {

    public static final byte[] header = {4, 4, 4};
    public static final byte[] ackCode = {3};
    /**
     * Tail of a combined ack-plus-data packet that was shorter than 15 bytes; it is prepended to
     * the next chunk that arrives.
     */
    private byte[] partialData;
    private int frameLength = -1;  //需要接收的数据总长度
    private int receivedLength;    //已经接收的数据长度
    private byte[] frameBuffer;
    /**
     * While true, the queue is not drained after an event, so a held tail can be merged first.
     * drainQueue also sets it true while it works.
     */
    private volatile boolean awaitingRest = false;
    private LinkedList<EventRead.L0ReadDone> queue = new LinkedList<>();


    public void onEventBackgroundThread(EventRead.L0ReadDone event) {
        if (event == null) return;
        LogUtils.info("receive Data is null:{}", event.a() == null);
//      01：接收到的数据长度<=15byte
        byte[] data = event.a();
        // 15 bytes is the size of an ack packet. Chunks up to that size are queued whole, after
        // any held tail.
        if (data.length <= 15) {

            awaitingRest = false;
            LogUtils.debug("receive data length < 15.");
//          与上次剩余的不完整数据合并后放入队列

            if (partialData != null) {
                byte[] earlierData = event.a();
                byte[] merged = new byte[earlierData.length + partialData.length];
                System.arraycopy(partialData, 0, merged, 0, partialData.length);
                System.arraycopy(earlierData, 0, merged, partialData.length, earlierData.length);
                queue.add(new EventRead.L0ReadDone(merged));
            } else {
                queue.add(event);
            }
            partialData = null;

//      02:接收到的数据长度 >15byte
        } else if (data.length > 15) {
//          收到一个包，既包含ACK，又包含后续报文
            if (data[0] == header[0] && data[1] == header[1] && data[2] == header[2] && data[3] == 0 && data[8] == 1) {
                // This branch handles an ack (header, zero byte 3, byte 8 equal to 1) followed by
                // more data in the same chunk. For a 22-byte chunk, the first 15 bytes go out as
                // the ack and the last 7 form the remainder.
                LogUtils.debug("onReceive ack and normal response data together.");
                byte[] ack = new byte[15];
                byte[] normal = new byte[data.length - 15];
                System.arraycopy(data, 0, ack, 0, ack.length);
                System.arraycopy(data, 15, normal, 0, normal.length);
                queue.add(new EventRead.L0ReadDone(ack));
                // The header test repeats the one above on the same array, so only the remainder
                // length decides: a remainder under 15 bytes is held for the next chunk.
                if (normal.length < 15 && data[0] == header[0] && data[1] == header[1] && data[2] == header[2] && data[3] == 0) {
                    awaitingRest = true;
                    partialData = normal;
                } else {
                    awaitingRest = false;
                    queue.add(new EventRead.L0ReadDone(normal));
                    partialData = null;
                }
            }
//          接收到正常的数据帧
            else {
                awaitingRest = false;
//              与上次剩余的不完整数据合并后放入队列
                if (partialData != null) {
                    event = new EventRead.L0ReadDone(ByteUtils.concat(partialData, data));
                }
                partialData = null;
                LogUtils.debug("onReceive normal response data.");
                queue.add(event);
            }
        }
        if (!awaitingRest) {
            drainQueue();
        }
    }

    private void drainQueue() {
        EventRead.L0ReadDone L0ReadDone = queue.poll();
        if (L0ReadDone == null) {
            awaitingRest = false;
            return;
        }
        awaitingRest = true;
        byte[] input = L0ReadDone.a();
        if (input == null) return;
        if (input.length == 0) return;
        // A new frame starts only when no frame is in progress and the piece carries the header;
        // otherwise the piece continues the current frame.
        if (input.length >= 15 && input[0] == header[0] && input[1] == header[1] && input[2] == header[2] && input[3] == 0 && frameLength == -1) {
            frameLength = parseFrameLength(input);
            receivedLength = 0;
            frameBuffer = new byte[frameLength];
        }

        // A piece that would overflow the expected length, or that arrives with no frame open, is
        // logged and drops the whole frame in progress.
        if (frameLength != -1 && receivedLength + input.length <= frameLength) {
            System.arraycopy(input, 0, frameBuffer, receivedLength, input.length);
            receivedLength = receivedLength + input.length;
            if (frameLength == receivedLength) {
                LogUtils.debug("FieldLengthReadL1 Receive END");
                frameLength = -1;
                receivedLength = 0;
                EventBus.getDefault().post(new EventRead.L1ReadDone(frameBuffer));
            }
        } else {
            LogUtils.error("Received Error Data = \n{}", ByteUtils.toHexDump(input));
            frameLength = -1;
            receivedLength = 0;
        }
        // Recurses until the queue is empty, and an empty queue then clears awaitingRest.
        drainQueue();
    }

    /**
     * 由第6、7个字节（从0开始数）得到数据长度，再加上11字节得到帧总长度
     *
     * @param bs BYTE数组
     * @return frameLength
     */
    private int parseFrameLength(byte[] bs) {
        // For example, if bytes 6 and 7 read as 20, the frame is 31 bytes long: 20 of data plus
        // 11.
        int frameLength = 0;
        frameLength += ByteUtils.bytesToInt(bs[6], bs[7]);
        frameLength += 11;
        return frameLength;
    }
}
