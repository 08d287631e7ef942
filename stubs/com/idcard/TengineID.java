// Stand-in for the ID-card OCR engine (com.idcard, a native library): what the engine reads, an
// identity card (both sides) or a bank card.
package com.idcard;

public enum TengineID {
    TIDCARD2, TIDBANK
}
