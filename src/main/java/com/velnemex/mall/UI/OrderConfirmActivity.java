/*
 * Shows an order confirmation screen. CreateData posts the goods, quantity, cart and SKU ids to
 * the confirm endpoint, and its callback fills in coupons, address, goods list and totals. Outside
 * the points mall, that callback also sends a chg_num request that recomputes fare and totals with
 * the first coupon applied. Quantity changes and a returned address re-run CreateData, while a
 * coupon choice recomputes the shown price locally from totalAmount. The buy button then either
 * launches a mini program or posts the order build request, and both need usad_id from
 * initAddress.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valravio.mall.coupon.ActivityOrderCoupon;
import com.valravio.mall.parcelable.OrderCouponsBean;
import com.valravio.tools.ToolsNum;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoChgNum;
import com.velnemex.info.InfoOrderBuild;
import com.velnemex.info.InfoOrderConfirm;
import com.velnemex.info.InfoOrderConfirmAddressBean;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580OrderConfirmAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult when opening the coupon picker;
     * onActivityResult matches on it to read the chosen coupon.
     */
    private static final int toActivityOrderCoupon = 99;
    private LinearLayout mLnBuyAllJf, mLnGetJf;
    private TextView mBuy9580JfAll, mBuy9580JfGet;
    /**
     * Rebuilt by initCoupons on every confirm response. initOrderChgNum reads element 0 as the
     * default coupon and the coupon picker receives the whole list, so initCoupons must have run
     * before either.
     */
    private ArrayList<OrderCouponsBean> orderCouponsBeans;
    private TextView buy9580Quantity;
    private TextView buy9580Fare;
    private TextView buy9580Amount;
    private TextView buy9580JfAmount;
    private TextView buy9580Price;
    private TextView buy9580JfPrice;
    private TextView buy9580Num;

    private EditText buy9580Remark;

    /**
     * Address id of the chosen delivery address, set by initAddress only when the server returns
     * an id other than "0". Both purchase paths stop with a toast while it is empty.
     */
    private String usad_id;

    private String sku_id;
    private String goods_id;
    /**
     * Starts as the intent extra and is overwritten by the plus and minus buttons before
     * CreateData resends it. An empty value hides the quantity editor.
     */
    private String quantity;
    private String cart_ids;
    private String mCurrency;
    private String mBuyer_level;

    /**
     * Sent as coupon_id when the order is built. It is set to the first coupon by the chg_num
     * callback and replaced by whatever id the coupon picker returns.
     */
    private String orderCouponId;
    /**
     * Both hold the formatted total from the last initText call and are the base that
     * onActivityResult subtracts a picked coupon from.
     */
    private String totalAmount;
    private String totalPrice;

    private TextView buy9580UserName, jftext, buy9580Phone, buy9580Address;

    private RecyclerView buy9580Goods;
    /**
     * Index of the coupon last chosen in the picker, sent back to it so it can show the current
     * choice; -1 from the picker means no coupon.
     */
    private int layoutPosition;
    private RadioButton orderConfirmRadio1;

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
        setContentView(R.layout.activity_order_confirm);
        // CreateView must run first because it reads the intent extras that CreateData posts and
        // binds the views its callbacks write to.
        CreateView();
        CreateData();
    }

    private void CreateView() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        quantity = intent.getStringExtra("quantity");
        sku_id = intent.getStringExtra("sku_id");
        cart_ids = intent.getStringExtra("cart_ids");
        mCurrency = intent.getStringExtra("currency");
        buy9580Remark = (EditText) findViewById(R.id.buy9580_remark);
        buy9580Phone = (TextView) findViewById(R.id.buy9580_phone);
        buy9580Quantity = (TextView) findViewById(R.id.buy9580_quantity);
        buy9580Goods = (RecyclerView) findViewById(R.id.buy9580_goods);
        buy9580Amount = (TextView) findViewById(R.id.buy9580_amount);
        buy9580JfAmount = (TextView) findViewById(R.id.buy9580_jf_amount);
        buy9580Price = (TextView) findViewById(R.id.buy9580_price);
        buy9580JfPrice = (TextView) findViewById(R.id.buy9580_jf_price);
        buy9580Fare = (TextView) findViewById(R.id.buy9580_fare);
        mBuy9580JfAll = (TextView) findViewById(R.id.buy9580_jf_all);
        jftext = (TextView) findViewById(R.id.tv_jf_text);
        mBuy9580JfGet = (TextView) findViewById(R.id.buy9580_jf_get);
        mLnBuyAllJf = (LinearLayout) findViewById(R.id.ln_buy_all_jf);
        mLnGetJf = (LinearLayout) findViewById(R.id.ln_get_jf);
        buy9580Num = (TextView) findViewById(R.id.buy9580_num);
        buy9580Num.setText(quantity);
        orderConfirmRadio1 = (RadioButton) findViewById(R.id.order_confirm_radio1);
        orderConfirmRadio1.setChecked(true);
        // With no quantity extra there is nothing to edit, so the quantity control is removed.
        if (TextUtils.isEmpty(quantity)) {
            findViewById(R.id.buy9580_edit_num).setVisibility(View.GONE);
        }
        findViewById(R.id.buy9580_reduce).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Parses the currently shown count; the number view is seeded from the quantity
                // extra, so this relies on that text being numeric.
                Integer integer2 = Integer.valueOf(buy9580Num.getText().toString());
                // Clamps at 1: a count of 1 (or less) is rewritten as 1 with a toast and no new
                // request, e.g. 1 stays 1 while 3 becomes 2 and triggers CreateData.
                if (integer2 <= 1) {
                    Integer integer = 1;
                    buy9580Num.setText(integer + "");
                    ToolsToast.showLongToast("当前已经时最小购买数量");
                } else {
                    Integer integer = integer2 - 1;
                    buy9580Num.setText(integer + "");
                    //进行修改价格数据的请求
                    quantity = buy9580Num.getText().toString();
                    CreateData();
                }
            }
        });
        findViewById(R.id.buy9580_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is checked here; each tap adds one and reloads all confirm data
                // with the new count, e.g. 2 becomes 3.
                Integer integer = Integer.valueOf(buy9580Num.getText().toString()) + 1;
                buy9580Num.setText(integer + "");
                //进行修改价格数据的请求
                quantity = buy9580Num.getText().toString();
                CreateData();
            }
        });
        findViewById(R.id.buy9580_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mini program route is taken only when both the app flavour check and the
                // login check pass; every other case builds the order through the API.
                if (AppName.isYouwx() && Tools.isLogin()) {
                    ywxPay();
                } else {
                    initOrderBuild();
                }
            }
        });
    }

    private void ywxPay() {
        // The API object is created before the address check, so a missing address still returns
        // early with the same toast as initOrderBuild.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (TextUtils.isEmpty(usad_id)) {
            ToolsToast.showToast("请选择正确的收货地址！|");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // The launch path is a fixed string, so the request does not carry this screen's goods,
        // quantity, coupon or address.
        req.path = "/pages/app/pay?merchantNo=M1000000001&orderSn=2018111905539&amount=100&notifyUrl=https%3A%2F%2Fwx.mall.example%2FNotify%2FMallNotice%2FasyncYcPay%2Fappid%2F10055&secret=abc"; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;
        iwxapi.sendReq(req);
    }

    private void initOrderBuild() {
        if (TextUtils.isEmpty(usad_id)) {
            ToolsToast.showToast("请选择正确的收货地址！|");
            return;
        }
        // The build request carries only address, coupon, remark and delivery type; the goods and
        // quantity are not sent here.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("usad_id", usad_id);
        map.put("coupon_id", orderCouponId);
        map.put("remark", buy9580Remark.getText().toString());
        // Delivery type is 1 when the first radio button is checked (the default set in
        // CreateView) and 2 otherwise.
        map.put("post_type", orderConfirmRadio1.isChecked() ? 1 : 2);
        ToolsHttp.post(this, "https://oem.mall.example/Api/order/build", map,
                new HttpCallback<InfoOrderBuild>() {
                    @Override
                    public void onSuccess(int code, String msg,
                                          InfoOrderBuild data) {
                        Intent intent = new Intent();

                        // Starts the payment screen by class name inside the current application
                        // id rather than by class reference, passing the order fields returned by
                        // the build call.
                        intent.setClassName(
                                Tools.getApplicationId(),
                                "com.callalio.pay.UI.Buy9580PayDialog");
                        intent.putExtra("order_name", data.getOrder_name());
                        intent.putExtra("pay_amount", data.getPay_amount());
                        intent.putExtra("order_sn", data.getOrder_sn());
                        intent.putExtra("method", data.getMethod());
                        // The cast makes putExtra store payway as a Serializable extra.
                        intent.putExtra("pay_way", (Serializable) data.getPayway());
                        startActivity(intent);
                    }
                });
    }

    /**
     * Asks the server to recompute fare and totals for the count shown in buy9580Num. The points
     * text still comes from the confirm response passed in, because the chg_num result is not used
     * for it.
     */
    private void initOrderChgNum(final InfoOrderConfirm infoOrderConfirm) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("quantity", buy9580Num.getText().toString());
        map.put("goods_id", goods_id);
        map.put("sku_id", sku_id);
        ToolsHttp.post(
                this,
                "https://oem.mall.example/Api/order/chg_num",
                map,
                new HttpCallback<InfoChgNum>() {
                    @Override
                    public void onSuccess(int code, String msg,
                                          InfoChgNum data) {
                        buy9580Fare.setText(data.getTotal_fare());
                        // The total is passed through ToolsNum.toWan before parsing, so the
                        // comparison and display below use that formatted value.
                        Double aDouble = Double.valueOf(
                                ToolsNum.toWan(data.getTotal_amount()));
                        L.e("buy9580Amount" + "initOrderChgNum");
                        // With coupons present, the first one is applied by default and its id
                        // stored for the build request. Its amount is subtracted only when the
                        // total exceeds it, e.g. total 80 and coupon 10 takes the first branch
                        // while total 10 and coupon 10 takes the second.
                        if (orderCouponsBeans.size() != 0) {
                            OrderCouponsBean orderCouponsBean = orderCouponsBeans.get(0);
                            Double amount = Double.valueOf(orderCouponsBean.getAmount());
                            orderCouponId = orderCouponsBean.getId();
                            if (aDouble > amount) {
                                buy9580Quantity.setText("共" + data.getTotal_quantity() + "商品 合计：");
                                // Throughout this class the currency prefix is the intent's
                                // currency extra for one app flavour and BaseApplication.CURRENCY
                                // for all others.
                                buy9580Amount.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.subDouble(aDouble, amount) + "");
                                buy9580Price.setText("实付" + (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.subDouble(aDouble, amount));
                                set_JF_price((infoOrderConfirm.getTotal_jf_amount()), buy9580JfPrice);
                                set_JF_price((infoOrderConfirm.getTotal_jf_amount()), buy9580JfAmount);
                            } else {
                                // When the coupon is not smaller than the total, the undiscounted
                                // total is shown, though orderCouponId has already been set to
                                // that coupon above.
                                buy9580Price.setText("实付" + (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + aDouble);
                                buy9580Quantity.setText("共" + data.getTotal_quantity() + "商品 合计：");
                                buy9580Amount.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + aDouble);
                                set_JF_price((infoOrderConfirm.getTotal_jf_amount()), buy9580JfPrice);
                                set_JF_price((infoOrderConfirm.getTotal_jf_amount()), buy9580JfAmount);
                            }
                        } else {
                            buy9580Price.setText("实付" + (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + aDouble);
                            buy9580Quantity.setText("共" + data.getTotal_quantity() + "商品 合计：");
                            buy9580Amount.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + aDouble);
                            //根据条件，判断加入积分购物需要的支付的现金卷数量
                            set_JF_price((infoOrderConfirm.getTotal_jf_amount()), buy9580JfPrice);
                            set_JF_price((infoOrderConfirm.getTotal_jf_amount()), buy9580JfAmount);
                        }
                    }
                });
    }

    /**
     * Writes the extra points or cash-voucher text into the given view. In the points mall it does
     * so only for buyer levels above 5 (a null level counts as 0), so lower levels leave the
     * view's text unchanged.
     */
    private void set_JF_price(String total_jf_amount, TextView buy9580JfPrice) {
        String buyer_level;
        if (AppName.isJFmall()) {
            // Integer.parseInt throws if the server sends a non-numeric buyer level.
            if ((mBuyer_level != null ? Integer.parseInt(mBuyer_level) : 0) > 5) {
                // An empty, "0" or "0.00" amount clears the text, so no "+0" label is shown.
                if (!TextUtils.isEmpty(total_jf_amount) && !TextUtils.equals("0", total_jf_amount) && !TextUtils.equals("0.00", total_jf_amount)) {
                    // Two app flavours word the amount as vouchers to be deducted; every other
                    // flavour shows it as added points.
                    if (AppName.isTCYP() || AppName.isWyc()) {
                        buyer_level = " 需抵用" + total_jf_amount + "现金券";
                    } else {
                        buyer_level = "+" + total_jf_amount + "积分";
                    }
                    buy9580JfPrice.setText(buyer_level);
                } else {
                    buy9580JfPrice.setText("");
                }
            }
        } else {
            if (!TextUtils.isEmpty(total_jf_amount) && !TextUtils.equals("0", total_jf_amount) && !TextUtils.equals("0.00", total_jf_amount)) {
                if (AppName.isTCYP() || AppName.isWyc()) {
                    buyer_level = " 需抵用" + total_jf_amount + "现金券";
                } else {
                    buyer_level = "+" + total_jf_amount + "积分";
                }
                buy9580JfPrice.setText(buyer_level);
            } else {
                buy9580JfPrice.setText("");
            }
        }
    }

    /**
     * Reloads everything shown on the screen and is called from onCreate, from each quantity
     * change and after an address is returned. Each call replaces the coupon list and goods
     * adapter.
     */
    private void CreateData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", goods_id);
        map.put("quantity", quantity);
        map.put("cart_ids", cart_ids);
        map.put("sku_id", sku_id);
        L.e("CreateData" + map);
        ToolsHttp.post(this, "https://oem.mall.example/Api/order/confirm", map, new HttpCallback<InfoOrderConfirm>() {
            @Override
            public void onSuccess(int code, String msg, final InfoOrderConfirm infoOrderConfirm) {
                // Stored before the init calls because set_JF_price, called from initOrderChgNum
                // and initText, reads it.
                mBuyer_level = infoOrderConfirm.getBuyer_level();

                // initCoupons must precede initOrderChgNum, whose callback reads
                // orderCouponsBeans.
                initCoupons(infoOrderConfirm);
                initAddress(infoOrderConfirm);
                if (!AppName.isJFmall()) {
                    // This request is asynchronous, so when its callback runs it overwrites the
                    // amount, price and quantity text that initText sets synchronously below.
                    initOrderChgNum(infoOrderConfirm);
                }

                initGoods(infoOrderConfirm);
                initText(infoOrderConfirm);
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                // Any confirm failure shows the server message and closes the screen when the
                // dialog button is pressed, including failures of the later reloads.
                ToolsDialog.showHintDialog(context, msg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        });
            }
        });
    }

    private void initCoupons(final InfoOrderConfirm infoOrderConfirm) {
        // A fresh list is built each time so the picker and default coupon reflect the latest
        // response; the fields are copied into the parcelable type the picker takes.
        orderCouponsBeans = new ArrayList<>();
        for (InfoOrderConfirm.CouponsBean couponsBean : infoOrderConfirm.getCoupons()) {
            OrderCouponsBean orderCouponsBean = new OrderCouponsBean();
            orderCouponsBean.setCoupon_type(couponsBean.getCoupon_type());
            orderCouponsBean.setNeed_pay(couponsBean.getNeed_pay());
            orderCouponsBean.setAmount(couponsBean.getAmount());
            orderCouponsBean.setTitle(couponsBean.getTitle());
            orderCouponsBean.setEtime(couponsBean.getEtime());
            orderCouponsBean.setStime(couponsBean.getStime());
            orderCouponsBean.setDes(couponsBean.getDes());
            orderCouponsBean.setId(couponsBean.getId());
            orderCouponsBeans.add(orderCouponsBean);
        }

        TextView orderConfirmTitle = (TextView) findViewById(R.id.order_confirm_title);
        TextView orderConfirmNum = (TextView) findViewById(R.id.order_confirm_num);
        // Shows the coupon count; the title shows the first coupon as the default, matching the
        // one initOrderChgNum applies.
        orderConfirmNum.setText(orderCouponsBeans.size() + "张");
        if (orderCouponsBeans.size() != 0) {
            OrderCouponsBean orderCouponsBean = orderCouponsBeans.get(0);
            orderConfirmTitle.setText("优惠券：" + orderCouponsBean.getAmount() + "元（" + orderCouponsBean.getTitle() + "）");
        } else {
            orderConfirmTitle.setText("优惠券：未选择");
        }
        //这里判断是不是积分购物
        AutoLinearLayout ll_juan = (AutoLinearLayout) findViewById(R.id.to_coupons);
        // The coupon row is hidden in the points mall, where initOrderChgNum is also skipped and
        // no default coupon is applied.
        if (AppName.isJFmall()) {
            ll_juan.setVisibility(View.GONE);
        } else {
            ll_juan.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the previous one on every reload, so the picker always gets the
        // current list and last chosen position.
        findViewById(R.id.to_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this, ActivityOrderCoupon.class);
                intent.putParcelableArrayListExtra("orderCoupons", orderCouponsBeans);
                intent.putExtra("layoutPosition", layoutPosition);
                startActivityForResult(intent, toActivityOrderCoupon);
            }
        });
    }

    private void initText(InfoOrderConfirm infoOrderConfirm) {
        // total_fare and total_amount are the formatted strings shown to the user; the raw
        // total_amount is parsed separately below for arithmetic.
        String total_fare = ToolsNum.toWan(infoOrderConfirm.getTotal_fare());
        String total_amount = ToolsNum.toWan(infoOrderConfirm.getTotal_amount());
        // Both totals are parsed as floats here; an empty points amount counts as 0, otherwise a
        // missing or non-numeric value from the server stops this method.
        float infa_amount = Float.parseFloat(infoOrderConfirm.getTotal_amount());
        float jfAmount = TextUtils.isEmpty(infoOrderConfirm.getTotal_jf_amount()) ? 0f : Float.parseFloat(infoOrderConfirm.getTotal_jf_amount());
        buy9580Fare.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + total_fare);
        //判断是否是积分购物
        if (AppName.isJFmall()) {
            jftext.setText("当前可用积分：");
            if (infoOrderConfirm.getBuyer_credit() > 0) {
                mLnBuyAllJf.setVisibility(View.VISIBLE);
                mBuy9580JfAll.setText(infoOrderConfirm.getBuyer_credit() + "积分");
            } else {
                mLnBuyAllJf.setVisibility(View.GONE);
            }
            if (infoOrderConfirm.getOrder_receive_credit() > 0) {
                mLnGetJf.setVisibility(View.VISIBLE);
                mBuy9580JfGet.setText(infoOrderConfirm.getOrder_receive_credit() + "积分");
            } else {
                mLnGetJf.setVisibility(View.GONE);
            }
            //设置最后花费的余额支付
            buy9580Amount.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.subFloat(infa_amount, jfAmount));
            buy9580Price.setText("实付" + (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.subFloat(infa_amount, jfAmount));
        } else {
            jftext.setText("当前可用现金券：");
            String jf_residue = infoOrderConfirm.getJf_residue();
            // The voucher balance row appears only for a non-empty balance string; the shown total
            // is the formatted total unchanged.
            if (jf_residue != null && !TextUtils.isEmpty(jf_residue)) {
                mLnBuyAllJf.setVisibility(View.VISIBLE);
                mBuy9580JfAll.setText(jf_residue + "现金券");
            } else {
                mLnBuyAllJf.setVisibility(View.GONE);
            }
            buy9580Amount.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + total_amount);
            buy9580Price.setText("实付" + (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + total_amount);
        }
        //判断是否加价购买和加价所需的价格
        set_JF_price(infoOrderConfirm.getTotal_jf_amount(), buy9580JfAmount);
        set_JF_price(infoOrderConfirm.getTotal_jf_amount(), buy9580JfPrice);
        buy9580Quantity.setText("共" + infoOrderConfirm.getTotal_quantity() + "件商品  合计：");
        // Saved as the base for coupon recalculation in onActivityResult; both fields receive the
        // same formatted total.
        totalAmount = total_amount;
        totalPrice = total_amount;
    }

    private void initGoods(InfoOrderConfirm infoOrderConfirm) {
        List<InfoOrderConfirm.GoodsBean> goodsBeans = infoOrderConfirm
                .getGoods();
        // The layout manager reports that it cannot scroll vertically, so the goods list does not
        // scroll on its own.
        buy9580Goods
                .setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
        // A new adapter is created on each reload with the latest goods and the intent's currency.
        Buy9580OrderConfirmAdapter mOrderConfirmAdapter = new Buy9580OrderConfirmAdapter(
                R.layout.include_order_list_detail, goodsBeans,
                mCurrency);
        buy9580Goods.setAdapter(mOrderConfirmAdapter);
    }

    private void initAddress(InfoOrderConfirm infoOrderConfirm) {
        buy9580UserName = (TextView) findViewById(R.id.buy9580_username);
        buy9580Address = (TextView) findViewById(R.id.buy9580_address);
        View buy9580SelAdress = findViewById(R.id.buy9580_sel_address);
        View buy9580AddAddress = findViewById(R.id.buy9580_add_address);
        // The address arrives as a JSON string inside the confirm response and is parsed with Gson
        // here.
        InfoOrderConfirmAddressBean addressBean = new Gson()
                .fromJson(infoOrderConfirm.getAddress(),
                        InfoOrderConfirmAddressBean.class);
        // A usad_id of "0" means there is no address yet, so the add-address view is shown instead
        // of the selected-address view.
        if ("0".equals(addressBean.getUsad_id())) {
            buy9580SelAdress.setVisibility(View.GONE);
            buy9580AddAddress.setVisibility(View.VISIBLE);
        } else {
            buy9580SelAdress.setVisibility(View.VISIBLE);
            buy9580AddAddress.setVisibility(View.GONE);
            usad_id = addressBean.getUsad_id();
            buy9580UserName.setText("收货人：" + addressBean.getUsad_surename());
            buy9580Phone.setText(addressBean.getUsad_phone());
            buy9580Address.setText(addressBean.getProvince()
                    + addressBean.getCity() + addressBean.getPrefecture()
                    + addressBean.getUsad_address());
        }
        // Both address views open the same address screen with the "OrderConfirm" type; a matching
        // result code brings the flow back to CreateData.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressActivity.class);
                intent.putExtra("Type", "OrderConfirm");
                startActivityForResult(intent, SkipRequest.ADDRESS);
            }
        };
        buy9580SelAdress.setOnClickListener(listener);
        buy9580AddAddress.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an address is chosen, all data is reloaded so the new address and its id come from
        // the server response.
        if (SkipRequest.ADDRESS == requestCode && SkipResult.ADDRESS == resultCode) {
            CreateData();
        } else if (toActivityOrderCoupon == requestCode) {
            // Returning from the picker without data keeps the current coupon and prices.
            if (data == null) {
                return;
            }
            layoutPosition = data.getIntExtra("layoutPosition", 0);
            String orderCouponAmount = data.getStringExtra("orderCouponAmount");
            String orderCouponTitle = data.getStringExtra("orderCouponTitle");
            String couponId = data.getStringExtra("orderCouponId");
            // Both the price and the amount are parsed from the same formatted total saved by
            // initText.
            Double price = AppName.isHaitun() ? Double.valueOf(totalPrice) : Double.valueOf(totalPrice);
            Double Amount = Double.valueOf(totalAmount);
            TextView orderConfirmTitle = (TextView) findViewById(R.id.order_confirm_title);
            L.e("orderConfirmTitle" + Amount + "==" + price);
            // A position of -1 clears the coupon: the id returned by the picker is stored and the
            // undiscounted total is shown again.
            if (layoutPosition == -1) {
                orderCouponId = couponId;
                orderConfirmTitle.setText("优惠券：未选择");
                buy9580Price.setText("实付" + (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + Amount);
                buy9580Amount.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + Amount);
            } else {
                Double aDouble = Double.valueOf(orderCouponAmount);
                // A coupon worth more than the total is ignored without a message, e.g. total 50
                // with coupon 60 returns and keeps the previous coupon and prices.
                if (Amount < aDouble) {
                    return;
                }
                // Otherwise the coupon is applied and the displayed amounts become
                // ToolsNum.subDouble of the total and the coupon amount.
                orderCouponId = couponId;
                buy9580Price.setText("实付" + (AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.subDouble(Amount, aDouble));
                orderConfirmTitle.setText("优惠券：" + orderCouponAmount + "元(" + orderCouponTitle + ")");
                buy9580Amount.setText((AppName.isHaitun() ? mCurrency : BaseApplication.CURRENCY) + ToolsNum.subDouble(Amount, aDouble));
            }
        }
    }
}
