/*
 * Keeps one shared channel that sends a request frame built by the static FrameCodec through the
 * Connection, then polls the static receiveQueue until a frame arrives, the timer fires, the
 * connection drops or cancel is called. The Connection must be set with setListener before
 * exchange or receive is used. The static timer and timedOut flag are shared with TimeoutTask and
 * cancel, so ending a wait from the timer thread or from another thread goes through that flag.
 * exchange turns an empty wait into a PosException carrying "09" after a cancel or "99" otherwise.
 */
package com.obteRo.command;

import com.obteRo.exception.PosException;
import com.obteRo.callback.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Channel{

	/**
	 * Replaced by each startTimer call, so TimeoutTask and cancel always act on the most recently
	 * started timer.
	 */
	private static Timer timer;
	private static boolean timedOut =false;//超时标志

	public static int sequence = 0;

	public static FrameCodec frameCodec = new FrameCodec();
	private Connection listener;
	/**
	 * receive removes entries from index 0, so the oldest frame is consumed first.
	 */
	public static List<byte[]> receiveQueue = Collections.synchronizedList(new ArrayList<byte[]>());// 接收数据队列
	private boolean cancelled = false;
	private static Channel instance;
	
	private Channel() {
	}
	
	// 返回等待时间
	private int getTimeout(FrameType type, int len) {
		if (type.equals(FrameType.SHORT))
			return 3 * 1000;
		if (type.equals(FrameType.ONE))
			return 1 * 1000;
		else if (type.equals(FrameType.LONG))
			return 10 * 1000;
		else if (type.equals(FrameType.CUSTOM))
			return (len + 10) * 1000;
		else
			return 5 * 1000;
	}
	
	public static Channel getInstance(){
		if(instance == null)
			instance = new Channel();
		return instance;
	}
	
	/**
	 * Each call creates a new Timer holding one task that sets timedOut after timeout
	 * milliseconds.
	 */
	public static void startTimer(long timeout) {
		timer = new Timer();
		timer.schedule(new TimeoutTask(),timeout);
	}

	/**
	 * 发送协议帧并等待应答帧<br>
	 * 未收到应答时：被取消抛出"09"，超时抛出"99"
	 * 
	 * @throws PosException
	 */
	public synchronized Response2 exchange(byte[] address, byte[] cmdData, int execId, FrameType type, int len) throws PosException {
		// The counter runs 1 to 255 and then goes back to 1, so 256 becomes 1 and zero is not used
		// again.
		sequence++;
		if (sequence > 0xFF) {
			sequence = 1;
		}
		byte[] frame = frameCodec.buildRequest((byte)sequence, address, cmdData);// 生成发送数据包
		listener.send(frame);// 发送数据包
		// A null result means the wait ended by timeout, by cancel or by the connection closing.
		byte[] dataOut = receive(getTimeout(type, len));// 从接收队列等待数据包
		if (dataOut != null) {
			Response2 response = frameCodec.parseResult(dataOut, address);			
			return response;
		} else {
			// cancel is not synchronized, so another thread can set this flag while exchange holds
			// the lock; a dropped connection without a cancel also ends up as "99".
			if(cancelled) {
				throw new PosException("09");
			}else {
				throw new PosException("99");				
			}
		}
	}

	/**
	 * Set the connection used to send frames
	 * @param listener
	 */
	public void setListener(Connection listener) {
		this.listener = listener;
	}

	/**
	 * 接收队列中的数据<br>
	 * 在未超时且连接保持时循环等待，取到数据即返回<br>
	 * 超时、取消或连接断开时返回null
	 * @param wait_timeout
	 * @return
	 */
	public synchronized byte[] receive(long wait_timeout) {
		byte[] dataOut =  null;
		this.cancelled = false;
		startTimer(wait_timeout);
		// Cleared here so that a flag left set by an earlier timeout or cancel does not end this
		// wait at once.
		this.timedOut = false;
		while (timedOut==false && listener.isConnected()) {// 未超时且连接仍在
			if (receiveQueue.size() > 0) {
				// Takes the oldest frame first; receiveQueue is a synchronized list, so the frame
				// is read and removed in one step.
				dataOut = receiveQueue.remove(0);// 获取队列第一个元素，然后移除第一个元素
				break;
			}else {//不断的查看队列里的元素，直到获取到
				try {
					// Polls the queue every 50 ms until a frame arrives or the wait ends.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Stops the timer's thread once a frame has been taken, so no timeout fires after this
		// wait has finished.
		timer.cancel();
		return dataOut;
	}
	
	/*
	 * 在外部取消正在等待的接收
	 */
	public void cancel() {
		// Has no effect until startTimer has run at least once.
		if (timer != null) {
			this.cancelled = true;
			timer.cancel();/*  定时器  */
			timedOut=true;
		}
	}
	
	/**
	 * 自定义定时器--单次（一次性）
	 */
	static class TimeoutTask extends TimerTask{
		public void run() {
			timer.cancel();/*  终止计时器，放弃所有当前已安排的任务，不干扰正在执行的任务。  */
			timedOut=true;
		}
	}

	/**
	 * 多种等待时间
	 */
	public enum FrameType {
		ONE, SHORT, MIDDLE, LONG, CUSTOM
	}
}
