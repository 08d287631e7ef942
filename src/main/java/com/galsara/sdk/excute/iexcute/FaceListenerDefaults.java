/*
 * On failure, shows only errorMessage to the user as a toast.
 */
package com.galsara.sdk.excute.iexcute;

import com.galsara.sdk.ShowUtils;

public abstract class FaceListenerDefaults {
    public static void onFaild(FaceListener listener, String errorCode, String errorMessage){
        ShowUtils.showToast(errorMessage);
    }
}
