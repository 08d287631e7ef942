/*
 * Starts the payment screen for a result and lets the caller's onActivityResult recognise that
 * result. Both toPayActivity overloads put the same two extras on an Intent for WannooPayActivity.
 * They launch it with the request code SkipRequest.PAY and play the bottom slide-in animation.
 * isPayBack matches that request code, and isPaySucess adds the SkipResult success check on the
 * result code.
 */
package com.velnemex.base.user.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velnemex.base.R;
import com.velnemex.base.info.InfoPayList;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;

import java.util.ArrayList;

public class WannooPayHelper {

    public static final String             BROADCAST_ACTION     = "payAction";
    public static final String             BROADCAST_RESULT_CODE = "resultCode";
    public static final String             BROADCAST_RESULT_MSG = "resultMessage";

    protected static final int             SDK_PAY_AlIPAY       = 1;
    /**
     * Payment mode used by default, protected so same-package code and subclasses can read it.
     */
    protected static final WannooPayMode   DEF_PAY_MODE         = WannooPayMode.ALIPAY;

    /**
     * @param activity  context
     * @param data      支付信息
     * @param payLists  支付列表
     */
    public static void toPayActivity(Activity activity,
                                     WannooPayExtra data,
                                     ArrayList<InfoPayList> payLists) {
        Intent intent = new Intent(activity, WannooPayActivity.class);
        intent.putExtra("wannooData", data);
        intent.putParcelableArrayListExtra("infoPayList", payLists);

        activity.startActivityForResult(intent, SkipRequest.PAY);
        activity.overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    public static void toPayActivity(Fragment fragment,
                                     WannooPayExtra data,
                                     ArrayList<InfoPayList> payLists) {
        Intent intent = new Intent(fragment.getContext(), WannooPayActivity.class);
        // Same keys as the Activity overload, so both launch paths build identical intents.
        intent.putExtra("wannooData", data);
        intent.putParcelableArrayListExtra("infoPayList", payLists);

        // Starting through the fragment sends the result to the fragment's onActivityResult; the
        // animation still needs the host activity, and getActivity() returns null if the fragment
        // is detached.
        fragment.startActivityForResult(intent, SkipRequest.PAY);
        fragment.getActivity().overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /* 是否支付成功 */
    public static boolean isPaySucess(int resultCode) {
        return SkipResult.isSuccess(resultCode);
    }

    /* 是否支付成功 */
    public static boolean isPaySucess(int requestCode, int resultCode) {
        // Checks the request code first, so a success code from another request (the search screen
        // also returns SkipResult.SUCCESS) is not taken as a payment.
        return isPayBack(requestCode) && isPaySucess(resultCode);
    }

    /* 是否支付的回调 */
    public static boolean isPayBack(int requestCode) {
        return SkipRequest.PAY == requestCode;
    }

}
