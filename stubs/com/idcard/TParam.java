// Stand-in for the ID-card OCR engine (com.idcard, a native library): the engine's string parameters.
package com.idcard;

public enum TParam {
    T_SET_PER_CALL_ACCOUNT, T_SET_PER_CALL_PASSWORD
}
