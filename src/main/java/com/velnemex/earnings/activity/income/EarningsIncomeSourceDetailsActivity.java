package com.velnemex.earnings.activity.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsIncomeSourceDetails;
import com.velnemex.earnings.info.InfoEarningsIncomeSourceDetails;

/**
 * 收入详情：参数 wannooData 为收入记录 id，显示渠道、金额和明细
 */
public class EarningsIncomeSourceDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_earnings_income_source_details);
        setTitleText("收入详情");

        final TextView channel = (TextView) findViewById(R.id.wannoo_earnings_income_source_details_channel);
        final TextView money = (TextView) findViewById(R.id.wannoo_earnings_income_source_details_money);
        final RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_earnings_income_source_details_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", getIntent().getStringExtra("wannooData"));
        ToolsHttp.post(context, "https://api.example/Api/income/income_detail", map,
                new HttpCallback<InfoEarningsIncomeSourceDetails>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoEarningsIncomeSourceDetails data) {
                        if (data == null) {
                            showDataErrorMustFinish();
                            return;
                        }
                        if (data.getResult1() != null) {
                            channel.setText(data.getResult1().getIncome_channel());
                            money.setText(data.getResult1().getMoney());
                        }
                        recycler.setAdapter(new AdapterEarningsIncomeSourceDetails(data));
                    }
                });
    }
}
