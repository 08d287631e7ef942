// Stand-in for Alipay's payment SDK (com.alipay.sdk): a payment service that is not here. pay and
// payV2 answer unpaid (resultStatus 6001, not completed) on the calling thread. Only a test's own
// call to answerNext may set the next answer, e.g. answerNext("9000", "...") for paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the answer of the next pay or payV2 call only. */
    public static synchronized void answerNext(String resultStatus, String result) {
        nextStatus = resultStatus;
        nextResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        String result;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            result = nextStatus == null ? "" : nextResult;
            nextStatus = null;
            nextResult = null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("memo", "9000".equals(status) ? "" : "支付未完成");
        map.put("result", result == null ? "" : result);
        return map;
    }

    /** The same answer as payV2, as "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> map = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + map.get("resultStatus") + "};memo={" + map.get("memo") + "};result={"
                + map.get("result") + "}";
    }
}
