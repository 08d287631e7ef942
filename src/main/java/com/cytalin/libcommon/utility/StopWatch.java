/*
 * Measures wall-clock durations of named events, keeping for each name a two-element list of start
 * and stop times in milliseconds. start must come before stop or getElapsedMillisec for a name,
 * and a name can be started only once per instance.
 */
package com.cytalin.libcommon.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StopWatch {
	private Map<String, List<Long>> mTimeTicks = new HashMap<String, List<Long>>();

	public Long start(String eventName) {
		List<Long> ticks = mTimeTicks.get(eventName);
		if (ticks != null) {
			throw new IllegalArgumentException("事件" + eventName + "已经存在");
		}
		ticks = new ArrayList<Long>(2);
		Long start = System.currentTimeMillis();
		ticks.add(start);
		// Stop is set equal to start, so the elapsed time reads 0 until stop is called.
		ticks.add(start);
		mTimeTicks.put(eventName, ticks);
		return start;
	}

	public Long stop(String eventName) {
		List<Long> ticks = mTimeTicks.get(eventName);
		if (ticks == null) {
			throw new IllegalArgumentException("事件" + eventName + "没有启动");
		}
		Long stop = System.currentTimeMillis();
		// A later stop overwrites the previous stop time; the start time is never changed.
		ticks.set(1, stop);
		return stop;
	}

	public Long getElapsedMillisec(String eventName) {
		List<Long> ticks = mTimeTicks.get(eventName);
		if (ticks == null) {
			throw new IllegalArgumentException("事件" + eventName + "没有启动");
		}
		return (ticks.get(1) - ticks.get(0));
	}
}
