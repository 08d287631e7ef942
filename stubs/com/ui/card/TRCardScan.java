// Stand-in for the OCR engine's plug-in scan screen (com.ui.card, with the native engine and the
// camera): reads the card held before the simulated camera as the engine type set says, and ends
// with its info under "cardinfo" and its picture in TakeBitmap; cancelled when no card is held.
package com.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.idcard.CardInfo;
import com.idcard.TRECAPIImpl;
import com.idcard.TengineID;

public class TRCardScan extends Activity {

    public static final int RESULT_GET_CARD_OK = 2;

    public static boolean isOpenProgress;
    public static String ShowCopyRightTxt = "";
    public static Bitmap TakeBitmap;
    private static TengineID engineType = TengineID.TIDCARD2;

    public static void SetEngineType(TengineID type) {
        engineType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TRECAPIImpl engine = (TRECAPIImpl) getIntent().getSerializableExtra("engine");
        CardInfo info = engine == null ? null : engine.read(engineType);
        if (info == null) {
            setResult(RESULT_CANCELED);
        } else {
            TakeBitmap = TRECAPIImpl.picture();
            setResult(RESULT_GET_CARD_OK, new Intent().putExtra("cardinfo", info));
        }
        finish();
    }
}
