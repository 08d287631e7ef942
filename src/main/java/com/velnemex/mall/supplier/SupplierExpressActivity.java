/*
 * Shows the delivery tracking for one order. onCreate reads the order id from the launching
 * intent, binds the address, state and courier views plus a list adapter, and then posts the id.
 * The response fills those three views and the trace list. initView must run before initData,
 * because the callback writes into the view and adapter fields that initView assigns.
 */
package com.velnemex.mall.supplier;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.info.InfoOrderExpressJf;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.supplier.AdapterSupplierExpress;
import com.velnemex.mall.port.MallPort;

public class SupplierExpressActivity extends BaseActivity {

    /**
     * Read once in onCreate from the intent extra "order_id" and sent as the only request
     * parameter.
     */
    private String mOrderId;

    private TextView mTvAddress;
    private TextView mTvState;
    private TextView mTvExpressCompany;
    private AdapterSupplierExpress mAdapterExpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_express);

        mOrderId = getIntent().getStringExtra("order_id");

        // Views and adapter must be assigned before the request is issued, since the success
        // callback dereferences them.
        initView();
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("order_id", mOrderId);
        // Posts to the main-host SUPPLIER_ORDER_EXPRESS, but the response is parsed as
        // InfoOrderExpressJf.
        ToolsHttp.post(this, MallPort.SUPPLIER_ORDER_EXPRESS, map,
            new HttpCallback<InfoOrderExpressJf>() {
                @Override
                public void onSuccess(int code, String msg, InfoOrderExpressJf info) {
                    // The address view gets only getOrder_pickup_surename here, while the detail
                    // screen joins name, phone and address into that view.
                    mTvAddress.setText(info.getOrder_pickup_surename());
                    mTvState.setText(info.getState());
                    mTvExpressCompany.setText(info.getExpress_name());
                    // Each trace entry in the response becomes a row in the RecyclerView through
                    // this adapter.
                    mAdapterExpress.setData(info.getTraces());
                }
            });
    }

    private void initView() {
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvExpressCompany = (TextView) findViewById(R.id.tv_express_company);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // LinearLayoutManager built with only a context lays rows out vertically, so traces stack
        // top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mAdapterExpress = new AdapterSupplierExpress(this);
        recyclerView.setAdapter(mAdapterExpress);
    }
}
