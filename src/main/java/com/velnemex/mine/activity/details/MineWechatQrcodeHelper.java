/*
 * Builds the intents that open MineWechatQrcodeActivity and reads back what it returns.
 * toShowQrcode opens it view-only, and toChangeQrcode opens it in change mode for a result under
 * REQUEST_CODE. The caller's onActivityResult then passes its arguments to getQrcodeData to get
 * the uploaded InfoUpload.
 */
package com.velnemex.mine.activity.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;

public class MineWechatQrcodeHelper {

    final static int REQUEST_CODE = 0x12B;
    /**
     * Result code the activity sets on confirm; getQrcodeData accepts a result only when
     * SkipResult.isSuccess approves the code.
     */
    static final int RESULT_OK = 0x20B;

    public static final String IS_CHANGE = "isChange";

    /**
     * Carries the url string into the activity and the InfoUpload back out.
     */
    static final String QRCODE_KEY = "wannooData";

    /**
     * 调出显示网络二维码界面的方法
     *
     * @param context 跳转对象
     * @param url     图片地址
     */
    public static void toShowQrcode(Context context, String url) {

        // An empty or null url stops here with a toast, so the view-only screen is never opened
        // without a url.
        if (TextUtils.isEmpty(url)) {
            ToolsToast.showToast("没有二维码数据!");
            return;
        }

        Intent intent = new Intent(context, MineWechatQrcodeActivity.class);
        intent.putExtra(QRCODE_KEY, url);
        context.startActivity(intent);

    }

    /**
     * Unlike toShowQrcode, an empty url is allowed here; the activity then starts with no image
     * loaded.
     */
    public static void toChangeQrcode(Activity activity, String url) {

        Intent intent = new Intent(activity, MineWechatQrcodeActivity.class);
        intent.putExtra(QRCODE_KEY, url);
        intent.putExtra(IS_CHANGE, true);

        activity.startActivityForResult(intent, REQUEST_CODE);

    }

    public static InfoUpload getQrcodeData(int requestCode, int resultCode, Intent data) {

        // Returns null unless the request code matches, the result counts as success and an intent
        // came back.
        if (isQrcodeBack(requestCode) && SkipResult.isSuccess(resultCode)) {

            if (data != null) {
                return data.getParcelableExtra(QRCODE_KEY);
            }

        }

        return null;
    }

    static boolean isQrcodeBack(int requestCode) {
        return REQUEST_CODE == requestCode;
    }

}
