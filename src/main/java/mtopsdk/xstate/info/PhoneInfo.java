/*
 * Builds a user-agent-style string from the SDK prefix, id and version plus the Android release,
 * manufacturer and model. Any failure is logged and yields an empty string.
 */
package mtopsdk.xstate.info;

import android.os.Build;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.TBSdkLog;

public final class PhoneInfo {
    private static final String PREFIX = "MTOPSDK/";
    private static final String PV = "1.3.0";
    private static final String SDK_ID_MTOP = "open";
    private static final String TAG = "mtopsdk.PhoneInfo";

    static {
        // Loading this class runs ConfigStoreManager.getInstance once.
        ConfigStoreManager.getInstance();
    }

    public static String getPhoneBaseInfo() {
        try {
            // Yields, for example, MTOPSDK/open_1.3.0 (Android;<release>;<manufacturer>;<model>).
            return PREFIX + SDK_ID_MTOP + "_" + PV + " (Android;" + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + ";" + Build.MODEL + ")";
        } catch (Throwable th) {
            TBSdkLog.e(TAG, "[getPhoneBaseInfo] error ---" + th.toString());
            return "";
        }
    }
}
