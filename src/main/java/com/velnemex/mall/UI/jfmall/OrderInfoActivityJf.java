/*
 * Shows one points-mall order and lets the user act on it according to its status. CreateView
 * binds the views, reads the order id and status from the intent and picks the labels of two
 * action buttons. initOrderInfo then fetches the order and fills prices, payment method, contact
 * data and the goods list. The shared Click listener reads orderStatus: for the first button it
 * opens payment, sends a shipping reminder or confirms receipt, and for the second it cancels,
 * shows tracking, opens appraisal or deletes. The payment-method list and copied goods list filled
 * by the response are what the payment and appraisal screens receive, and onActivityResult closes
 * the page after appraisal or sends the cancel request once the cancel dialog confirms.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravio.tools.ToolsNum;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.info.InfoPayway;
import com.velnemex.mall.R;
import com.velnemex.mall.UI.OrderCancelDialog;
import com.velnemex.mall.activity.OrderAppraiseActivityJf;
import com.velnemex.mall.adapter.GoodsAdapterJf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面
 */
public class OrderInfoActivityJf extends BaseActivity {

    /**
     * 待付款
     */
    private static final int STATUS1 = 1;

    /**
     * 待发货
     */
    private static final int STATUS2 = 2;

    /**
     * 待收货
     */
    private static final int STATUS3 = 3;

    /**
     * 待评价
     */
    private static final int STATUS5 = 5;

    private static final int STATUS6 = 6;

    private static final int STATUS8 = 8;

    private static final int STATUS11 = 11;

    /**
     * Statuses without their own case, these among them, fall to the default branches in
     * CreateView and Click, where textStatus1 is hidden and textStatus2 offers deletion.
     */
    private static final int STATUS4 = 4;
    private static final int STATUS7 = 7;

    private RecyclerView recyclerGoods;

    //淘宝图片
    private ImageView tbImage;

    //商品名字
    private TextView textName;

    //数量
    private TextView textNum;

    //商品sku
    private TextView textSku;

    //商品价格
    private TextView textPrice;

    //状态操作按钮2
    private TextView textStatus2;

    //状态操作按钮1
    private TextView textStatus1;

    //新价格
    private TextView textNewPrice;

    //定单总运费
    private TextView textOrderFare;

    //支付总金额
    private TextView textInfoPrice;

    //优惠劵
    private TextView textCouponValue;

    //支付方式
    private TextView textOrderPayWay;

    //下单时间
    private TextView textOrderAddTime;

    //订单编号
    private TextView textOrderTradeNo;

    //总价格
    private TextView textOrderTotalPrice;

    //订单列表参数
    private String orderId;
    /**
     * Read with getIntExtra and a default of 0, so a missing extra lands in the default branches;
     * the switch statements on it auto-unbox the Integer.
     */
    private Integer orderStatus;

    //取货电话
    private TextView textOrderPickupPhone;

    //取货地址
    private TextView textOrderPickupAddress;

    /**
     * Both stay null until initOrderInfo succeeds; the phone and chat listeners read them at click
     * time.
     */
    private String servicePhone;
    private String serviceQQ;

    /**
     * Cleared and refilled on each successful info response and sent to the payment dialog as a
     * Serializable extra; ArrayList itself is Serializable.
     */
    private List<InfoPayway> mPaywayList = new ArrayList<>();
    /**
     * Filled by initOrderInfo with InfoOrderGoods copies of the response goods and passed to the
     * appraisal screen; until the response arrives it is empty.
     */
    private ArrayList<InfoOrderGoods> getGoodsList = new ArrayList<>();
    private View textCompanyQQ;
    private View textCompanyPhone;

