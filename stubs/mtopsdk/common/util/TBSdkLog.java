// Stand-in for the mtop SDK's logger (outside library, not served): writes to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
