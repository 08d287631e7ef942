/*
 * Sends one long message as a sequence of fixed-size packets, handing each to WriteRetryController
 * and sending the next only after an L1WriteDone event. A BehaviorSubject drives the loop: its
 * initial START value sends the first packet on subscription and each NEXT sends the following
 * one. Completion posts L2WriteDone, and an error posts L2WriteFail unless the error is a
 * cancellation. A new Data2Write ends any message still in flight before starting.
 */
package oaf.datahub.ble;

import android.accounts.OperationCanceledException;

import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.scf4a.EventWrite;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class LongWriteSender {

    private byte[] data;
    private int packetIndex = 0;
    private int offset = 0;
    private BehaviorSubject<WriteState> stateSubject = BehaviorSubject.create(WriteState.START);
    private WriteRetryController retryController;
    /**
     * Static, so one call to configurePacketSize applies to every instance: 20 bytes over BLE, 280
     * otherwise.
     */
    public static int packetSize = 20;
    private int logSequence;
    public static int logId = 2;
    private EventWrite.TYPE type;

    public void setRetryController(WriteRetryController controller) {
        this.retryController = controller;
    }

    public void configurePacketSize(boolean isBleConnection) {
        LogUtils.debug("bluetooth connection type is ble type: {}", isBleConnection);
        if (isBleConnection) packetSize = 20;
        else packetSize = 280;
    }

    /**
     * 状态：初始化
     */
    private void resetState() {
        logSequence = 0;
        packetIndex = 0;
        offset = 0;
    }

    private void sendCurrentPacket() {
        int end = offset + packetSize;
        end = end > data.length ? data.length : end;
        LogUtils.verbose("[{}-{}]. write pack:{}", logId, logSequence++, packetIndex);
        retryController.writePacket(Arrays.copyOfRange(data, offset, end));
    }

    private void startWrite(byte[] data) {
        // Ends the previous message with an error, if it is still running, before its state is
        // reset; its subscriber then reports L2WriteFail.
        stateSubject.onError(new RuntimeException("WriteL2.write has been reentered!"));
        resetState();
        this.data = data;
        stateSubject = BehaviorSubject.create(WriteState.START);
        stateSubject.asObservable().subscribe(new Action1<WriteState>() {
            @Override
            public void call(WriteState writeState) {
                sendCurrentPacket();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtils.error("", e.getMessage());
                // A cancel ends the message quietly, without a failure event.
                if (e instanceof OperationCanceledException) return;
                LogUtils.error("[{}-{}]. send Event: L2WriteFail", logId, logSequence++);
                EventBus.getDefault().post(new EventWrite.L2WriteFail());
            }
        }, new Action0() {
            @Override
            public void call() {
                LogUtils.verbose("[{}-{}]. send Event: L2WriteDone", logId, logSequence++);
                EventBus.getDefault().post(new EventWrite.L2WriteDone(type));
            }
        });
    }

    public void onEventBackgroundThread(EventWrite.Data2Write data2write) {
        type = data2write.a;
        startWrite(data2write.b);
    }

    public void onEventBackgroundThread(EventWrite.CancelWrite cancel) {
        stateSubject.onError(new OperationCanceledException("CancelWrite"));
    }

    public void onEventBackgroundThread(EventWrite.L1WriteDone success) {
        // Acknowledgements are ignored once the message has finished or failed.
        if (stateSubject.hasCompleted() || stateSubject.hasThrowable()) return;
        // Example with 45 bytes and packetSize 20: packets start at offsets 0, 20 and 40. After
        // the third acknowledgement, 40 + 20 >= 45 completes the message.
        if (offset + packetSize >= data.length) stateSubject.onCompleted();
        else {
            packetIndex++;
            offset = offset + packetSize;
            stateSubject.onNext(WriteState.NEXT);
        }
    }

    public void onEventBackgroundThread(EventWrite.L1WriteFail fail) {
        stateSubject.onError(new RuntimeException("L1WriteFail"));
    }

    private enum WriteState {START, NEXT}
}
