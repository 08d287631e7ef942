/*
 * Pays for one project order from a full-width panel docked at the bottom of the screen. On create
 * it posts the intent's projectId to the order endpoint and lists the returned pay ways. Tapping a
 * pay way posts that way's id and the order number to the pay endpoint. The returned pay_url goes
 * to PayTask on a worker thread, and mHandler carries the raw result back to the main thread.
 * There it becomes a message in a dialog, and the dialog's button sets RESULT_CODE and closes the
 * activity.
 */
package com.callalio.pay.UI;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alipay.sdk.app.PayTask;
import com.callalio.pay.R;
import com.callalio.pay.adapter.AdapterProjectOrder;
import com.callalio.pay.alipay.PayResult;
import com.callalio.pay.info.InfoProjectOrder;
import com.callalio.pay.info.InfoProjectPay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.List;

public class ProjectPayDialog extends BaseActivity {

    /**
     * The `what` tag that the pay thread puts on its message, so handleMessage can tell the
     * payment result from any other message.
     */
    private static final int SDK_PAY_A_lI_PAY = 1;
    /**
     * Sent back by setResult for every payment outcome, so the calling screen gets the same code
     * for success, pending and failure.
     */
    private static final int RESULT_CODE = 9999;
    private String projectId;
    private RecyclerView payList;
    private String order_name;
    private String order_sn;
    private String pay_amount;

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards each resume to ToolsUmeng; onPause sends the matching pause call.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_project_pay);
        init();
    }

    private void init() {
        Window window = this.getWindow();
        // A full width and a height that wraps the content, with bottom gravity, make the activity
        // show as a panel along the bottom edge instead of filling the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        projectId = getIntent().getStringExtra("projectId");
        initData();
    }

    private void initData() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("id", projectId);
        String url = "https://pay.example/Api/order/prorder";
        // Only onSuccess is overridden, so a null body or a failed request leaves the pay way list
        // empty.
        ToolsHttp.post(context, url, params, new HttpCallback<InfoProjectOrder>() {
            @Override
            public void onSuccess(int code, String msg, InfoProjectOrder data) {
                if (data == null) {
                    return;
                }
                initPayWayList(data);
            }
        });
    }

    private void initPayWayList(final InfoProjectOrder data) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pay_recycler);
        // The list is final because the click listener reads it later. A row's position indexes
        // the same list the adapter shows, so tapping the third row sends the id of
        // payWayList.get(2).
        final List<InfoProjectOrder.PaywayBean> payWayList = data.getPayway();
        AdapterProjectOrder projectOrder = new AdapterProjectOrder(R.layout.item_project_pay_way, payWayList);
        projectOrder.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into text so that startOrderPay's empty check and the request
                // parameter both work on a String.
                String payWay = String.valueOf(payWayList.get(position).getId());
                startOrderPay(payWay, data.getOrder_sn());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(projectOrder);
    }

    private void startOrderPay(String payWay, String orderSn) {
        // Both checks run before any network call, so a blank pay way or order number ends with a
        // toast and no request.
        if (TextUtils.isEmpty(payWay)) {
            ToolsToast.showToast("缺少订单类型");
            return;
        }

        if (TextUtils.isEmpty(orderSn)) {
            ToolsToast.showToast("缺少订单号");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_sn", orderSn);
        params.put("pay_way", payWay);
        String url = "https://pay.example/Api/order/propay";
        ToolsHttp.post(context, url, params, new HttpCallback<InfoProjectPay>() {
            @Override
            public void onSuccess(int code, String msg, InfoProjectPay info) {
                // A null body leaves the dialog open with no feedback, as in initData.
                if (info == null) {
                    return;
                }
                startAliPay(info);
            }
        });
    }

    /**
     * The response goes to this PayTask path whichever pay way was tapped. pay blocks until the
     * payment UI returns, so it runs on its own thread rather than the main thread.
     */
    private void startAliPay(final InfoProjectPay data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String pay_url = data.getPay_url();
                // 构造PayTask 对象
                PayTask aliPay = new PayTask(ProjectPayDialog.this);
                // 调用支付接口，获取支付结果
                String result = aliPay.pay(pay_url, true);
                // The result is passed by message because the dialog in showResult has to be built
                // on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_A_lI_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, so
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_A_lI_PAY:
                    PayResult payResult = new PayResult((String) msg.obj);


                    L.e("支付宝支付结果:" + (String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // The failure text is the default. Only status "9000" or "8000" replaces it,
                    // so a status such as "4000", or an empty one, keeps the failure text.
                    String toastTxt = "支付失败！";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toastTxt = "支付成功！";
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toastTxt = "支付结果确认中！";
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            toastTxt = "支付失败！";
                        }
                    }
                    showResult(toastTxt);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void showResult(String toastTxt) {
        // The dialog cannot be cancelled, so its single button is the only way to dismiss it and
        // finish the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("支付结果通知");
        builder.setMessage(toastTxt);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CODE);
                finish();
            }
        });
        builder.show();
    }
}
