package com.velnemex.touchnfc;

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
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.touchnfc.port.PortTouch;

import java.util.List;

/**
 * 通道开户银行选择：选中后以 523 返回 dataBankID、dataBank
 */
public class TouchBankListActivity extends BaseActivity {

    private AdapterTextClick<InfoBank> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_bank);
        setTitleText("银行选择");

        RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_bank_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoBank>() {
            @Override
            public void setText(TextView textView, InfoBank data) {
                textView.setText(data.getBank_name());
            }

            @Override
            public void click(View view, int position, InfoBank data) {
                Intent intent = new Intent();
                intent.putExtra("dataBankID", data.getBank_id());
                intent.putExtra("dataBank", data.getBank_name());
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });
        recycler.setAdapter(mAdapter);

        ToolsHttp.postTouch(context, PortTouch.BNAK_LIST, new ToolsHttpMap(), new HttpCallback<List<InfoBank>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoBank> list) {
                mAdapter.setData(list);
            }
        });
    }
}
