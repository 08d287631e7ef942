// Stand-in for the OCR engine's plug-in scan screen (com.ui.card, with the native engine and the
// camera). The engine never starts (its licence check refuses), so nothing reads a card here: the
// screen ends cancelled.
package com.ui.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.idcard.TengineID;

public class TRCardScan extends Activity {

    public static final int RESULT_GET_CARD_OK = 2;

    public static boolean isOpenProgress;
    public static String ShowCopyRightTxt = "";
    public static Bitmap TakeBitmap;

    public static void SetEngineType(TengineID type) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
