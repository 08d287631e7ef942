// Stand-in for Alibaba's Baichuan trade SDK (com.alibaba.baichuan): show opens the page's URL with
// the system's ACTION_VIEW; no trade happens here, so onTradeSuccess never comes and onFailure
// comes when nothing can open the page.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public class AlibcTrade {

    public static int show(Activity activity, AlibcPage page, AlibcShowParams showParams, Object taokeParams,
                           Map<String, String> trackParams, AlibcTradeCallback callback) {
        try {
            if (page.getUrl() == null) throw new ActivityNotFoundException("no url");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
            return 0;
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, "无法打开页面");
            return -1;
        }
    }
}
