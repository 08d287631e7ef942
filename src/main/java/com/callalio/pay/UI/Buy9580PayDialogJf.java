/*
 * Shows a bottom-docked activity listing the payment ways passed in its intent, and starts payment
 * for one order when the user taps a way. onCreate reads the order number, name, amount, method,
 * type and pay-way list from the intent, then builds the list. A tap routes by way id: ids 4 and 5
 * first open a credit-choice activity whose result comes back through onActivityResult into
 * initCrossBorder, id 6 goes straight to initCrossBorder, and any other id goes to initOrderPay.
 * initOrderPay posts to an endpoint chosen by the type extra and, for ids 1 and 2, hands the reply
 * to the WeChat or Alipay SDK. Alipay results come back from a worker thread through mHandler to a
 * dialog, and WeChat failures lead to the order list.
 */
package com.callalio.pay.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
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
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.share.WannooShareResult;
import com.velnemex.info.InfoPayway;

import java.util.List;

public class Buy9580PayDialogJf extends BaseActivity {

    private RecyclerView payList;

    private String order_sn;
    private String order_name;
    private String pay_amount;
    private String method;
    /**
     * Chooses the endpoint and order key in initOrderPay: "jf" and "upgrade" are matched exactly,
     * and any other value, null included, falls to the default order endpoint.
     */
    private String mType;

    private List<InfoPayway> mPayWayList;

    /**
     * Forwards the lifecycle to ToolsUmeng, paired with onPause so each resume has a matching
     * pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.buy9580_dialog_order_pay);

        // Full width, content height and bottom gravity make the activity sit at the bottom of the
        // screen like a sheet.
        final Window win = this.getWindow();
        win.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);

        CreateData();
    }

    /**
     * A missing string extra stays null here and is caught only later, by the empty checks in the
     * pay methods.
     */
    private void CreateData() {
        Intent intent = this.getIntent();

        order_sn = intent.getStringExtra("order_sn");
        order_name = intent.getStringExtra("order_name");
        pay_amount = intent.getStringExtra("pay_amount");
        method = intent.getStringExtra("method");
        mType = intent.getStringExtra("type");
        mPayWayList = (List<InfoPayway>) intent.getSerializableExtra("pay_way");

        CreateView(mPayWayList);
    }

