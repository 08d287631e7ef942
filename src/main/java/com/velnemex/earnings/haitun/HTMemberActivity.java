/*
 * Shows the team's member groups. initView attaches an adapter to a vertical list. initData then
 * posts with no parameters, and on success passes the returned groups to the adapter.
 */
package com.velnemex.earnings.haitun;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.haitun.AdapterMemberGroup;
import com.velnemex.earnings.info.haitun.InfoMemberGroupHT;

import java.util.ArrayList;
import java.util.List;

public class HTMemberActivity extends BaseActivity{
    private AdapterMemberGroup mAdapterMemberGroup;//分组数据
    private List < InfoMemberGroupHT.ListsBean > mGroupDataLists=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htmember);
        initView();
        initData();
    }
    private void initData(){
        ToolsHttp.post(this, "http://mall.example/Api/Htyg/team",new HttpCallback < InfoMemberGroupHT >(){
            @Override
            public void onSuccess(int code,String info,InfoMemberGroupHT data){
                // mGroupDataLists is cleared before adding, so each response replaces the previous
                // one. The adapter, though, receives data.getLists() directly rather than this
                // copy.
                mGroupDataLists.clear();
                mGroupDataLists.addAll(data.getLists());
                mAdapterMemberGroup.setGroupData(data.getLists());
            }
        });
    }
    private void initView(){
        setTitleText("豚友成员");
        RecyclerView recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapterMemberGroup=new AdapterMemberGroup(this);
        recyclerview.setAdapter(mAdapterMemberGroup);
    }
}
