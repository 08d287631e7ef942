/*
 * Opens WannooSearchActivity for a result and reads the query it returns. Both toSearch overloads
 * build the same intent in getSearchIntent and launch it with SkipRequest.SEARCH. Later,
 * getSearchStr checks that request code and a success result before reading the "wannooData"
 * string.
 */
package com.velnemex.base.user.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;

public class WannooSearchHelper {

    public static void toSearch(Context context, WannooSearchExtra data) {
        try {
            // The cast on the next line throws for a context that is not an Activity, such as the
            // application context; the catch shows a toast instead of crashing.
            Intent intent = getSearchIntent(context, data);
            ((Activity) context).startActivityForResult(intent, SkipRequest.SEARCH);
        } catch (Exception e) {
            ToolsToast.showToast("跳转失败！");
        }
    }

    public static void toSearch(Fragment fragment, WannooSearchExtra data) {
        try {
            fragment.startActivityForResult(getSearchIntent(fragment.getContext(), data), SkipRequest.SEARCH);
        } catch (Exception e) {
            ToolsToast.showToast("跳转失败！");
        }
    }

    @NonNull
    private static Intent getSearchIntent(Context context, WannooSearchExtra data) {
        Intent intent = new Intent();
        intent.setClass(context, WannooSearchActivity.class);
        intent.putExtra("wannooData", data);
        return intent;
    }

    public static String getSearchStr(int requestCode, int resultCode, Intent data) {
        if (SkipRequest.SEARCH != requestCode
                || !SkipResult.isSuccess(resultCode)
                || null == data) {
            // Returns an empty string, not null, for another request code, a failed or cancelled
            // result, or a missing intent.
            return "";
        }

        return data.getStringExtra("wannooData");
    }
}
