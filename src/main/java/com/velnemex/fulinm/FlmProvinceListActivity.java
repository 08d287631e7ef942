/*
 * Lets the user pick a province from a list fetched from the server and hands the chosen entry
 * back to the screen that started it. onCreate sets the layout, then initView builds the list and
 * its adapter, and only then does initData post the request whose response fills that adapter.
 * Tapping a row puts that row's entry into the result intent under "wannooData", sets
 * SkipResult.SUCCESS and closes the screen.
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
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.fulinm.info.InfoFlmCity;

import java.util.List;

public class FlmProvinceListActivity extends BaseActivity {

    /**
     * Created in initView and filled later by the request callback in initData, so it must exist
     * before any response is handled.
     */
    private AdapterTextClick<InfoFlmCity.ListBean> mAdapterProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flm_province_list);
        // initView has to run before initData, because the success callback writes straight into
        // mAdapterProvince.
        initView();
        initData();
    }

    //获取地址数据
    private void initData() {
        ToolsHttp.postFlm(this, "https://api.example/Api/flm/get_province_list", new HttpCallback<InfoFlmCity>() {
            @Override
            public void onSuccess(int code, String msg, InfoFlmCity bean) {
                // The server's list is given to the adapter unchanged, so the rows appear in the
                // order the server sends them.
                List<InfoFlmCity.ListBean> adapterData = bean.getList();
                mAdapterProvince.setData(adapterData);
            }
        });
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapterProvince = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoFlmCity.ListBean>() {
            @Override
            public void setText(TextView textView, InfoFlmCity.ListBean data) {
                textView.setText(data.getName());
            }

            @Override
            public void click(View view, int position, InfoFlmCity.ListBean data) {
                Intent intent = new Intent();
                // FlmTerminalApplyActivity reads this extra back with getSerializableExtra and
                // casts it to InfoFlmCity.ListBean, so the key and the type must stay in step with
                // that code.
                intent.putExtra("wannooData", data);
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });

        recyclerView.setAdapter(mAdapterProvince);
    }
}
