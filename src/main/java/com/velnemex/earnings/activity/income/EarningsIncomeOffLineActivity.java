package com.velnemex.earnings.activity.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.jfmall.AdapterIncomeOffline;
import com.velnemex.earnings.info.jfmall.InfoOrderQuery;

/**
 * 线下收款：按日（type 1）或按月（type 2）分组的收款订单
 */
public class EarningsIncomeOffLineActivity extends BaseActivity {

    private AdapterIncomeOffline mAdapter;
    private TextView tabDay, tabMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earnings_activity_income_offline);
        setTitleText("线下收款");

        tabDay = (TextView) findViewById(R.id.tv_day);
        tabMonth = (TextView) findViewById(R.id.tv_month);
        View.OnClickListener tab = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(v == tabDay ? 1 : 2);
            }
        };
        tabDay.setOnClickListener(tab);
        tabMonth.setOnClickListener(tab);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterIncomeOffline(context);
        recycler.setAdapter(mAdapter);
        initData(1);
    }

    private void initData(final int type) {
        tabDay.setSelected(type == 1);
        tabMonth.setSelected(type != 1);
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("type", type);
        map.put("page", 1);
        ToolsHttp.post(context, "https://api.shop.example/Api/channel/order_query", map,
                new HttpCallback<InfoOrderQuery>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoOrderQuery data) {
                        mAdapter.setDateSts(data.getDate_sts());
                        mAdapter.setData(data.getOrder_list(), type);
                    }
                });
    }
}
