/*
 * Runs request/response exchanges with a device over EventBus, one queued RequestData at a time.
 * Each request is framed with the current sequence number and written. The device answers with an
 * acknowledgement frame and, for most instructions, a data frame with the same sequence number and
 * command. The session acknowledges that data frame, posts a ProtocolPacket and starts the next
 * request. Progress runs through a BehaviorSubject of SessionState handled by handleState, bounded
 * by a 30-second gap limit, a 2-second acknowledgement timer and three send attempts.
 * setPackageUtils, with a device model already set, must come before any request.
 */
package oaf.datahub.session;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oaf.datahub.ble.RssiReader;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.ProtocolPacket;
import oaf.datahub.protocol.RequestData;

import org.scf4a.EventRSSI;
import org.scf4a.EventRead;
import org.scf4a.EventWrite;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.AsyncSubject;
import rx.subjects.BehaviorSubject;

public class MposSession {

	public MposSession() {}

	/**
	 * Required before the first request: handleState and the read handler use it without a null
	 * check.
	 */
	public void setPackageUtils(PackageUtils packageUtils) {
		this.packageUtils = packageUtils;
	}

	/**
	 * Optional; when set, its readRssi is called on entering WAIT_DATA.
	 */
	public void setListener(RssiReader listener) {
        this.listener = listener;
	}


	/**
	 * START writes the request frame, SEND_ACK and SEND_ACK_ERROR write an acknowledgement with
	 * success or failure status, and WAIT_ACK and WAIT_DATA only record timing.
	 */
	private enum SessionState { START, WAIT_ACK, WAIT_DATA, WAIT_ACK_ERROR, SEND_ACK_ERROR, SEND_ACK }

	private RssiReader listener;

	/**
	 * Two-byte command of the current request; incoming data frames must repeat it at indexes 10
	 * and 11.
	 */
	private byte[] instruction;
    private byte[] data;

	/**
	 * Payload of the last valid data frame; resetSession does not clear it.
	 */
	private byte[] response;

	/**
	 * Replaced by a new subject on each send attempt, so handlers always act on the subject of the
	 * latest attempt.
	 */
	private BehaviorSubject<SessionState> state;
	/**
	 * Holds the time WAIT_ACK was entered, then, once WAIT_DATA is reached with a listener set,
	 * the elapsed milliseconds between the two.
	 */
	private long waitStartTime;

	/**
	 * 200 ms resend timer started after a failed write; a success acknowledgement cancels it so
	 * the frame is not sent again.
	 */
	private Subscription retrySubscription;

	/**
	 * Maximum gap between state emissions; when it passes, the subscriber starts another attempt.
	 */
	private final int TIMEOUT_SECONDS = 30;
	/**
	 * Wait for the device's acknowledgement after each data write, except on the last attempt.
	 */
	private final int ACK_TIMEOUT_MS = 2000;
	/**
	 * sendAttempt gives up once retryCount exceeds this, so a request is sent at most three times.
	 */
	private final int MAX_TRIES = 3;

	// 尝试次数
	private int retryCount;
	// 日志打印
	private int logIndex;
    // Number of write requests not yet completed (ACK not yet received).
	private int pendingWriteCount;

	// Inform the session that an ACK has been received.
	private AsyncSubject<SessionState> ackSubject = AsyncSubject.create();


	private PackageUtils packageUtils;

	/**
	 * Sequence number from 0 to 255, placed in byte 9 of outgoing frames and required at byte 9 of
	 * incoming ones.
	 */
	private int packetId = 0;

	/**
	 * Queues the request and starts it only when nothing is in progress (state is null before the
	 * very first request); otherwise processNext picks it up when the current one finishes.
	 */
	public void onEventBackgroundThread(RequestData event) {
		requestQueue.add(event);
		if (state == null || processing == false) {
			processNext();
		}
	}

	/**
	 * True from the moment a request is taken off the queue until the queue is found empty or
	 * reset is called.
	 */
	private volatile boolean processing = false;
	private LinkedList<RequestData> requestQueue = new LinkedList<>();

	/**
	 * resetSession must run before the request fields are copied in, because it clears instruction
	 * and data.
	 */
	private void processNext() {
		RequestData next = requestQueue.poll();
		if (next == null) {
			processing = false;
			return;
		}
		processing = true;
		resetSession();
		this.instruction = next.getInstruction();
		this.data = next.getData();
		LogUtils.info("[{}]. receive Event: RequestData:{}.", logIndex++, ByteUtils.toHexString(this.instruction));
		sendAttempt();
	}

