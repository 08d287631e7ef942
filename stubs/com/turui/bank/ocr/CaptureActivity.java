// Stand-in for the OCR engine's scan screen (com.turui.bank.ocr, with the native engine and the
// camera): reads the card held before the simulated camera with the engine handed in "engine", as
// tengineID says, and ends with the card's info under "cardinfo" and its picture in TakeBitmap;
// ends cancelled when no card is held.
package com.turui.bank.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.idcard.CardInfo;
import com.idcard.TRECAPIImpl;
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
        TRECAPIImpl engine = (TRECAPIImpl) getIntent().getSerializableExtra("engine");
        CardInfo info = engine == null ? null : engine.read(tengineID);
        if (info == null) {
            setResult(RESULT_CANCELED);
        } else {
            TakeBitmap = TRECAPIImpl.picture();
            setResult(tengineID == TengineID.TIDBANK ? RESULT_SCAN_BANK_OK : RESULT_SCAN_IDCAD_OK,
                    new Intent().putExtra("cardinfo", info));
        }
        finish();
    }
}
