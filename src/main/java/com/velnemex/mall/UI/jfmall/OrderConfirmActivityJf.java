/*
 * Shows an order confirmation screen. It posts the goods, quantity, cart and SKU ids from the
 * launching intent to the confirm endpoint, then fills the address, goods list, coupon summary,
 * fare, totals and points text from the reply. onCreate binds the views and listeners first, and
 * only then does CreateData fetch. Each quantity step, and each return from the address picker
 * with SkipResult.ADDRESS, runs CreateData again. The reply leaves usad_id, mBuyer_level, the
 * coupon list and the displayed totals in fields that coupon selection and order submission read
 * later. Submitting either launches a mini program through the WeChat open SDK or posts a build
 * request and opens the payment screen with the returned order data.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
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
import com.velnemex.mall.adapter.Buy9580OrderConfirmAdapterJf;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the context field it inherits for dialogs, intents and the ToolsUmeng calls.
 */
public class OrderConfirmActivityJf extends BaseActivity {
    private TextView  buy9580UserName;//收货人姓名
    private TextView  buy9580Address;//收货人地址
    private TextView  buy9580Phone; //收货人电话
    private TextView  buy9580Quantity;//条目
    private TextView  buy9580Amount;
    private TextView  buy9580Fare;
    private TextView  buy9580Price;
    private TextView  buy9580Num;//数量
    private RecyclerView buy9580Goods;

    private LinearLayout mLnBuyAllJf;// 付出积分 layout
    private LinearLayout mLnGetJf;// 获得积分 layout
    private TextView mBuy9580JfAll;//用户积分
    private TextView mBuy9580JfGet;//消费送积分
    private TextView buy9580JfPrice;//消费积分描述
    private TextView buy9580JfAmount;//消费积分描述


    private EditText  buy9580Remark;
    /**
     * Quantity as text. It starts as the intent extra, the stepper buttons replace it, and
     * CreateData sends it; when empty or null the stepper is hidden.
     */
    private String quantity;
    private String goods_id;
    private String cart_ids;
    /**
     * Chosen address id, set only by initAddress when the reply holds a real address. Both submit
     * paths stop with a toast while it is empty.
     */
    private String usad_id;
    private String sku_id;
    /**
     * Level string from the last confirm reply. set_JF_price parses it with Integer.parseInt and
     * treats null as 0.
     */
    private String mBuyer_level;//用户等级
    /**
     * Rebuilt by initCoupons on each confirm reply and handed to the coupon screen.
     * initOrderChgNum reads it and needs it non-null.
     */
    private ArrayList<OrderCouponsBean>orderCouponsBeans;
    private static final int toActivityOrderCoupon=99;//优惠券界面请求码
    /**
     * Index returned by the coupon screen and sent back to it on the next open. It is 0 until a
     * result arrives, and -1 means no coupon.
     */
    private int layoutPosition;
    /**
     * Display strings saved by initText with their currency and 实付 prefixes. onActivityResult
     * strips the prefixes to recompute coupon prices, so these hold the totals before any coupon.
     */
    private String totalAmount;
    private String totalPrice;
    /**
     * Sent as coupon_id when the order is built. It is null until a coupon is chosen or
     * initOrderChgNum takes the first one.
     */
    private String orderCouponId;
    /**
     * Currency extra from the intent, passed only to the goods adapter; the price texts use
     * BaseApplication.CURRENCY instead.
     */
    private String mCurrency;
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

