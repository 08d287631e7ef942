package com.velnemex.earnings.activity.income;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsIncomeSource;
import com.velnemex.earnings.info.InfoEarningsIncomeSource;

import java.util.List;

/**
 * 收入来源：各收益渠道的累计金额，点击进入该渠道的收入记录
 */
public class EarningsIncomeSourceActivity extends BaseActivity {

    private AdapterEarningsIncomeSource mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_earnings_income_source);
        setTitleText("收入来源");

        RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_earnings_income_source_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterEarningsIncomeSource(new OnItemListener<InfoEarningsIncomeSource>() {
            @Override
            public void click(View view, int position, InfoEarningsIncomeSource data) {
                Intent intent = new Intent(context, EarningsIncomeSourceQueryActivity.class);
                intent.putExtra("wannooData", data);
                startActivity(intent);
            }
        });
        recycler.setAdapter(mAdapter);

        ToolsHttp.post(context, "https://api.example/Api/income/income_source",
                new HttpCallback<List<InfoEarningsIncomeSource>>() {
                    @Override
                    public void onSuccess(int code, String msg, List<InfoEarningsIncomeSource> list) {
                        mAdapter.setData(list);
                    }
                });
    }
}
