// Stand-in for the ID-card OCR engine (com.idcard, a native library with its camera screens). Its
// start-up with the engine's time key is the engine's licence and expiry check, which stays in
// force: the stand-in holds no time key, and TR_StartUP always answers that the engine has expired.
package com.idcard;

import android.content.Context;

import java.io.Serializable;

public class TRECAPIImpl implements Serializable {

    public String TR_GetEngineTimeKey() {
        return "";
    }

    public TStatus TR_StartUP(Context context, String timeKey) {
        return TStatus.TR_TIME_OUT;
    }

    public String TR_GetUseTimeString() {
        return "";
    }

    public String TR_GetVersion() {
        return "";
    }

    public void TR_SetParamString(TParam param, String value) {
    }
}
