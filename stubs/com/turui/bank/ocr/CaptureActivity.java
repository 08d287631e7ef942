// Stand-in for the OCR engine's scan screen (com.turui.bank.ocr, with the native engine and the
// camera). The engine never starts (its licence check refuses), so nothing reads a card here: the
// screen ends cancelled.
package com.turui.bank.ocr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.idcard.TengineID;

public class CaptureActivity extends Activity {

    public static final int RESULT_SCAN_IDCAD_OK = 3;
    public static final int RESULT_SCAN_BANK_OK = 4;

    public static TengineID tengineID = TengineID.TIDCARD2;
    public static boolean isOpenLog;
    public static String ShowCopyRightTxt = "";
    public static Bitmap TakeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
