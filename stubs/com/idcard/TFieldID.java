// Stand-in for the ID-card OCR engine (com.idcard, a native library): the fields a card carries.
package com.idcard;

public enum TFieldID {
    NAME, NUM, PERIOD, TBANK_NUM, TBANK_CLASS
}
