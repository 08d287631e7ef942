/*
 * Shows the details of one order. onCreate reads the order id from the launching intent, sets the
 * screen title and binds the views. It then issues two posts that both carry that id. The
 * ORDER_INFO response fills the goods list and the pickup address text, while the
 * SUPPLIER_ORDER_EXPRESS response is received but not applied to any view. The two requests are
 * independent, and their callbacks may arrive in either order.
 */
package com.velnemex.mall.supplier;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.info.InfoOrderExpressJf;
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.supplier.AdapterSupplierOrderDetailGoods;
import com.velnemex.mall.port.MallPort;

public class SupplierOrderDetailActivity extends BaseActivity {

    private ImageView mImgLogistics;
    private TextView  mTvLogistics;
    private TextView  mTvAddress;
    private TextView  mTvTradeNum;
    private TextView  mTvPayTime;
    private TextView  mTvSendTime;
    private TextView  mTvConfirmTime;
    private TextView  mBtnLogistics;
    private TextView  mBtnComment;
    private TextView  mTvAllNum;
    private TextView  mTvAllPrice;

    /**
     * Created in initView and filled only by the ORDER_INFO callback, so it shows no rows until
     * that response arrives.
     */
    private AdapterSupplierOrderDetailGoods mGoodsAdapter;

    /**
     * Taken from the intent extra "orderId" and sent under the key "order_id" in both requests.
     */
    private String mOrderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supplier_order_detail);

        mOrderID = getIntent().getStringExtra("orderId");

        setTitleText("订单详情");

        // initView has to come before both requests, because their callbacks use mGoodsAdapter and
        // mTvAddress, which are assigned there.
        initView();
        initData();
        // Posts the same order_id to SUPPLIER_ORDER_EXPRESS as SupplierExpressActivity does. The
        // callback body is empty, so the response is not used.
        initOrderExpress();
    }

    private void initView() {
        // The goods list uses a vertical LinearLayoutManager, and the adapter is attached empty
        // here.
        RecyclerView view = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        view.setLayoutManager(manager);
        mGoodsAdapter = new AdapterSupplierOrderDetailGoods(this);
        view.setAdapter(mGoodsAdapter);

        mImgLogistics = (ImageView) findViewById(R.id.img_logistics_state);
        mTvLogistics  = (TextView)  findViewById(R.id.tv_logistics);
        mTvAddress    = (TextView)  findViewById(R.id.tv_address);
        mTvTradeNum   = (TextView)  findViewById(R.id.tv_trade_num);
        mTvPayTime    = (TextView)  findViewById(R.id.tv_pay_time);
        mTvSendTime   = (TextView)  findViewById(R.id.tv_send_time);
        mTvConfirmTime= (TextView)  findViewById(R.id.tv_confirm_time);
        mBtnLogistics = (TextView)  findViewById(R.id.btn_logistics);
        mBtnComment   = (TextView)  findViewById(R.id.btn_comment);
        mTvAllNum     = (TextView)  findViewById(R.id.tv_all_num);
        mTvAllPrice   = (TextView)  findViewById(R.id.tv_all_price);
    }

    private void initOrderExpress() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", mOrderID);
        ToolsHttp.post(this, MallPort.SUPPLIER_ORDER_EXPRESS, map,
            new HttpCallback<InfoOrderExpressJf>() {
                @Override
                public void onSuccess(int code, String msg, InfoOrderExpressJf info) {

                }
            });
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        // The detail request always asks for page "1" and schedule "0", both sent as strings
        // alongside the order id.
        map.put("page","1");
        map.put("schedule","0");
        map.put("order_id", mOrderID);
        ToolsHttp.post(this, MallPort.ORDER_INFO, map,
                new HttpCallback<InfoOrderInfo>() {
            @Override
            public void onSuccess(int code, String msg, InfoOrderInfo info) {
                // A response with no info leaves the screen as it is. The goods list is set
                // before the address text.
                if (info == null) {
                    return;
                }
                mGoodsAdapter.setData(info.getGoods());
                // setInfoData runs only after the null check, so it always receives a non-null
                // info.
                setInfoData(info);
            }
        });
    }

    /**
     * Joins name and phone with two spaces and puts the address on a new line, so name "A", phone
     * "123" and address "X" give "A  123\nX".
     */
    private void setInfoData(InfoOrderInfo info) {
        mTvAddress.setText(info.getOrder_pickup_surename() + "  "
                + info.getOrder_pickup_phone() + "\n"
                + info.getOrder_pickup_address());
    }
}
