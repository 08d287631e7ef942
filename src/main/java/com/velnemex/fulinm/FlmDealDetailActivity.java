/*
 * Shows the details of one transaction. The "id" extra is posted to trade_detail, and each field
 * of the returned InfoDealDetail fills one TextView. initView must run before initData so the
 * callback finds the views already bound.
 */
package com.velnemex.fulinm;

import android.os.Bundle;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.fulinm.info.InfoDealDetail;

public class FlmDealDetailActivity extends BaseActivity {

    private TextView mTvTradeMcc;
    private TextView mTvTradeAmount;
    private TextView mTvTradeStatus;
    private TextView mTvTradeType;
    private TextView mTvTradeWay;
    private TextView mTvTradeCard;
    private TextView mTvTradeTime;
    private TextView mTvTradeOrderNo;
    private TextView mTvTradeSn;

    /**
     * Taken from the launching Intent and sent unchecked. A missing extra leaves it null.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_deal_detail);
        mId = getIntent().getStringExtra("id");
        setTitleText("交易明细");
        initView();
        initData();
    }

    private void initData() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("id", mId);
        ToolsHttp.postFlm(this, "https://api.shop.example/Api/flm/trade_detail", params, new HttpCallback<InfoDealDetail>() {
            @Override
            public void onSuccess(int code, String msg, InfoDealDetail data) {
                // All view updates go through setViewData, which handles a null response.
                setViewData(data);
            }
        });
    }

    private void setViewData(InfoDealDetail data) {
        // With no data, every field keeps its layout text rather than being cleared.
        if (data == null) {
            return;
        }
        mTvTradeMcc.setText(data.getTrade_mcc());
        mTvTradeAmount.setText(data.getTrade_amount());
        mTvTradeStatus.setText(data.getTrade_status());
        mTvTradeType.setText(data.getTrade_type());
        mTvTradeWay.setText(data.getTrade_way());
        mTvTradeCard.setText(data.getTrade_card());
        mTvTradeTime.setText(data.getTrade_time());
        mTvTradeOrderNo.setText(data.getTrade_order_no());
        // The trade_mach_sn field goes to the view bound to tv_trade_mach_sn.
        mTvTradeSn.setText(data.getTrade_mach_sn());
    }

    private void initView() {
        mTvTradeMcc = (TextView) findViewById(R.id.tv_trade_mcc);
        mTvTradeAmount = (TextView) findViewById(R.id.tv_trade_amount);
        mTvTradeStatus = (TextView) findViewById(R.id.tv_trade_status);
        mTvTradeType = (TextView) findViewById(R.id.tv_trade_type);
        mTvTradeWay = (TextView) findViewById(R.id.tv_trade_way);
        mTvTradeCard = (TextView) findViewById(R.id.tv_trade_card);
        mTvTradeTime = (TextView) findViewById(R.id.tv_trade_time);
        mTvTradeOrderNo = (TextView) findViewById(R.id.tv_trade_order_no);
        mTvTradeSn = (TextView) findViewById(R.id.tv_trade_mach_sn);
    }

}
