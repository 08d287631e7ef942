/*
 * Lists the cities of one province, given as "pcode" in the launching Intent, and returns the
 * tapped city to the caller. The city list is fetched with a post whose InfoFlmCity answer
 * supplies the ListBean rows. Tapping a row returns that ListBean under "wannooData" with
 * SkipResult.SUCCESS and finishes.
 */
package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.fulinm.info.InfoFlmCity;

import java.util.List;

public class FlmCityListActivity extends BaseActivity {

    private String mPcode;

    private AdapterTextClick<InfoFlmCity.ListBean> mAdapterCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_city_list);
        // Sent unchanged as the "pcode" request parameter; it is not checked for null here.
        mPcode = getIntent().getStringExtra("pcode");
        initView();
        // initView must run first, because the success callback writes into mAdapterCity.
        initData();
    }

    private void initData() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("pcode", mPcode);
        ToolsHttp.postFlm(this, "https://api.shop.example/Api/flm/get_city_list", params, new HttpCallback<InfoFlmCity>() {
            @Override
            public void onSuccess(int code, String msg, InfoFlmCity data) {
                // The whole returned list replaces the adapter data; no paging or filtering
                // happens here.
                List<InfoFlmCity.ListBean> list = data.getList();
                mAdapterCity.setData(list);
            }
        });
    }

    private void initView() {
        RecyclerView view = (RecyclerView) findViewById(R.id.recyclerview);
        view.setLayoutManager(new LinearLayoutManager(this));
        mAdapterCity = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoFlmCity.ListBean>() {
            @Override
            public void setText(TextView view, InfoFlmCity.ListBean city) {
                view.setText(city.getName());
            }

            @Override
            public void click(View v, int p, InfoFlmCity.ListBean city) {
                Intent intent = new Intent();
                // Same "wannooData" key and success code as the other pickers, so a caller can
                // read every pick the same way.
                intent.putExtra("wannooData", city);
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });
        view.setAdapter(mAdapterCity);
    }

}
