package com.velnemex.base.tools.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/**
 * 指纹识别：设备是否支持、是否录入了指纹，以及资源回收
 */
public class FingerprintCore {

    private FingerprintManager manager;

    public FingerprintCore(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * 设备有指纹硬件
     */
    public boolean isSupport() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 设备已录入指纹
     */
    public boolean isHasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void onDestroy() {
        manager = null;
    }
}