        // Views and intent fields must be set before CreateData, because its reply handlers write
        // to these views and its request sends goods_id, quantity, cart_ids and sku_id.
        CreateView();
        CreateData();
    }

    private void CreateView() {
        Intent intent  = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        quantity = intent.getStringExtra("quantity");
        sku_id   = intent.getStringExtra("sku_id");
        cart_ids = intent.getStringExtra("cart_ids");
        mCurrency = intent.getStringExtra("currency");

        buy9580Remark   = (EditText)findViewById(R.id.buy9580_remark);
        buy9580Phone    = (TextView)findViewById(R.id.buy9580_phone);
        buy9580Quantity = (TextView)findViewById(R.id.buy9580_quantity);
        buy9580Goods    = (RecyclerView) findViewById(R.id.buy9580_goods);
        buy9580Amount   = (TextView) findViewById(R.id.buy9580_amount);//价格
        buy9580JfAmount = (TextView)findViewById(R.id.buy9580_jf_amount);
        buy9580Price    = (TextView)findViewById(R.id.buy9580_price);//实付
        buy9580JfPrice = (TextView)findViewById(R.id.buy9580_jf_price);
        buy9580Fare     = (TextView)findViewById(R.id.buy9580_fare);//运费
        mBuy9580JfAll= (TextView)findViewById(R.id.buy9580_jf_all);//用户积分
        mBuy9580JfGet = (TextView)findViewById(R.id.buy9580_jf_get);//消费送积分


        mLnBuyAllJf = (LinearLayout)findViewById(R.id.ln_buy_all_jf);//付出积分
        mLnGetJf = (LinearLayout)findViewById(R.id.ln_get_jf);//获得积分描述

        buy9580Num = (TextView) findViewById(R.id.buy9580_num);
        buy9580Num.setText(quantity);

        orderConfirmRadio1 = (RadioButton)findViewById(R.id.order_confirm_radio1);
        // Default delivery choice. initOrderBuild sends post_type 1 when this option is checked
        // and 2 otherwise.
        orderConfirmRadio1.setChecked(true);

        // Without a quantity extra the stepper is hidden, since its buttons parse the number text.
        if (TextUtils.isEmpty(quantity)) {
            findViewById(R.id.buy9580_edit_num).setVisibility(View.GONE);
        }

        //  减
        findViewById(R.id.buy9580_reduce).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = buy9580Num.getText().toString();
                        // Integer.valueOf throws NumberFormatException if the shown text isn't an
                        // integer.
                        Integer quantity = Integer.valueOf(s);
                        // At 1 or below the count is set back to 1 and no request is sent. Above
                        // that it drops by one, so 3 becomes 2 and the confirm data is fetched
                        // again.
                        if (quantity <= 1) {
                            quantity = 1;
                            buy9580Num.setText(quantity + "");
                            ToolsToast.showLongToast("当前已经时最小购买数量");
                        } else {
                            quantity = quantity - 1;
                            buy9580Num.setText(quantity + "");
                            // The field must change before CreateData, which sends the field
                            // rather than the view text.
                            OrderConfirmActivityJf.this.quantity = buy9580Num.getText().toString();
                            CreateData();
                        }
                    }
                }
        );

        //  加
        findViewById(R.id.buy9580_add).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = buy9580Num.getText().toString();
                        Integer quantity = Integer.valueOf(s);

                        // There is no upper bound here. For example, 2 becomes 3 and the whole
                        // confirm data, coupons included, is fetched again.
                        quantity = quantity + 1;

                        buy9580Num.setText(quantity + "");
                        OrderConfirmActivityJf.this.quantity = buy9580Num.getText().toString();
                        CreateData();
                    }
                }
        );

        //  提交订单
        findViewById(R.id.buy9580_buy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The mini-program path needs AppName.isYouwx() and a logged-in user;
                        // otherwise the order is built on the server. Both paths require usad_id.
                        if (AppName.isYouwx() && Tools.isLogin()) {
                            ywxPay();
                        } else {
                            initOrderBuild();
                        }
                    }
                }
        );
    }



    private void ywxPay() {
        // 通过WXAPIFactory工厂，获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // The address check runs before the request is built, so nothing is sent without an
        // address.
        if (TextUtils.isEmpty(usad_id)) {
            ToolsToast.showToast("请选择正确的收货地址！|");
            return;
        }
        //跳转支付的代码
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/app/pay?merchantNo=M1000000001&orderSn=2018111905539&amount=100&notifyUrl=https%3A%2F%2Fwx.shop.example%2FNotify%2FMallNotice%2FasyncYcPay%2Fappid%2F10055&secret=YOUR_SECRET";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Type 0 selects the release build of the mini program.
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    private void initOrderBuild() {
        if (TextUtils.isEmpty(usad_id)) {
            ToolsToast.showToast("请选择正确的收货地址！|");
            return;
        }

        // Sends the address id, the chosen coupon id (null when none is chosen), the remark text
        // and the delivery type.
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("usad_id", usad_id);
        params.put("coupon_id", orderCouponId);

        params.put("remark", buy9580Remark.getText().toString());
        params.put("post_type", orderConfirmRadio1.isChecked()?1:2);
        ToolsHttpJf.post(this, "https://jmall.shop.example/api/order/build", params, new HttpCallback<InfoOrderBuild>()
        {
            @Override
            public void onSuccess(int code, String msg, final InfoOrderBuild info) {

                Intent intent = new Intent();
                // The payment screen is started by class name under the app's own application id,
                // not through a class reference.
                intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialogJf");

                intent.putExtra("order_name", info.getOrder_name());
                intent.putExtra("pay_amount", info.getPay_amount());
                intent.putExtra("order_sn",   info.getOrder_sn());
                intent.putExtra("method",     info.getMethod());
                // The cast throws ClassCastException at run time if the pay way object isn't
                // Serializable.
                intent.putExtra("pay_way",      (Serializable) info.getPayway());//支付方式

                startActivity(intent);
            }
        });
    }

    /**
     * Recomputes the fare and totals for the current quantity through the chg_num endpoint. The
     * confirm reply passed in is used only for the points text, and orderCouponsBeans must already
     * be filled by initCoupons.
     */
    private void initOrderChgNum(final InfoOrderConfirm data) {

        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("quantity", buy9580Num.getText().toString());
        params.put("goods_id", goods_id);
        params.put("sku_id",   sku_id);
        ToolsHttpJf.post(this, "https://jmall.shop.example/api/order/chg_num", params, new HttpCallback<InfoChgNum>() {
            @Override
            public void onSuccess(int code, String msg, InfoChgNum info) {
                buy9580Fare.setText(info.getTotal_fare());

                // The reply total goes through ToolsNum.toWan and is then parsed, so a non-numeric
                // result makes Double.valueOf throw.
                Double tAmount = Double.valueOf(ToolsNum.toWan(info.getTotal_amount()));
                L.e("buy9580AmountinitOrderChgNum");
                L.e("totalAmount"+tAmount);
                // Only the first coupon is considered. Its id is stored before the comparison, so
                // coupon_id is set even when the discount isn't shown.
                if (orderCouponsBeans.size()!=0){
                    OrderCouponsBean mOrderCouponsBean= orderCouponsBeans.get(0);
                    Double amount2String=Double.valueOf(mOrderCouponsBean.getAmount());//优惠券金额
                    orderCouponId=mOrderCouponsBean.getId();//优惠券id
                    // The test is strictly greater. A total of 100 with a coupon of 10 shows
                    // ToolsNum.subDouble(100, 10), while a total of 10 with a coupon of 10 shows
                    // the full 10.
                    if (tAmount>amount2String){
                        //总价大于优惠券时候可以使用

                        buy9580Quantity.setText("共" + info.getTotal_quantity() + "商品 合计：");
                        buy9580Amount.setText(BaseApplication.CURRENCY + ToolsNum.subDouble(tAmount,amount2String));
                        buy9580Price.setText("实付" + BaseApplication.CURRENCY + ToolsNum.subDouble(tAmount,amount2String));
                        set_JF_price(data.getTotal_jf_amount(), buy9580JfPrice);
                        set_JF_price(data.getTotal_jf_amount(), buy9580JfAmount);
                    }else {
                        //总价小于优惠券时不能使用优惠券

                        buy9580Price.setText("实付" +BaseApplication.CURRENCY + tAmount);
                        buy9580Quantity.setText("共" + info.getTotal_quantity() + "商品 合计：");
                        buy9580Amount.setText(BaseApplication.CURRENCY + tAmount);
                        set_JF_price(data.getTotal_jf_amount(), buy9580JfPrice);
                        set_JF_price(data.getTotal_jf_amount(), buy9580JfAmount);
                    }
                }else {
                    buy9580Price.setText("实付" + BaseApplication.CURRENCY + tAmount);
                    buy9580Quantity.setText("共" + info.getTotal_quantity() + "商品 合计：");
                    buy9580Amount.setText(BaseApplication.CURRENCY + tAmount);
                    set_JF_price(data.getTotal_jf_amount(), buy9580JfPrice);
                    set_JF_price(data.getTotal_jf_amount(), buy9580JfAmount);
                }


            }
        });
    }

    /**
     * Writes the points text into the given view. A level of 5 or less, or a null level, leaves
     * the view untouched; parseInt throws on a non-numeric level.
     */
    private void set_JF_price(String jf_amount, TextView buy9580JfTxt) {

        int buyerLevel = mBuyer_level != null?Integer.parseInt(mBuyer_level):0;
        if(buyerLevel <= 5){
            return ;
        }

        // Empty, 0 and 0.00 clear the text. Other values such as 12.5 become +12.5积分, or use the
        // 现金券 wording when AppName.isTCYP() or AppName.isWyc().
        if(TextUtils.isEmpty(jf_amount) || TextUtils.equals("0", jf_amount) || TextUtils.equals("0.00", jf_amount)){
            buy9580JfTxt.setText("");
            return;
        }

        if(AppName.isTCYP() || AppName.isWyc()) {
            buy9580JfTxt.setText(" 需抵用" + jf_amount + "现金券");

        } else{
            buy9580JfTxt.setText("+" +jf_amount+ "积分");
        }
    }

    /**
     * Posts the current identifiers to the confirm endpoint. It runs at start, on each quantity
     * step and after an address is picked.
     */
    private void CreateData() {

        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("goods_id", goods_id);
        params.put("quantity", quantity);
        params.put("cart_ids", cart_ids);
        params.put("sku_id",   sku_id);

        L.e("CreateData" +params);


        ToolsHttpJf.post(this, "https://jmall.shop.example/api/order/confirm", params, new HttpCallback<InfoOrderConfirm>() {
            @Override
            public void onSuccess(int code, String msg, InfoOrderConfirm data) {
                // Stored first, because initText calls set_JF_price, which reads it.
                mBuyer_level = data.getBuyer_level();

                Log.e("buy9580Amount", "CreateData");

                // initCoupons rebuilds the coupon list and initAddress sets usad_id, both before
                // any later tap reads them.
                initCoupons(data);//优惠券
                initAddress(data);
                initGoods(data);
                initText(data);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // A failed confirm closes the screen once the hint dialog is tapped.
                ToolsDialog.showHintDialog(context, msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                finish();
                            }
                        }
                );
            }
        });
    }
    //优惠券

    private void initCoupons(InfoOrderConfirm data) {

        /**
         * 优惠券数据结构封装(从网络数据)
         */
        orderCouponsBeans = new ArrayList<OrderCouponsBean>();
        // Each reply replaces the whole list. A null coupons list in the reply makes this loop
        // throw NullPointerException.
        for (InfoOrderConfirm.CouponsBean couponsBean:data.getCoupons()){
            OrderCouponsBean mOrderCouponsBean=new OrderCouponsBean();
            mOrderCouponsBean.setCoupon_type(couponsBean.getCoupon_type());
            mOrderCouponsBean.setNeed_pay(couponsBean.getNeed_pay());
            mOrderCouponsBean.setAmount(couponsBean.getAmount());
            mOrderCouponsBean.setTitle(couponsBean.getTitle());
            mOrderCouponsBean.setEtime(couponsBean.getEtime());
            mOrderCouponsBean.setStime(couponsBean.getStime());
            mOrderCouponsBean.setDes(couponsBean.getDes());
            mOrderCouponsBean.setId(couponsBean.getId());
            orderCouponsBeans.add(mOrderCouponsBean);
        }
        TextView order_confirm_title= (TextView) findViewById(R.id.order_confirm_title);//前面taitle
        TextView order_confirm_num= (TextView) findViewById(R.id.order_confirm_num);//前面数量
        // Shows the count, such as 3张, and uses the first coupon as the default title.
        order_confirm_num.setText(""+orderCouponsBeans.size()+"张");
        if (orderCouponsBeans.size()!=0){
            OrderCouponsBean mOrderCouponsBean= orderCouponsBeans.get(0);
            order_confirm_title.setText("优惠券：" + mOrderCouponsBean.getAmount() + "元（" + mOrderCouponsBean.getTitle() + "）");
        }else {
            order_confirm_title.setText("优惠券：" +"未选择");
        }
        AutoLinearLayout toCoupons= (AutoLinearLayout) findViewById(R.id.to_coupons);
        toCoupons.setVisibility(View.GONE);
        findViewById(R.id.to_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the list and the last chosen position; the result comes back under request
                // code toActivityOrderCoupon.
                Intent intent=new Intent(OrderConfirmActivityJf.this,ActivityOrderCoupon.class);
                intent.putParcelableArrayListExtra("orderCoupons", orderCouponsBeans);
                intent.putExtra("layoutPosition",layoutPosition);
                startActivityForResult(intent,toActivityOrderCoupon);
            }
        });
    }

    /**
     * Fills the fare, the credit rows and the totals from the confirm reply, with no coupon
     * applied.
     */
    private void initText(InfoOrderConfirm data) {
        String total_fare = ToolsNum.toWan(data.getTotal_fare());
        String total_amount = ToolsNum.toWan(data.getTotal_amount());
        // parseFloat throws on a null or non-numeric total. This covers both the order total and
        // the points total; an empty points total counts as 0.
        float tAmount = Float.parseFloat(data.getTotal_amount());
        float tJfAmount = TextUtils.isEmpty(data.getTotal_jf_amount()) ? 0f : Float.parseFloat(data.getTotal_jf_amount());

//       设置文本
        buy9580Fare.setText(BaseApplication.CURRENCY + total_fare);//运费
        mLnBuyAllJf.setVisibility(View.VISIBLE);
        // Each credit row is shown only for a positive value.
        if(data.getBuyer_credit() > 0) {
            mLnBuyAllJf.setVisibility(View.VISIBLE);
            mBuy9580JfAll.setText(data.getBuyer_credit() + "积分");
        } else {
            mLnBuyAllJf.setVisibility(View.GONE);
        }

        if(data.getOrder_receive_credit() > 0) {
            mLnGetJf.setVisibility(View.VISIBLE);
            mBuy9580JfGet.setText(data.getOrder_receive_credit() + "积分");
        } else {
            mLnGetJf.setVisibility(View.GONE);
        }

       // The total minus the points amount comes from ToolsNum.subFloat. A total of 120 with
       // points of 20 passes (120, 20), and the amount and the paid price show the same figure.
       buy9580Amount.setText(BaseApplication.CURRENCY + ToolsNum.subFloat(tAmount,tJfAmount));//合计
        buy9580Price.setText("实付" + BaseApplication.CURRENCY + ToolsNum.subFloat(tAmount,tJfAmount));//实付

        //积分描述
        set_JF_price(data.getTotal_jf_amount(), buy9580JfAmount);
        set_JF_price(data.getTotal_jf_amount(), buy9580JfPrice);

        buy9580Quantity.setText("共" + data.getTotal_quantity() + "件商品  合计：");//共 1 件商品 合计：
        // Saved with their prefixes for onActivityResult, which strips them before doing the
        // coupon arithmetic.
        totalAmount=buy9580Amount.getText().toString();
        totalPrice=buy9580Price.getText().toString();
    }

    private void initGoods(InfoOrderConfirm data) {

        List<InfoOrderConfirm.GoodsBean> goods = data.getGoods();
        // Vertical scrolling is turned off on the list's layout manager.
        buy9580Goods.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//设置为不能滚动
                return false;
            }
        });

        // A new adapter is built for each confirm reply and replaces the previous one.
        Buy9580OrderConfirmAdapterJf mAdapter = new Buy9580OrderConfirmAdapterJf(R.layout.include_order_list_detail, goods,mCurrency);

        buy9580Goods.setAdapter(mAdapter);
    }

    /**
     * Parses the address JSON string with Gson and switches between the selected-address view and
     * the add-address view.
     */
    private void initAddress(InfoOrderConfirm data) {

       buy9580UserName= (TextView)findViewById(R.id.buy9580_username);//收货人姓名
       buy9580Address = (TextView)findViewById(R.id.buy9580_address);//收货人地址


        View select = findViewById(R.id.buy9580_sel_address);//有地址默认显示
        View add = findViewById(R.id.buy9580_add_address);//没地址默认显示

        InfoOrderConfirmAddressBean addressBean = new Gson().fromJson(
                data.getAddress(),
                InfoOrderConfirmAddressBean.class
        );

        // A usad_id of 0 means there is no saved address. The add view is shown and usad_id is not
        // assigned here.
        if ("0".equals(addressBean.getUsad_id())) {
            select.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            // Kept for submission. The address line joins province, city, prefecture and street
            // text with no separators.
            usad_id= addressBean.getUsad_id();
            buy9580UserName.setText("收货人：" + addressBean.getUsad_surename());
             buy9580Phone.setText(addressBean.getUsad_phone());
            buy9580Address.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getPrefecture()+ addressBean.getUsad_address());
        }
        // Both views open the address picker, and a SkipResult.ADDRESS result fetches everything
        // again through CreateData.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressActivityJf.class);
                intent.putExtra("Type","OrderConfirm");
                startActivityForResult(intent, SkipRequest.ADDRESS);
            }
        };
        select.setOnClickListener(listener);
        add.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code for the address request is ignored.
        if (SkipRequest.ADDRESS == requestCode && SkipResult.ADDRESS == resultCode) {
            CreateData();

        }else if (toActivityOrderCoupon==requestCode){
            // A coupon screen closed without data leaves everything unchanged.
            if (data == null){
                return;
            }
            layoutPosition=data.getIntExtra("layoutPosition",0);
            String orderCouponAmount= data.getStringExtra("orderCouponAmount");
            String orderCouponTitle= data.getStringExtra("orderCouponTitle");
            String couponId=data.getStringExtra("orderCouponId");
            TextView order_confirm_title= (TextView) findViewById(R.id.order_confirm_title);
            // -1 from the coupon screen means no coupon was chosen. Only the title and
            // orderCouponId are reset here; the prices stay as they are.
            if (layoutPosition==-1){
                orderCouponId=couponId;
                order_confirm_title.setText("优惠券：" +"未选择");
            }else {
                // Both totals come from the strings initText saved, so each new choice starts from
                // the totals before any coupon and coupons don't stack. For example, 实付 plus the
                // currency plus 100 parses to 100, and a coupon of 10 gives 10.
                Double string2PriceDouble=Double.valueOf(totalPrice.replaceAll("实付"+BaseApplication.CURRENCY,""));
                Double string2AmountDouble=Double.valueOf(totalAmount.replaceAll(BaseApplication.CURRENCY,""));
                Double amount2String=Double.valueOf(orderCouponAmount);
                // If the coupon is larger than either saved total, nothing on screen changes and
                // orderCouponId keeps the coupon shown.
                if (string2AmountDouble<amount2String){
                    return;
                }else if (string2PriceDouble<amount2String) {
                    return;
                }
                // The coupon id and prices change only after both size checks pass.
                orderCouponId=couponId;
                buy9580Price.setText("实付"+BaseApplication.CURRENCY+ToolsNum.subDouble(string2AmountDouble,amount2String));
                order_confirm_title.setText("优惠券："+orderCouponAmount+"元("+orderCouponTitle+")");
                buy9580Amount.setText(BaseApplication.CURRENCY+ToolsNum.subDouble(string2PriceDouble,amount2String));
            }
        }
    }
}
