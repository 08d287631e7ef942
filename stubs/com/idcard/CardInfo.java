// Stand-in for the ID-card OCR engine (com.idcard, a native library): what one recognition read,
// its fields and its error text (empty when it read the card).
package com.idcard;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

public class CardInfo implements Serializable {

    private final Map<TFieldID, String> fields = new EnumMap<>(TFieldID.class);
    private String error = "";

    public String GetError() {
        return error;
    }

    public String getFieldString(TFieldID id) {
        String value = fields.get(id);
        return value == null ? "" : value;
    }

    CardInfo put(TFieldID id, String value) {
        fields.put(id, value);
        return this;
    }

    CardInfo error(String text) {
        error = text;
        return this;
    }
}
