/*
 * Shows a bottom-anchored screen listing the payment ways for one order, whose number, name,
 * amount, optional method, type and way list arrive as intent extras. Clicking way 4 or 5 first
 * opens a credit choice screen and pays from onActivityResult. Way 6 goes straight to
 * initCrossBorder, and every other way goes through initOrderPay to the WeChat or Alipay SDK.
 * Alipay results come back through mHandler and the "payAction" broadcast is handled by receiver,
 * and both paths end by opening the order list. The receiver is registered in onCreate and
 * unregistered in onDestroy, and mPayWayId carries the chosen way across the credit screen round
 * trip.
 */
package com.callalio.pay.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.callalio.pay.R;
import com.callalio.pay.adapter.Buy9580OrderPayAdapter;
import com.callalio.pay.alipay.PayResult;
import com.callalio.pay.info.Buy9580InfoOrderPay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.pay.WannooPayResult;
import com.velnemex.info.InfoPayway;

import java.util.List;

/**
 * Although declared as an activity, it is laid out as a bottom dialog; all work starts from a list
 * click or a returned activity result.
 */
public class Buy9580PayDialog extends BaseActivity {
    /**
     * Set only for ways 4 and 5 before the credit screen opens, then read back in onActivityResult
     * as the pay_way for initCrossBorder.
     */
    private int mPayWayId;
    /**
     * Filled once in CreateData; both request methods refuse to post unless order_sn, order_name
     * and pay_amount are non-empty, while method is sent only when present.
     */
    private String order_name, pay_amount, order_sn, method;
    private RecyclerView payList;
    private List<InfoPayway> mPayWayList;
    /**
     * Created lazily on the first WeChat payment and reused after that.
     */
    private IWXAPI wxapi;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with ToolsUmeng.onPause below so each resume is matched by a pause.
        ToolsUmeng.onResume(context);

    }


    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    /**
     * The message code the Alipay worker thread puts in what, and the only case mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Only consulted when AppName.isJFmall(): "jf" and "upgrade" switch initOrderPay to other
     * endpoints, and any other value keeps the default order endpoint.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy9580_dialog_order_pay);

        Window window = getWindow();
        // Full width and content height, which together with bottom gravity makes the activity sit
        // like a bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Registered before any payment can start so a result broadcast cannot arrive before the
        // receiver exists.
        registerBroadcast();

        CreateData();
    }

    private void CreateData() {
        Intent intent = getIntent();
        order_sn = intent.getStringExtra("order_sn");
        order_name = intent.getStringExtra("order_name");
        pay_amount = intent.getStringExtra("pay_amount");
        method = intent.getStringExtra("method");
        mType = intent.getStringExtra("type");
        // The extra is expected to be a serializable List of InfoPayway; the cast is unchecked.
        mPayWayList = (List<InfoPayway>) intent.getSerializableExtra("pay_way");
        CreateView(mPayWayList);
    }


    //填写视图数据
    private void CreateView(List<InfoPayway> data) {
        payList = (RecyclerView) findViewById(R.id.buy9580_pay_list);
        payList.setLayoutManager(new LinearLayoutManager(this));
        Buy9580OrderPayAdapter bOPA = new Buy9580OrderPayAdapter(R.layout.buy9580_item_pay, data);
        bOPA.openLoadAnimation();
        payList.setAdapter(bOPA);
        bOPA.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // data is the same list given to the adapter, so the clicked position indexes it
                // directly.
                int payWayId = data.get(position).getId();
                L.e("buy9580OrderPayAdapter" + payWayId);
                // 4 and 5 go through the credit choice screen, the payment follows in onActivityResult
                if (payWayId == 4) {
                    mPayWayId = 4;
                    // When show() returns true the click stops here and the credit screen is not
                    // opened.
                    if (new DialogApprove.Builder(context).show()) {
                        return;
                    }
                    // Request code 1990 is the one onActivityResult matches to continue the
                    // payment.
                    ToolsSkip.toActivityForResult(context, "com.velnemex.mine.activity.credit.MineCreditChoiceActivity", 1990);
                    return;
                }
                if (payWayId == 5) {
                    mPayWayId = 5;
                    if (new DialogApprove.Builder(context).show()) {
                        return;
                    }
                    ToolsSkip.toActivityForResult(context, "com.velnemex.mine.activity.credit.MineCreditChoiceActivity", 1990);
                    return;
                }
                if (payWayId == 6) {
                    // Way 6 needs no credit choice, so an empty cbId is passed and initCrossBorder
                    // leaves cb_id out.
                    initCrossBorder(6, "");
                } else {
                    initOrderPay(payWayId);
                }


            }
        });

    }

    /**
     * Posts order_sn and pay_way (as an int, unlike initOrderPay's string) and adds cb_id for
     * every way except 6; for way 4 with a credit id from the choice screen, all three keys are
     * sent. On success it opens the returned pay URL and shows nothing else itself.
     */
    private void initCrossBorder(final int payWay, String cbId) {
        if (TextUtils.isEmpty(order_sn)) {
            Toast.makeText(context, "缺少订单号。。。", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(order_name)) {
            Toast.makeText(context, "缺少订单描述。。。", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(pay_amount)) {
            Toast.makeText(context, "缺少订单总金额。。。", Toast.LENGTH_LONG).show();
            return;
        }
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("order_sn", order_sn);
        httpMap.put("pay_way", payWay);
        if (payWay != 6) {
            httpMap.put("cb_id", cbId);
        }
        String url = "http://oem.mall.example/Api/order/pay";

        ToolsHttp.post(context, url, httpMap, new HttpCallback<Buy9580InfoOrderPay>() {
            @Override
            public void onSuccess(int code, String msg, Buy9580InfoOrderPay data) {
                L.e("mPayWayList" + mPayWayList + "");
                ToolsSkip.toActivityByUrl(context, data.getPay_url());
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);

                // Only logs here, after the base callback's own error handling.
                L.e("mPayWayList" + code + msg);

            }
        });


    }

    /**
     * Picks endpoint and order key from app and type: with isJFmall() and mType "jf" it uses the
     * jf endpoint keyed by order_no; with isJFmall() and "upgrade" the recharge endpoint keyed by
     * order_sn; otherwise the order endpoint keyed by order_sn. A non-JF app with mType "jf"
     * therefore still uses the order endpoint.
     */
    private void initOrderPay(final int pay_way) {
        if (TextUtils.isEmpty(order_sn)) {
            Toast.makeText(context, "缺少订单号。。。", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(order_name)) {
            Toast.makeText(context, "缺少订单描述。。。", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(pay_amount)) {
            Toast.makeText(context, "缺少订单总金额。。。", Toast.LENGTH_LONG).show();
            return;
        }
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("pay_way", pay_way + "");
        if (!TextUtils.isEmpty(method)) {
            httpMap.put("method", method);
        }
        String url;

        if (AppName.isJFmall() && TextUtils.equals("jf", mType)) {
            url = "http://oem.mall.example/Api/jf/pay";

            httpMap.put("order_no", order_sn);//积分商城支付需要order_no
        } else if (AppName.isJFmall() && TextUtils.equals("upgrade", mType)) {
            url = "http://oem.mall.example/Api/recharge/pay";

            httpMap.put("order_sn", order_sn);
        } else {
            url = "http://oem.mall.example/Api/order/pay";

            httpMap.put("order_sn", order_sn);
        }
        L.e("initOrderPay" + httpMap);

        ToolsHttp.post(context, url, httpMap, new HttpCallback<Buy9580InfoOrderPay>() {
            @Override
            public void onSuccess(int code, String msg, Buy9580InfoOrderPay data) {
                // In the WuJiuBa app, way 1 goes to WeChat, way 2 to Alipay and any other id gets
                // no action; in every other app the response always goes to Alipay whatever the
                // id.
                if (AppName.isWuJiuBa()) {
                    if (pay_way == 1) {
                        startWeiXin(data);
                    } else if (pay_way == 2) {
                        startAliPay(data);
                    }
                } else {
                    startAliPay(data);
                }
            }
        });


    }


    private void startWeiXin(Buy9580InfoOrderPay data) {
        if (wxapi == null) {
            // The WeChat app id comes from the base module's string resource and is used both to
            // create the API and in the request.
            wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(com.velnemex.base.R.string.wannoo_scheme_wepay));
        }
        // minimum WeChat API level that supports payment
        if (wxapi.getWXAppSupportAPI() < 570425345) {
            showResult(WannooPayResult.ERROR, "未安装微信");
            return;
        }

        final String timestamp = data.getTimestamp();
        final String noncestr = data.getNoncestr();
        final String prepayid = data.getPrepayid();
        final String paysign = data.getPaysign();
        // Every field except the fixed package value is taken from the server's prepay response.
        PayReq req = new PayReq();
        req.appId = getString(R.string.wannoo_scheme_wepay);
        req.partnerId = data.getPartnerid();
        req.packageValue = "Sign=WXPay";
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = paysign;
        // A false return means WeChat could not be launched; on true this method does nothing
        // more.
        if (!wxapi.sendReq(req)) {
            showResult(WannooPayResult.ERROR, "微信支付调用失败");
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its raw result
     * string is posted to mHandler.
     */
    private void startAliPay(final Buy9580InfoOrderPay data) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String pay_url = data.getPay_url();
                PayTask aliPay = new PayTask(Buy9580PayDialog.this);


                String result = aliPay.pay(pay_url, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;

                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Built without a Looper argument on the thread creating the activity, so handleMessage runs
     * on the UI thread and may show dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    L.e("支付宝支付结果:" + (String) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String tip_text = "";
                    // Status "9000" gives the success text, "8000" the pending text and any other
                    // status, such as "6001", the failure text; only "9000" passes true as
                    // success.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tip_text = "支付成功！";
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        tip_text = "支付结果确认中！";
                    } else {
                        tip_text = "支付失败！";
                    }
                    showResult(tip_text, TextUtils.equals(resultStatus, "9000"));
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void showResult(String text, boolean success) {


        // Not cancelable, so the button is the only way out, and it leads to the order list.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("支付结果通知");
        builder.setMessage(text);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toOrder();
            }
        });

        builder.show();
    }

    private void toOrder() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.velnemex.mall.UI.OrderListIndexActivity");
        // onActivityResult only reacts to request 1990, so whatever the order list returns is not
        // acted on here.
        startActivityForResult(intent, 999);
    }


    /**
     * Used by the WeChat and broadcast paths: shows the message as a toast, then opens the order
     * list and finishes for every result value.
     */
    private void showResult(WannooPayResult result, String msg) {
        ToolsToast.showToast(msg);
        if (result == WannooPayResult.OK) {
            toOrder();
            finish();
        } else {
            toOrder();
            finish();
        }
    }

    /**
     * ===================================================
     * == 广播
     * ===================================================
     */

    private void registerBroadcast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("payAction");
            // Not exported: only this app's own payment callback may report a result here.
            registerAppReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Log.e("支付", "广播注册失败", e);
        }
    }

    private void unregisterBroadcast() {
        try {
            // Wrapped like registration, since unregistering a receiver that was never registered
            // throws.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("支付", "广播注销失败", e);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WannooPayResult[] results = WannooPayResult.values();
            // A missing extra defaults to 3; codes outside the enum's ordinal range are logged and
            // dropped before indexing values(), so a count of 4 constants rejects code 4.
            int resultCode = intent.getIntExtra("resultCode", 3);
            if (resultCode < 0 || resultCode >= results.length) {
                Log.e("支付", "未知的支付结果: " + resultCode);
                return;
            }
            WannooPayResult result = results[resultCode];
            String msg = intent.getStringExtra("resultMessage");
            showResult(result, msg);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e("支付__onDestroy");
        // Paired with registerBroadcast in onCreate so the receiver does not outlive the activity.
        unregisterBroadcast();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for the credit screen's request code with a success result and non-null
        // data; the returned wannooData becomes cb_id alongside the way stored in mPayWayId.
        if (1990 == requestCode && SkipResult.isSuccess(resultCode)) {
            if (null != data) {
                String wannooData = data.getStringExtra("wannooData");
                initCrossBorder(mPayWayId, wannooData);
            }
        }

    }
}
