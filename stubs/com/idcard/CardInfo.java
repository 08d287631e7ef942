// Stand-in for the ID-card OCR engine (com.idcard, a native library): what one recognition read.
// The engine never starts (its licence check refuses), so nothing is ever read.
package com.idcard;

import java.io.Serializable;

public class CardInfo implements Serializable {

    public String GetError() {
        return "";
    }

    public String getFieldString(TFieldID id) {
        return "";
    }
}