    /**
     * 点击事件
     */
    private View.OnClickListener Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            if (v.getId() == R.id.text_status1) {
                switch (orderStatus) {
                    case STATUS1:
                        // The payment dialog is addressed by the package name from
                        // Tools.getApplicationId() plus a class-name string, so a wrong name only
                        // fails when the activity is started.
                        intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialogJf");
                        if (AppName.isJFmall()) {
                            String order_total_price = getIntent().getStringExtra("OrderTotalPrice");
                            String order_total_jf = getIntent().getStringExtra("OrderTotalJF");
                            // In the points mall the amount is OrderTotalPrice minus OrderTotalJF
                            // as floats, turned back to text by string concatenation: "100" and
                            // "30" give "70.0". A missing or non-numeric extra makes parseFloat
                            // throw.
                            intent.putExtra("pay_amount", (Float.parseFloat(order_total_price) - Float.parseFloat(order_total_jf)) + "");
                        } else {
                            // Outside the points mall the OrderTotalPrice extra is forwarded
                            // unchanged.
                            intent.putExtra("pay_amount", getIntent().getStringExtra("OrderTotalPrice"));
                        }
                        intent.putExtra("order_sn", getIntent().getStringExtra("orderTradeNo"));
                        intent.putExtra("order_name", getIntent().getStringExtra("GoodsName"));
                        intent.putExtra("pay_way", (Serializable) mPaywayList);
                        startActivityForResult(intent, 9937);
                        break;
                    case STATUS2:
                        initOrderRemind();
                        break;
                    case STATUS3:
                        initOrderReceive();
                        break;
                    default:
                        // Not reachable from the UI, since CreateView hides textStatus1 for every
                        // status other than 1, 2 and 3.
                        ToolsToast.showLongToast("联系卖家");
                        break;
                }
            } else {
                switch (orderStatus) {
                    case STATUS1:
                        intent.setClass(context, OrderCancelDialog.class);
                        // The cancel request is not sent here; onActivityResult sends it when the
                        // dialog returns SkipResult.ORDER_CANCEL.
                        startActivityForResult(intent, SkipRequest.ORDER_CANCEL);
                        break;
                    case STATUS2:
                        ToolsToast.showLongToast("退款");
                        break;
                    case STATUS3:
                        intent.setClass(context, OrderExpressActivityJf.class);
                        // The tracking screen needs this "OrderId" extra and finishes at once when
                        // it is empty.
                        intent.putExtra("OrderId", orderId);
                        startActivity(intent);
                        break;
                    case STATUS5:
                        intent.putExtra("orderId", orderId);
                        // getGoodsList is still empty if this button is pressed before the info
                        // response has been handled.
                        intent.putExtra("wannooData", getGoodsList);
                        intent.setClass(context, OrderAppraiseActivityJf.class);
                        // Request code 2018 is matched in onActivityResult, which closes this page
                        // when the appraisal succeeds.
                        startActivityForResult(intent, 2018);
                        break;
                    default:
                        // Deletion runs from the dialog listener, so nothing is sent until the
                        // user answers the hint dialog.
                        ToolsDialog.showHintDialog(context, "是否删除订单？删除后不可恢复！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initOrderDelete();
                            }
                        });
                        break;
                }
            }
        }
    };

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
        setContentView(R.layout.activity_order_info);

        CreateView();
    }

    private void CreateView() {
        recyclerGoods = (RecyclerView) findViewById(R.id.recycler_goods);
        // canScrollVertically returning false keeps the goods RecyclerView from scrolling
        // vertically on its own.
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //淘宝图片
        tbImage = (ImageView) findViewById(R.id.image_tb_image);
        //商品名字
        textName = (TextView) findViewById(R.id.text_name);
        //数量
        textNum = (TextView) findViewById(R.id.text_num);
        //商品sku
        textSku = (TextView) findViewById(R.id.text_sku);
        //商品价格
        textPrice = (TextView) findViewById(R.id.text_price);
        //状态操作按钮2
        textStatus2 = (TextView) findViewById(R.id.text_status2);
        //状态操作按钮1
        textStatus1 = (TextView) findViewById(R.id.text_status1);
        textStatus1.setOnClickListener(Click);
        textStatus2.setOnClickListener(Click);
        //新价格
        textNewPrice = (TextView) findViewById(R.id.text_new_price);
        //定单总运费
        textOrderFare = (TextView) findViewById(R.id.text_order_fare);
        //支付总金额
        textInfoPrice = (TextView) findViewById(R.id.text_info_price);
        //优惠劵
        textCouponValue = (TextView) findViewById(R.id.text_coupon_value);
        //支付方式
        textOrderPayWay = (TextView) findViewById(R.id.text_order_pay_way);
        //下单时间
        textOrderAddTime = (TextView) findViewById(R.id.text_order_add_time);
        //订单编号
        textOrderTradeNo = (TextView) findViewById(R.id.text_order_trade_no);
        //总价格
        textOrderTotalPrice = (TextView) findViewById(R.id.text_order_total_price);
        //取货电话
        textOrderPickupPhone = (TextView) findViewById(R.id.text_order_pickup_phone);
        //取货地址
        textOrderPickupAddress = (TextView) findViewById(R.id.text_order_pickup_address);
        //聊天
        textCompanyQQ = findViewById(R.id.text_company_qq);
        // This first listener does nothing in the points mall; elsewhere it tries
        // ToolsSkip.toService and falls back to serviceQQ when that returns false. initOrderInfo
        // replaces it once data arrives.
        textCompanyQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppName.isJFmall()) {
                    if (!ToolsSkip.toService(context)) {
                        ToolsSkip.toQQ(context, serviceQQ);
                    }
                }

            }
        });
        //电话
        textCompanyPhone = findViewById(R.id.text_company_phone);
        textCompanyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When toService returns false the number is dialled through a tel: URI built from
                // servicePhone.
                if (!ToolsSkip.toService(context)) {
                    ToolsSkip.toActionView(context, "tel:" + servicePhone);
                }
            }
        });
        Intent intent = getIntent();
        orderId = intent.getStringExtra("OrderId");
        orderStatus = intent.getIntExtra("OrderStatus", 0);
        // Status picks the button texts: for example, status 3 puts "confirm receipt" on
        // textStatus1 and "view logistics" on textStatus2, while status 5 and any unlisted status
        // hide textStatus1.
        switch (orderStatus) {
            case STATUS1:
                textStatus1.setText("付款");
                textStatus2.setText("取消订单");
                break;
            case STATUS2:
                textStatus2.setText("退款");
                textStatus1.setText("提醒发货");
                break;
            case STATUS3:
                textStatus2.setText("查看物流");
                textStatus1.setText("确认收货");
                break;
            case STATUS5:
                textStatus2.setText("评价卖单");
                textStatus1.setText("联系卖家");
                textStatus1.setVisibility(View.GONE);
                break;
            default:
                textStatus2.setText("删除订单");
                textStatus1.setText("联系卖家");
                textStatus1.setVisibility(View.GONE);
                break;
        }
        initOrderInfo();
    }

    /**
     * 列表
     */
    private void initOrderInfo() {
        // Page and schedule are sent as the fixed values "1" and "0" together with the order id.
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("page", "1");
        params.put("schedule", "0");
        params.put("order_id", orderId);
        ToolsHttpJf.post(this, "https://jf.shop.example/api/order/info", params, new HttpCallback<InfoOrderInfo>() {
            @Override
            public void onSuccess(int code, String msg, final InfoOrderInfo data) {
                // A null body leaves every view and list as it was.
                if (data == null) {
                    return;
                }
                mPaywayList.clear();
                mPaywayList.addAll(data.getPayway());

                serviceQQ = data.getCompany_qq();
                servicePhone = data.getCompany_phone();

                textOrderPayWay.setText(data.getOrder_pay_way());
                // Codes "1" to "3" are replaced by fixed payment-method labels; any other code
                // keeps the raw text set just above. Switching on a String throws
                // NullPointerException when getOrder_pay_way() returns null.
                switch (data.getOrder_pay_way()) {
                    case "1":
                        textOrderPayWay.setText("微信");
                        break;
                    case "2":
                        textOrderPayWay.setText("支付宝");
                        break;
                    case "3":
                        textOrderPayWay.setText("银联");
                        break;
                }

                String currency = BaseApplication.CURRENCY;
                // Fare and coupon go through ToolsNum.toWan and are shown with the currency
                // prefix; the coupon text is parsed again further down.
                String Fare = ToolsNum.toWan(data.getOrder_fare());
                String coupon = ToolsNum.toWan(data.getCoupon_value());
                textOrderFare.setText(currency + Fare);
                textCouponValue.setText(currency + coupon);
                // Replaces the chat listener set in CreateView: from now on a click opens
                // company_service through ToolsSkip.toActivityByUrl in every app variant.
                textCompanyQQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolsSkip.toActivityByUrl(OrderInfoActivityJf.this, data.getCompany_service());
                    }
                });
                String Amount = ToolsNum.toWan(data.getOrder_total_price());
                String order_jf_price = data.getOrder_jf_price();
                // The total formatted by toWan is parsed back with Float.parseFloat, as is
                // order_jf_price, so both must be plain numeric text or parseFloat throws.
                float userInfoIntegrate = Float.parseFloat(Amount);
                float producePayableInte = Float.parseFloat(order_jf_price);
                float tempInfoinfo = ToolsNum.subFloat(userInfoIntegrate, producePayableInte);
                // The same subFloat result goes to textOrderTotalPrice here and to textInfoPrice
                // below; float concatenation prints it with a decimal point, so 70 shows as 70.0.
                String tempInfo = currency + ToolsNum.subFloat(userInfoIntegrate, producePayableInte);
                textOrderTotalPrice.setText(tempInfo);//订单金额

                float userPayableInte = ToolsNum.subFloat(userInfoIntegrate, producePayableInte);
                float userPayableMoney = Float.valueOf(coupon);
                // textNewPrice takes that difference further passed through subFloat with the
                // coupon value parsed from its toWan text.
                float newtempInfo = ToolsNum.subFloat(userPayableInte, userPayableMoney);
                textNewPrice.setText(currency + newtempInfo);

                textInfoPrice.setText(currency + tempInfoinfo);//实付款
                textOrderAddTime.setText("下单时间：" + data.getOrder_add_time());//下单时间

                textOrderTradeNo.setText("订单编号：" + data.getOrder_trade_no());//订单号

                // A new GoodsAdapterJf is built from the response goods each time instead of
                // reusing an adapter.
                GoodsAdapterJf adapterJf = new GoodsAdapterJf(R.layout.include_order_list_detail, data.getGoods());
                recyclerGoods.setAdapter(adapterJf);

                textOrderPickupPhone.setText(data.getOrder_pickup_phone());//电话
                textOrderPickupAddress.setText(data.getOrder_pickup_address());//地址

                // Each goods entry is copied field by field into an InfoOrderGoods for the
                // appraisal screen, with goods_img stored as goods_tbimage; entries are appended,
                // not replaced.
                for (InfoOrderInfo.GoodsBean goodsListBean : data.getGoods()) {
                    InfoOrderGoods infoOrderGoods = new InfoOrderGoods();
                    infoOrderGoods.setGoods_id(goodsListBean.getGoods_id());
                    infoOrderGoods.setGoods_name(goodsListBean.getGoods_name());
                    infoOrderGoods.setGoods_num(goodsListBean.getGoods_num());
                    infoOrderGoods.setGoods_price(goodsListBean.getGoods_price());
                    infoOrderGoods.setGoods_tbimage(goodsListBean.getGoods_img());
                    infoOrderGoods.setSku_id(goodsListBean.getSku_id());
                    infoOrderGoods.setSku_text(goodsListBean.getSku_text());
                    getGoodsList.add(infoOrderGoods);
                }
            }

        });
    }

    /**
     * Sent only from onActivityResult after the cancel dialog confirms; cid is fixed at "1", and
     * success just shows a toast, leaving the page and its views as they are.
     */
    private void initOrderCancel() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id", orderId);
        params.put("cid", "1");
        ToolsHttpJf.post(this, "https://jf.shop.example/api/order/cancel", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast("订单取消成功");
            }

        });
    }

    /**
     * 提醒发货
     */
    private void initOrderRemind() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("order_id", orderId);
        // Unlike the other order calls, this one goes through ToolsHttp with a ToolsHttpMap, and
        // the toast shows the server's own message.
        ToolsHttp.post(context, "https://jf.shop.example/api/order/remind", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast(msg);
            }

        });
    }

    /**
     * 确认收货
     */
    private void initOrderReceive() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id", orderId);
        ToolsHttpJf.post(context, "https://jf.shop.example/api/order/receive", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast("确认收货成功");
                // Receipt and deletion both close the page on success.
                finish();
            }

        });
    }

    /**
     * 删除订单
     */
    private void initOrderDelete() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("order_id", orderId);
        ToolsHttpJf.post(context, "https://jf.shop.example/api/order/delete", params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast("订单删除成功");
                finish();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2018 is the appraisal request code; the page closes only when SkipResult reports
        // success.
        if (2018 == requestCode) {
            if (SkipResult.isSuccess(resultCode)) {
                finish();
            }
        } else if (SkipRequest.ORDER_CANCEL == requestCode) {
            // 8937: cancel confirmed in the cancel dialog
            if (SkipResult.ORDER_CANCEL == resultCode) {
                // Any other result from the cancel dialog sends nothing.
                initOrderCancel();
            }
        }
    }
}
