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
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.touchnfc.port.PortTouch;

import java.util.List;

/**
 * 通道开户支行选择：按 dataBankID 列出支行，选中后以 523 返回 dataBranch（联行号）、branchName
 */
public class TouchBranchListActivity extends BaseActivity {

    private AdapterTextClick<InfoBranch> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_bank);
        setTitleText("支行选择");

        RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_bank_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoBranch>() {
            @Override
            public void setText(TextView textView, InfoBranch data) {
                textView.setText(data.getMech_fullname());
            }

            @Override
            public void click(View view, int position, InfoBranch data) {
                Intent intent = new Intent();
                intent.putExtra("dataBranch", data.getBank_number());
                intent.putExtra("branchName", data.getMech_fullname());
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });
        recycler.setAdapter(mAdapter);

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("bank_id", getIntent().getStringExtra("dataBankID"));
        ToolsHttp.postTouch(context, PortTouch.BRANCH_LIST, map, new HttpCallback<List<InfoBranch>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoBranch> list) {
                mAdapter.setData(list);
            }
        });
    }
}
