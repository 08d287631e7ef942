/*
 * Lists the cities of one province as supplied by the payment SDK and returns the chosen City to
 * the caller. The province code arrives as the "pcode" extra and is read before the list is
 * loaded. initData calls the SDK city query, which hands back the list directly rather than
 * through a callback, so the rows are filled before onCreate returns. A tap returns the City under
 * "wannooData" with SkipResult.SUCCESS and finishes.
 */
package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.socks.library.KLog;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.tools.skip.SkipResult;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.City;
import com.galsara.sdk.excute.SdkQueryCity;

import java.util.List;

public class FlmSDKCityActivity extends BaseActivity {
    private AdapterTextClick<City> mAdapterCity;

    /**
     * Set from the "pcode" extra in onCreate before initData runs, and passed unchanged as the
     * only argument of the city query.
     */
    private String mPcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flm_sdkcity);
        mPcode = getIntent().getStringExtra("pcode");

        setTitleText("城市选择");
        initView();
        initData();
    }

    private void initData() {
        KLog.e("initData"+mPcode);

        // The call returns its result synchronously on the calling thread, so the adapter below
        // can be filled straight away with no callback.
        List<City> adapterData = PaySDK.net(SdkQueryCity.class).excute(mPcode);
        KLog.e("initData"+ adapterData.toString());
        mAdapterCity.setData(adapterData);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapterCity = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<City>() {
            @Override
            public void setText(TextView textView, City data) {
                textView.setText(data.getName());
            }

            @Override
            public void click(View view, int position, City data) {
                Intent intent = new Intent();
                // The extra holds an SDK City, so whoever receives this result must read
                // "wannooData" as City and not as any other bean type.
                intent.putExtra("wannooData", data);
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });

        recyclerView.setAdapter(mAdapterCity);
    }
}
