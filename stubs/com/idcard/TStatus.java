// Stand-in for the ID-card OCR engine (com.idcard, a native library): the engine's status codes.
package com.idcard;

public enum TStatus {
    TR_OK, TR_FAIL, TR_TIME_OUT, TR_BUILD_ERR, TR_NO_SUPPOR
}
