/*
 * Takes buyer name, phone and address plus a list of payment ways from the launching intent, shows
 * the ways in a list and, when one is tapped, posts a recharge order to the server. The server's
 * reply feeds either the WeChat or the Alipay client SDK, depending on the tapped way id. Alipay's
 * blocking call runs on a worker thread and hands its raw result to mHandler on the main thread,
 * which shows a result dialog. A confirmed payment ends in toFlmSuccess, which reports success to
 * the caller and closes the screen.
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
import android.view.Window;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.callalio.pay.R;
import com.callalio.pay.adapter.Buy9580OrderPayAdapter;
import com.callalio.pay.alipay.PayResult;
import com.callalio.pay.info.InfoFlmPay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.pay.WannooPayResult;
import com.velnemex.info.InfoPayway;

import java.util.List;

public class FlmPayDialog extends BaseActivity {

    private RecyclerView payList;

    /**
     * Read once in onCreate and only used as fields of the order request; they are not edited on
     * this screen.
     */
    private String mName;
    private String mPhone;
    private String mProvince;
    private String mCity;
    private String mPrefecture;
    private String mAddressDetail;

    /**
     * Same list instance is given to the adapter, so a clicked position indexes straight into it
     * to find the way id.
     */
    private List<InfoPayway> mPayWayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_pay_dialog);

        // Full width, content height and bottom gravity make this activity appear as a bottom
        // sheet over the previous screen.
        final Window win = this.getWindow();
        win.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);

        // Unchecked cast: the caller must put a serializable List of InfoPayway under "pay_way".
        mPayWayList = (List<InfoPayway>) getIntent().getSerializableExtra("pay_way");
        mName = getIntent().getStringExtra("name");
        mPhone = getIntent().getStringExtra("phone");
        mProvince = getIntent().getStringExtra("province");
        mCity = getIntent().getStringExtra("city");
        mPrefecture = getIntent().getStringExtra("prefecture");
        mAddressDetail = getIntent().getStringExtra("addressDetail");

        CreateView(mPayWayList);
    }

    private void CreateView(final List<InfoPayway> data) {
        payList = (RecyclerView) this.findViewById(R.id.buy9580_pay_list);

        LinearLayoutManager manager = new LinearLayoutManager(this );
        payList.setLayoutManager(manager);

        Buy9580OrderPayAdapter payAdapter=new Buy9580OrderPayAdapter(R.layout.buy9580_item_pay,data);
        payAdapter.openLoadAnimation();
        payList.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position comes from the adapter built on this same list, so the id belongs to
                // the row the user tapped.
                int pay_way_id=data.get(position).getId();

                KLog.e("buy9580OrderPayAdapter"+pay_way_id);

                initFlmRechargePay(pay_way_id);
            }
        });
    }

    /**
     * Each tap sends a new order request. Only ids 1 (WeChat) and 2 (Alipay) start a client
     * payment; any other id still posts the order but nothing follows.
     */
    private void initFlmRechargePay(final int pay_way_id) {

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("pay_way",pay_way_id+"");
        // String concatenation turns a missing extra (null) into the text "null" rather than an
        // empty value.
        map.put("username","" + mName);
        map.put("phone","" + mPhone);
        map.put("province", "" + mProvince);
        map.put("city", "" + mCity);
        map.put("prefecture", "" + mPrefecture);
        map.put("address", "" + mAddressDetail);
        ToolsHttp.postFlm(this,"https://oem.payshop.example/Api/flm/recharge", map,
                new HttpCallback<InfoFlmPay>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoFlmPay data) {
                        if (pay_way_id == 1) {
                            startWeiXin(data);
                        } else if (pay_way_id == 2) {
                            startAliPay(data);
                        }
                    }
                });
    }

    /**
     * What code that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_A_lI_PAY = 1;

    /**
     * The dialog cannot be cancelled, so the button decides the outcome: a confirmed payment
     * finishes with success, while any other result only closes the dialog and leaves the payment
     * list open for another try.
     */
    private void showAliResult(String message, final boolean isPay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle( "支付结果通知");
        builder.setMessage(message);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                KLog.e("showAliResult" + isPay);
                if (isPay) {
                    toFlmSuccess();
                }else {
                    dialog.dismiss();
                }
            }
        });
        builder.show( );
    }


    /**
     * PayTask.pay blocks until the Alipay flow returns, so it must not run on the main thread; the
     * result travels back through mHandler because the dialog can only be shown there.
     */
    private void startAliPay(final InfoFlmPay data) {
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
                PayTask alipay = new PayTask(FlmPayDialog.this);//构造aliPay对象，需要传一个Activity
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

    /**
     * Created as a field initialiser on the main thread, so the no-argument Handler binds to the
     * main looper and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_A_lI_PAY:
                    PayResult payResult = new PayResult((String) msg.obj);

                    KLog.e("支付宝支付结果:" + (String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String result;
                    // Status "9000" means success and passes isPay true. "8000" shows the "being
                    // confirmed" text but passes false, so the screen stays open just as on
                    // failure.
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

    private IWXAPI wxapi;

    private void startWeiXin(InfoFlmPay data) {
        // Created lazily on the first WeChat payment and reused for later taps.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay));
        }

        //判断是否微信支持支付
        if (wxapi.getWXAppSupportAPI() < 570425345) {
            showWxResult(WannooPayResult.ERROR, "未安装微信");
            return;
        }

        String timeStamp = data.getTimeStamp();
        String nonceStr = data.getNonceStr();
        String prepay_id = data.getPrepay_id();
        String paySign = data.getPaySign();

        PayReq request = new PayReq();
        // Must match the app id used to create wxapi, so both come from the same string resource.
        request.appId = getString(R.string.wannoo_scheme_wepay);
        request.partnerId = data.getPartnerid();

        // Fixed package value that WeChat app payment expects; the other request fields are copied
        // unchanged from the server reply.
        request.packageValue = "Sign=WXPay";
        request.prepayId = prepay_id;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = paySign;

        // A false return means the request never reached the WeChat app. A true return only means
        // it was sent, so no success is reported here.
        if (!wxapi.sendReq(request)) {
            showWxResult(WannooPayResult.ERROR, "微信支付调用失败");
        }
    }

    /**
     * The error path shows the message and closes the screen without setting a result.
     */
    private void showWxResult(WannooPayResult error, String message) {
        ToolsToast.showToast(message);
        if (error == WannooPayResult.OK) {
            toFlmSuccess();
        } else {
            ToolsToast.showToast(message);
            FlmPayDialog.this.finish();
        }
    }

    /**
     * Sets SkipResult.SUCCESS so the launching screen can tell a completed payment from a plain
     * close.
     */
    private void toFlmSuccess() {
        setResult(SkipResult.SUCCESS);
        finish();
    }

}
