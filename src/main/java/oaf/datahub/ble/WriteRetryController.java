/*
 * Sends one packet through the configured PacketWriter, resending after each L0WriteFail until
 * three failures, and turns the outcome into L1WriteDone or L1WriteFail for the layer above. A
 * fresh BehaviorSubject per packet carries the attempts: its START value triggers the first send
 * and each NEXT a resend. Its timeout fails the packet when neither a result nor a resend follows
 * within 2 seconds.
 */
package oaf.datahub.ble;

import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.scf4a.EventWrite;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class WriteRetryController {

    private PacketWriter writer;
    private int retryCount;
    private BehaviorSubject<WriteState> stateSubject = BehaviorSubject.create(WriteState.START);
    private int sequence;
    public static int logId = 1;

    public void setWriter(PacketWriter writer) {
        this.writer = writer;
    }

    public void writePacket(byte[] dataITem) {
        resetCounters();
        writer.setPayload(dataITem);
        subscribeTimeout();
    }

    public void onEventBackgroundThread(EventWrite.L0WriteDone success) {
        // Completing the subject stops its timeout before L1WriteDone is posted.
        stateSubject.onCompleted();
        LogUtils.verbose("[{}-{}]. send Event: L1WriteDone", logId, sequence++);
        EventBus.getDefault().post(new EventWrite.L1WriteDone());
    }

    public void onEventBackgroundThread(EventWrite.L0WriteFail fail) {
        LogUtils.warn("[{}-{}]. write operation was initiated fail, retry {}th time(s)", logId, sequence++, retryCount);
        retryCount++;
        // Trace: the first two failures take retryCount to 1 and 2, with a resend each time. The
        // third makes it 3 and ends the packet, so a packet gets three attempts in all.
        if (retryCount >= 3) stateSubject.onError(new RuntimeException("had tried 3 times"));
        else stateSubject.onNext(WriteState.NEXT);
    }

    private void resetCounters() {
        sequence = 0;
        retryCount = 0;
    }

    private void subscribeTimeout() {
        stateSubject = BehaviorSubject.create(WriteState.START);
        stateSubject.asObservable().timeout(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<WriteState>() {
            @Override
            public void call(WriteState state) {
                if (writer.send()) {
                    LogUtils.verbose("[{}-{}]. write operation was initiated successfully", logId, sequence++);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtils.error("WriteL1 onError", e);
                LogUtils.verbose("[{}-{}]. send Event: L1WriteFail", logId, sequence++);
                EventBus.getDefault().post(new EventWrite.L1WriteFail());
            }
        });
    }

    private enum WriteState {START, NEXT}
}