	/**
	 * retryCount is incremented first, so calls 1 to 3 send the frame and the fourth gives up.
	 * Giving up advances the sequence number, posts a ProtocolPacket with an empty response and
	 * moves on to the next request.
	 */
	private void sendAttempt() {

		retryCount++;
		LogUtils.debug("doProcess pid {}, {}th times.", getPid(), retryCount);

		if (retryCount > MAX_TRIES) {
			incrementPid();
			EventBus.getDefault().post(new ProtocolPacket(instruction, new byte[] {}));
			processNext();
			return;
		}

		// The subject starts with START, so subscribing writes the frame at once. Only a
		// TimeoutException restarts from here; errors pushed by the other handlers are just
		// logged, because those handlers decide on a retry themselves.
		state = BehaviorSubject.create(SessionState.START);
		state.asObservable()
				.timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.subscribe(
						new Action1() {
							@Override
							public void call(Object o) {
								handleNext((SessionState) o);
							}

							public void handleNext(SessionState state) {
								LogUtils.info("doNext:{}.", state);
								handleState(state);
							}
						},
						new Action1() {
							@Override
							public void call(Object o) {
								handleError((Throwable) o);
							}

							public void handleError(Throwable throwable) {
								LogUtils.error("onError {}.", throwable.toString());
								if (throwable instanceof TimeoutException) {
									sendAttempt();
								}
							}
						},
						new Action0() {
							@Override
							public void call() {
								LogUtils.debug("onComplete.");
								// For this instruction the acknowledgement alone ends the
								// exchange, so nothing is posted; every other instruction posts
								// the stored response and traces it before moving on.
								if (instruction[0] == PackageUtils.CMD_M95_M40[0]
										&& instruction[1] == PackageUtils.CMD_M95_M40[1]) {
									processNext();
								} else {
									LogUtils.debug("Session instruction={},", ByteUtils.toHexString(instruction));
									LogUtils.debug("Session respond={},", ByteUtils.toHexString(response));
									TraceLogger.getInstance().log(ByteUtils.concat(instruction, response));
									EventBus.getDefault().post(new ProtocolPacket(instruction, response));
									processNext();
								}
							}
						}
				);


	}

