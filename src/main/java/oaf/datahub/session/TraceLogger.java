package oaf.datahub.session;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

/**
 * Writes each instruction with its data or reply to the debug log as one hex line.
 */
public class TraceLogger {
    private static final TraceLogger INSTANCE = new TraceLogger();

    public static TraceLogger getInstance() {
        return INSTANCE;
    }

    public void log(byte[] frame) {
        LogUtils.debug("trace {}", ByteUtils.bytesToHexString(frame));
    }
}
