// Stand-in for the ID-card OCR engine (com.idcard, a native library with its camera screens): a
// plain engine that starts up and reads the card that is held before the simulated camera
// (hold(...), the device side), an identity card's side or a bank card, as far as the engine type
// asked for reads it. Nothing is held: the scan screens end cancelled.
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

public class TRECAPIImpl implements Serializable {

    /** A card before the camera: its picture and what is printed on it. */
    private static Bitmap heldPicture;
    private static Map<TFieldID, String> heldFields;

    private final Map<TParam, String> params = new EnumMap<>(TParam.class);
    private boolean started;

    /** Holds a card before the camera (the device side): its picture and what is printed on it. */
    public static void hold(Bitmap picture, Map<TFieldID, String> printed) {
        heldPicture = picture;
        heldFields = printed;
    }

    public String TR_GetEngineTimeKey() {
        return "";
    }

    public TStatus TR_StartUP(Context context, String timeKey) {
        started = context != null;
        return started ? TStatus.TR_OK : TStatus.TR_FAIL;
    }

    public String TR_GetUseTimeString() {
        return "";
    }

    public String TR_GetVersion() {
        return "stand-in";
    }

    public void TR_SetParamString(TParam param, String value) {
        params.put(param, value);
    }

    /** The picture the camera took last; null when no card was held. */
    public static Bitmap picture() {
        return heldPicture;
    }

    /**
     * Reads the held card as the engine type does: the name and number or the period of an
     * identity card, the number and class of a bank card. Null when no card is held.
     */
    public CardInfo read(TengineID type) {
        if (heldFields == null) return null;
        CardInfo info = new CardInfo();
        if (!started) return info.error("引擎未初始化");
        boolean bank = heldFields.containsKey(TFieldID.TBANK_NUM);
        if (bank != (type == TengineID.TIDBANK)) return info.error("未识别到" + (type == TengineID.TIDBANK ? "银行卡" : "身份证"));
        for (Map.Entry<TFieldID, String> e : heldFields.entrySet()) info.put(e.getKey(), e.getValue());
        return info;
    }
}
