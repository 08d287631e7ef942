/*
 * Shows the provinces supplied by the payment SDK and returns the chosen Province to the calling
 * screen. onCreate sets the layout, builds the list and title in initView, then runs the SDK
 * province query, which takes no argument and returns its list directly. Tapping a row returns
 * that Province under "wannooData" with SkipResult.SUCCESS and closes the screen.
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
import com.velnemex.base.tools.skip.SkipResult;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.Province;
import com.galsara.sdk.excute.SdkQueryProvince;

import java.util.List;

public class FlmSDKProvinceActivity extends BaseActivity {
    private AdapterTextClick<Province> mAdapterProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flm_sdkprovince);
        initView();
        initDataProvince();
    }

    //获取地址数据
    private void initDataProvince() {

        // The SDK query returns the list synchronously, so initView must already have created
        // mAdapterProvince before this runs.
        List<Province> provinceList = PaySDK.net(SdkQueryProvince.class).excute();
        mAdapterProvince.setData(provinceList);

    }

    private void initView() {

        setTitleText("省份选择");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapterProvince = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<Province>() {
            @Override
            public void setText(TextView textView, Province data) {
                textView.setText(data.getName());
            }

            @Override
            public void click(View view, int position, Province data) {
                Intent intent = new Intent();
                // The result carries an SDK Province, so the receiver must read "wannooData" as
                // Province.
                intent.putExtra("wannooData", data);
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });

        recyclerView.setAdapter(mAdapterProvince);
    }
}