	private void handleState(SessionState nextState) {
		switch (nextState) {
			case START:
				byte[] dataBytes = data;

				// The frame carries the current sequence number, which advances only after our
				// acknowledgement is built or after giving up.
				byte[] datagram = packageUtils.buildDataFrame(getPid(), instruction, dataBytes);

				LogUtils.debug("[{}]. send data: \n{}", logIndex++, ByteUtils.toHexDump(dataBytes));
				TraceLogger.getInstance().log(ByteUtils.concat(instruction, dataBytes));
				EventBus.getDefault().post(new EventWrite.Data2Write(datagram, EventWrite.TYPE.Data));
				break;

			case SEND_ACK:
				sendAck(true);
				break;

			case SEND_ACK_ERROR:
				sendAck(false);
				break;

			case WAIT_ACK:
				waitStartTime = System.currentTimeMillis();
				break;

			case WAIT_DATA:
				if (listener != null) {
					// Turns the stored start time into the elapsed milliseconds since WAIT_ACK;
					// without a listener the start time is kept.
					waitStartTime = System.currentTimeMillis() - waitStartTime;
					listener.readRssi();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Only logs: the level maps RSSI linearly, so -60 becomes (-60 + 100) * 2 = 80 and -100
	 * becomes 0.
	 */
	public void onEventMainThread(EventRSSI event) {
		int level = (event.getRssi() + 100) * 2;
		LogUtils.debug("{}/{}", waitStartTime, level);
	}

	/**
	 * Called when a write finishes; event.type tells whether it was our data frame or our
	 * acknowledgement.
	 */
	public void onEventBackgroundThread(EventWrite.L2WriteDone event) {

		LogUtils.debug("[{}]. receive Event: L2WriteDone", logIndex++);

		switch (event.type) {
			case Data:
				// Counts sends still awaiting an acknowledgement; both the ACK handler and the ACK
				// timeout decrement it.
				pendingWriteCount++;

				// If the device's acknowledgement was handled before this write-done event, the
				// session is already past WAIT_ACK and must not step back.
				if (state.hasValue() && state.getValue() == SessionState.WAIT_DATA) {
					break;
				}

				state.onNext(SessionState.WAIT_ACK);
				// On the last attempt no acknowledgement timer is started, leaving the 30-second
				// state timeout as the only limit.
				if (retryCount == MAX_TRIES) {
					LogUtils.debug("[{}]. had receive ack ok, or last try!", logIndex++);
					break;
				}

				LogUtils.debug("[{}]. start receive ack timer: {}ms", logIndex++, ACK_TIMEOUT_MS);
				// New subject for each ACK wait
				ackSubject = AsyncSubject.create();
				ackSubject.asObservable()
						.timeout(ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
						.subscribe(
								new Action1() {
									@Override
									public void call(Object o) {
										handleNext((SessionState) o);
									}

									public void handleNext(SessionState state) {

									}
								},
								new Action1() {
									@Override
									public void call(Object o) {
										handleError((Throwable) o);
									}

									public void handleError(Throwable throwable) {
										LogUtils.debug("throwable:{}", throwable);
										if (throwable instanceof TimeoutException) {
											pendingWriteCount--;
											state.onError(
													new RuntimeException("Receive ACK timeout, try send again:" + retryCount));
											sendAttempt();
										}
									}
								}
						);
				break;

			// Completion of our own success ACK write finishes the session and fires onComplete;
			// after an error ACK the session keeps waiting for the device to resend the frame.
			case Ack:
				if (state.getValue() != SessionState.SEND_ACK_ERROR) {
					state.onCompleted();
				}
				break;
		}
	}

	/**
	 * The current state is errored at once, and a resend follows 200 ms later on a timer kept in
	 * retrySubscription.
	 */
	public void onEventBackgroundThread(EventWrite.L2WriteFail event) {
		LogUtils.debug("[{}]. receive Event: L2WriteFail, onCompleted", logIndex++);

		state.onError(new RuntimeException("L2WriteFail, try send again:" + retryCount));
		retrySubscription = Observable.timer(200, TimeUnit.MILLISECONDS)
				.subscribe(new Action1() {
					@Override
					public void call(Object o) {
						handleTick((Long) o);
					}

					public void handleTick(Long aLong) {
						sendAttempt();
					}
				});
	}

    public void onEventBackgroundThread(EventRead.L1ReadDone event) {
		byte[] data = event.getData();
		// Fifteen bytes is the size of an acknowledgement frame; anything shorter is dropped.
		if (data.length < 15) {
			return;
		}
        // The & 0xff turns a sequence byte of 128 to 255 back from negative before comparing; on a
        // mismatch the frame is dropped.
        if (packetId != (data[9] & 0xff)) { //P1:序列号验证
			LogUtils.error("pid {},recv pid {},recv err pid", packetId, data[9]);
			return;
		}

		// Byte 8 is the frame type: 1 for the device's acknowledgement, 0 for its data frame;
		// other values are ignored.
		switch (data[8]) {
			case 1: //解析到ACK
				LogUtils.debug("receive ack data = \n{}", ByteUtils.toHexDump(data));
				LogUtils.debug("[{}]. end receive ack timer completed", logIndex++);
				// Completing the acknowledgement subject stops its 2-second timer.
				ackSubject.onCompleted();

				EventBus.getDefault().post(new EventWrite.CancelWrite());

				pendingWriteCount--;
				LogUtils.debug("Received ACK Status: {} {}", (char) data[10], (char) data[11]);
				if (data[10] != PackageUtils.STATUS_SUCCESS[0]
						|| data[11] != PackageUtils.STATUS_SUCCESS[1]) {
					state.onError(
							new RuntimeException("Receive ACK Error Status, try send again:" + retryCount));
					// A resend happens only when no other sent frame still awaits its
					// acknowledgement; with two outstanding, the first error brings the count from
					// 2 to 1 and waits.
					if (pendingWriteCount <= 0) {
						sendAttempt();
					}
					break;
				} else {
					LogUtils.error("ERROR_SUCCESS.");
					if (retrySubscription != null) {
						if(!retrySubscription.isUnsubscribed()){
							LogUtils.debug("取消重发");
							retrySubscription.unsubscribe();
						}
					}
					// These instructions finish on the ACK alone; the others wait for data
					if ((instruction[0] == PackageUtils.CMD_29_8[0] && instruction[1] == PackageUtils.CMD_29_8[1])
                        || (instruction[0] == PackageUtils.CMD_M95_M40[0] && instruction[1] == PackageUtils.CMD_M95_M40[1])) {
						state.onCompleted();
					} else {
						state.onNext(SessionState.WAIT_DATA);
					}
				}
				break;


			case 0: //解析到data数据
				// The reply must echo the request's command at indexes 10 and 11; other frames are
				// logged and ignored.
				if (data[10] == instruction[0] && data[11] == instruction[1]) {
					if (packageUtils.isValidFrame(data)) {
                        LogUtils.debug("start send ack {},{},{}", state.hasThrowable(), state.hasCompleted(), state.hasObservers() );
						// If an earlier timeout or error already ended this attempt's subject, a
						// fresh one seeded with SEND_ACK is built, so the acknowledgement is still
						// written and its completion still posts the result.
						if (state.hasThrowable()) {
							state = BehaviorSubject.create(SessionState.SEND_ACK);
							state.asObservable()
									.timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
									.subscribe(
											new Action1() {
												@Override
												public void call(Object o) {
													handleNext((SessionState) o);
												}

												public void handleNext(SessionState state) {
													LogUtils.info("doNext:{}.", state);
													handleState(state);
												}
											},
											new Action1() {
												@Override
												public void call(Object o) {
													handleError((Throwable) o);
												}

												public void handleError(Throwable throwable) {
													LogUtils.error("onError {}.", throwable.toString());
													if (throwable instanceof TimeoutException) {
														sendAttempt();
													}
												}
											},
											new Action0() {
												@Override
												public void call() {
													LogUtils.debug("onComplete.");
													LogUtils.debug("Session instruction={},", instruction);
													LogUtils.debug("Session respond={},", response);
													LogUtils.debug("receive data = \n{}", ByteUtils.toHexDump(response));
													EventBus.getDefault().post(new ProtocolPacket(instruction, response));
													TraceLogger.getInstance().log(ByteUtils.concat(instruction, response));
													processNext();
												}
											}
									);
						
						} else {
							state.onNext(SessionState.SEND_ACK);
						}
						
						// The payload is stored for the completion handler, which runs once our
						// acknowledgement write is reported done.
						setResponse(packageUtils.extractPayload(data));
					} else {
						LogUtils.error("verifyFrame err");
						// An invalid frame gets a failure acknowledgement; the Ack write-done
						// branch then leaves the session open.
						state.onNext(SessionState.SEND_ACK_ERROR);
					}
				} else {
					LogUtils.error("recv err cmd");
				}
				break;
		}
    }

	private void setResponse(byte[] response) {
		this.response = response;
	}

	/**
	 * packetId and response are left untouched, so sequence numbers continue across requests.
	 */
	private void resetSession() {
		retryCount = 0;
		logIndex = 0;
		pendingWriteCount = 0;

		instruction = new byte[] {};
		data = new byte[] {};
	}

	/**
	 * The sequence number advances right after this frame is built, so the next request uses the
	 * following number.
	 */
	private void sendAck(boolean isSuccess) {
		byte[] datagram = packageUtils.buildAckFrame(getPid(), isSuccess);
		incrementPid();
		LogUtils.debug("send ACK: \n{}.", ByteUtils.toHexDump(datagram));
		EventBus.getDefault().post(new EventWrite.Data2Write(datagram, EventWrite.TYPE.Ack));
	}

	// Wraps from 255 back to 0
	private synchronized void incrementPid() {
		if (packetId >= 255) {
			packetId = 0;
		} else {
			packetId++;
		}
	}

	/**
	 * Values 128 to 255 become negative bytes, e.g. 200 becomes -56; receivers must mask with
	 * 0xff, as the read handler does.
	 */
	private synchronized byte getPid() {
		return (byte)packetId;
	}

	/**
	 * Drops queued requests and restarts the sequence at 0; the current attempt's subjects and
	 * timers are left running.
	 */
	public void reset() {
		packetId = 0;
		processing = false;
		requestQueue = new LinkedList<>();
		LogUtils.debug("reset Mpos restart!");
	}
}
