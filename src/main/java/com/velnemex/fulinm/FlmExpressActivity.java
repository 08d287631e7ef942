/*
 * Shows the shipping status of a POS request: onCreate binds the text views and the list adapter,
 * then posts one request whose typed result fills the address, carrier, order number, status and
 * tip fields and hands the tracking messages to the list adapter.
 */
package com.velnemex.fulinm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.fulinm.adapter.AdapterExpress;
import com.velnemex.fulinm.info.InfoExpress;

public class FlmExpressActivity extends BaseActivity {

    private AdapterExpress mAdapterExpress;
    private TextView mTvAddress;
    private TextView mTvCompany;
    private TextView mTvNumber;
    private TextView mTvStatus;
    private TextView mTvTip;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flm_express);
        setTitleText("POS申领");
        // initView has to run before initData, because the request callback writes into the views
        // and the adapter that initView assigns.
        initView();
        initData();
    }

    private void initData() {

        // Only onSuccess is written here, so this screen has no failure branch of its own. The
        // carrier and order number get fixed Chinese prefixes, while address, status and tip are
        // shown exactly as returned.
        ToolsHttp.postFlm(this, "https://oem.shop.example/Api/flm/express", new HttpCallback<InfoExpress>() {
            @Override
            public void onSuccess(int code, String msg, InfoExpress info) {

                mTvAddress.setText(info.getExp_address());
                mTvCompany.setText("承运来源:" + info.getExp_company());
                mTvNumber.setText("订单编号:" + info.getExp_number());
                mTvStatus.setText(info.getExp_statue());
                mTvTip.setText(info.getTips());
                mAdapterExpress.setList(info.getExp_messages());
            }
        });
    }

    private void initView() {

        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapterExpress = new AdapterExpress(this);
        recyclerview.setAdapter(mAdapterExpress);
    }
}