    private void CreateView(final List<InfoPayway> data) {
        payList = (RecyclerView) this.findViewById(R.id.buy9580_pay_list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        payList.setLayoutManager(manager);

        Buy9580OrderPayAdapter payAdapter=new Buy9580OrderPayAdapter(R.layout.buy9580_item_pay,data);
        payAdapter.openLoadAnimation();
        payList.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter was built from, so the id always
                // belongs to the tapped row.
                int pay_way_id=data.get(position).getId();

                L.e("buy9580OrderPayAdapter"+pay_way_id);

                // The id is kept in mPayWayId because no request goes out yet; it is sent only
                // after the credit-choice activity returns under request code 1990. If
                // DialogApprove's show returns true, the tap does nothing more.
                if (pay_way_id == 4){
                    mPayWayId = 4;
                    if (new DialogApprove.Builder(context).show()) {
                        return;
                    }
                    ToolsSkip.toActivityForResult(context, "com.velnemex.mine.activity.credit.MineCreditChoiceActivity", 1990);
                    return;
                }

                if (pay_way_id == 5){
                    mPayWayId = 5;
                    if (new DialogApprove.Builder(context).show()) {
                        return;
                    }
                    ToolsSkip.toActivityForResult(context, "com.velnemex.mine.activity.credit.MineCreditChoiceActivity", 1990);
                    return;
                }

                // Way 6 needs no credit choice, so it is sent at once with an empty cb_id, which
                // initCrossBorder leaves out of the request anyway.
                if (pay_way_id == 6){
                    initCrossBorder(6,"");
                }else {
                    initOrderPay(pay_way_id);
                }
            }
        });

    }

    /**
     * Holds 4 or 5 between the tap and onActivityResult so the returned cb_id is sent with the
     * right way id; it stays 0 until one of those rows is tapped.
     */
    private int mPayWayId;

    /**
     * Stops at the first empty field among order number, name and amount and toasts it. It then
     * posts order_sn and pay_way through ToolsHttp, adding cb_id only for ways other than 6. For
     * example, way 4 with cb_id "7" sends all three keys, while way 6 sends two.
     */
    private void initCrossBorder(int pay_way_id, String cb_id) {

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

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_sn", order_sn);
        map.put("pay_way",pay_way_id);
        if (pay_way_id != 6) {
            map.put("cb_id", cb_id);
        }

         // On success the returned pay_url is opened through ToolsSkip. On error the base callback
         // runs first and the code and message are then only logged.
         ToolsHttp.post(context, "https://oem.payshop.example/Api/order/pay",map, new HttpCallback<Buy9580InfoOrderPay>() {
             @Override
             public void onSuccess(int code, String msg, Buy9580InfoOrderPay data) {
                 L.e("mPayWayList"+mPayWayList);

                 ToolsSkip.toActivityByUrl(context , data.getPay_url());
             }

             @Override
             public void onError(int code, String msg, Throwable e) {
                 super.onError(code, msg, e);
                 L.e("mPayWayList" + code + msg);
             }
         });
    }

    /**
     * Applies the same three checks as initCrossBorder, then builds a map for the other HTTP
     * helper with pay_way as a string. For example, type "jf", order "A1" and way 2 give
     * {pay_way:"2", order_no:"A1"} posted to the jf pay endpoint. "upgrade" and the default case
     * send order_sn instead.
     */
    private void initOrderPay(int pay_way_id) {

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
        ToolsHttpMapJf map = new ToolsHttpMapJf();
        map.put("pay_way",pay_way_id+"");

        if (!TextUtils.isEmpty(method)) {
            map.put("method", method);
        }
        String url;
        if (TextUtils.equals("jf",mType)){
            url = "https://jmall.payshop.example/api/jf/pay";
            map.put("order_no", order_sn);
        }else if (TextUtils.equals("upgrade",mType)){
            url = "https://jmall.payshop.example/api/recharge/pay";
            map.put("order_sn", order_sn);
        }else {
            url = "https://jmall.payshop.example/api/order/pay";
            map.put("order_sn", order_sn);
        }
        L.e("initOrderPay"+map);

        ToolsHttpJf.post(context,url,map, new HttpCallback<Buy9580InfoOrderPay>() {
            @Override
            public void onSuccess(int code, String msg, Buy9580InfoOrderPay data) {
                // Only ids 1 and 2 start an SDK; a success reply for any other id does nothing
                // further.
                if (pay_way_id == 1) {
                    startWeiXin(data);
                } else if (pay_way_id == 2) {
                    startAliPay(data);
                }
            }
        });
    }
    /**
     * Creates the WeChat API once and reuses it on later taps. The app id given to PayReq must be
     * the same string resource used to create the API.
     */
    private void startWeiXin(Buy9580InfoOrderPay data) {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay));
        }

        //判断是否微信支持支付
        if (wxapi.getWXAppSupportAPI() < 570425345) {
            showWxResult(WannooShareResult.ERROR, "未安装微信");
            return;
        }

        // Each signed field comes straight from the server reply; only packageValue is fixed on
        // the client.
        String timestamp = data.getTimestamp();
        String noncestr  = data.getNoncestr();
        String prepayid  = data.getPrepayid();
        String paysign   = data.getPaysign();

        PayReq request = new PayReq();
        request.appId = getString(R.string.wannoo_scheme_wepay);
        request.partnerId = data.getPartnerid();
        request.packageValue = "Sign=WXPay";
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = paysign;

        // A false return means the request never reached WeChat, so the error path runs and leaves
        // for the order list.
        if (!wxapi.sendReq(request)) {
            showWxResult(WannooShareResult.ERROR, "微信支付调用失败");
        }
    }

    /**
     * Shared by the worker thread and mHandler so the handler can tell which kind of message
     * arrived.
     */
    private static final int SDK_PAY_A_lI_PAY = 1;

    /**
     * PayTask.pay blocks until the user leaves the Alipay screen, so it runs on a new thread. Its
     * raw result string is posted to mHandler for handling on the main thread. Here pay_url
     * carries the order info string that PayTask expects.
     */
    private void startAliPay(final Buy9580InfoOrderPay data) {
        //新建一个线程
        Runnable payRunnable = new Runnable() {
            /**
             * 业务步骤
             * 1：把后台返回的订单信息（orderInfo）交给PayTask 的pay方法；
             * 2：pay方法会同步返回结果，注意不能放在主线程；
             */
            @Override
            public void run() {
                String orderInfo = data.getPay_url();// 订单信息
                PayTask alipay = new PayTask(Buy9580PayDialogJf.this);//构造aliPay对象，需要传一个Activity
                //调用pay方法（阻塞）
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_A_lI_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private IWXAPI wxapi;

    /**
     * Shows the message, then opens the order list and finishes whatever result value is passed,
     * so this activity is gone after any WeChat outcome handled here.
     */
    private void showWxResult(WannooShareResult error, String message) {
        ToolsToast.showToast(message);
        if (error == WannooShareResult.OK) {
            toOrder();
            finish();
        } else {
            toOrder();
            finish();
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on that
     * thread's looper, where the result dialog can be shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_A_lI_PAY:
                    PayResult payResult = new PayResult((String) msg.obj);

                    L.e("支付宝支付结果:" + (String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String result;
                    // "9000" reads as paid, "8000" as pending, and anything else, null included,
                    // as failed; only "9000" passes true to showAliResult.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        result = "支付成功！";
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        result = "支付结果确认中！";
                    } else {
                        result = "支付失败！";
                    }

                    showAliResult(result, TextUtils.equals(resultStatus, "9000"));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * The dialog cannot be cancelled, so the user must press the button, which opens the order
     * list while this activity stays open beneath it.
     */
    private void showAliResult(String message, boolean isPay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("支付结果通知");
        builder.setMessage(message);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                toOrder();
            }
        });
        builder.show();
    }

    /**
     * Opens the order list by class name under request code 999; onActivityResult reacts only to
     * 1990, so whatever returns under 999 is ignored here.
     */
    private void toOrder() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.velnemex.mall.UI.jfmall.OrderListIndexActivityJf");
        startActivityForResult(intent, 999);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment continues only when the credit choice ends in success with data; a cancel or
        // null intent sends nothing. The chosen id arrives in the "wannooData" extra.
        if (1990 == requestCode && SkipResult.isSuccess(resultCode) && data != null) {
            String cb_id = data.getStringExtra("wannooData");
            initCrossBorder(mPayWayId, cb_id);
        }
    }
}
