/*
 * Callback for getDeviceKsn; it offers success only, with no failure method.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnGetDeviceKSNListener {
    void onSuccess(DeviceTwentyOneEntity entity);
}
