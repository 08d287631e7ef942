/*
 * Shows a list of banks fetched from the server and returns the tapped bank to the calling screen.
 * onCreate reads the optional TYPE extra, builds the list and its adapter, then posts the list
 * request, whose success callback fills the adapter. Tapping a row puts that InfoBank under the
 * key wannooData, sets the result to SkipResult.SUCCESS and closes the screen.
 */
package com.velnemex.base.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.List;

/**
 * 银行选择
 */
public class WannooBankActivity extends BaseActivity {
    // FOR.Umeng
    protected void onResume() {super.onResume();ToolsUmeng.onResume(context);}
    protected void onPause() {super.onPause();ToolsUmeng.onPause(context);}

    /**
     * Value of the TYPE extra; it is null when the caller does not supply it, and it is only sent
     * to the server from initData.
     */
    private String mType;
    private AdapterTextClick<InfoBank> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_bank);

        final Intent intent = getIntent();

        mType = intent.getStringExtra("TYPE");

        // initView must run before initData because the request's success handler writes into
        // mAdapter, which initView creates.
        initView();
        initData();
    }

    private void initData() {

        // 参数
        ToolsHttpMap map = new ToolsHttpMap();
        // The type filter is added only when one of these five AppName checks is true; otherwise
        // the bank list is requested with no parameters.
        if (AppName.isMaiqj() || AppName.isMiaotong() || AppName.isTCYP() || AppName.isWyc() || AppName.isShuangbei()) map.put("type", mType);

        // 请求
        ToolsHttp.post(context, "http://api.example/Api/bank/bank_list", map, new HttpCallback<List<InfoBank>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoBank> data) {
                // The whole server response goes to the adapter in one call, with no filtering or
                // sorting here.
                mAdapter.setData(data);
            }
        });
    }

    private void initView() {

        setTitleText("银行选择");

        final RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_bank_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        // 适配器
        mAdapter = new AdapterTextClick<InfoBank>(new AdapterTextClick.OnTextItemListener<InfoBank>() {
            @Override
            public void setText(TextView textView, InfoBank pos) {
                textView.setText(pos.getBank_name());
            }

            @Override
            public void click(View itemView, int position, InfoBank pos) {
                final Intent intent = new Intent();
                intent.putExtra("wannooData", pos);
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });
        recycler.setAdapter(mAdapter);
    }

}
