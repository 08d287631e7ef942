/*
 * Shows a paged list of member entries for the id passed in the launching Intent, fetched from a
 * members endpoint by page number. onCreate loads page 1, after which XRecyclerView's
 * pull-to-refresh resets to page 1 and its load-more advances the page counter. Each response
 * either replaces or extends the shared mListsBeans list, which is then handed to the adapter
 * whole. A failed load-more rolls the counter back so the same page is requested again next time.
 */
package com.velnemex.earnings.haitun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.haitun.AdapterMemberChildList;
import com.velnemex.earnings.info.haitun.InfoMemberChildHT;

import java.util.ArrayList;
import java.util.List;

public class HTMemberChildListActivity extends BaseActivity{
    private AdapterMemberChildList mAdapterMemberChild;//成员列表
    private XRecyclerView mRecyclerView;
    private String mId;
    /**
     * Last page number requested; it starts at 1 because onCreate already fetches the first page.
     */
    private int page=1;
    /**
     * Holds every page received so far and is the list given to the adapter, so clearing it on
     * refresh drops all earlier pages.
     */
    private List < InfoMemberChildHT.ListsBean > mListsBeans=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htmember_child_list);
        Intent mIntent=getIntent();
        mId=mIntent.getStringExtra("id");
        initView();
        // The first load goes through the REFRESH path, so the list starts from empty.
        initData(1,"REFRESH");
        setListener();
    }
    private void setListener(){
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh(){
                page=1;
                initData(1,"REFRESH");
            }
            @Override
            public void onLoadMore(){
                // Advanced before the request is sent; onError restores it, e.g. page 2 becomes 3,
                // the request fails, and page is set back to 3 - 1 = 2.
                page++;
                initData(page,"LOAD");
            }
        });
    }
    /**
     * type picks the REFRESH or LOAD branch in the callback; both parameters are final so the
     * callback can still read them when the response arrives.
     */
    private void initData(final int pagenum,final String type){
        ToolsHttpMap map=new ToolsHttpMap();
        map.put("id",mId);
        map.put("page",pagenum);

        ToolsHttp.post(this, "http://mall.example/Api/Htyg/members",map,new HttpCallback < InfoMemberChildHT >(){
            @Override
            public void onSuccess(int code,String info,InfoMemberChildHT data){
                if(TextUtils.equals("REFRESH",type)){
                    mListsBeans.clear();
                    mListsBeans.addAll(data.getLists());
                    mRecyclerView.refreshComplete();
                }else {
                    // A page with fewer than 11 entries is taken as the last one, e.g. 8 entries
                    // calls setNoMore(true) and the footer shows the no-more hint, while 11 or
                    // more keeps load-more enabled.
                    if (data.getLists().size() < 11) {
                        mRecyclerView.setNoMore(true);
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    mListsBeans.addAll(data.getLists());
                }
                // The adapter always receives the full accumulated list, not just the new page.
                mAdapterMemberChild.setChildData(mListsBeans);
            }

            @Override
            public void onError(int code, String info, Throwable throwable) {
                super.onError(code, info, throwable);
                if (TextUtils.equals("LOAD", type)) {
                    // Set from pagenum rather than decremented, so it returns to the page before
                    // the one that failed.
                    page = pagenum - 1;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    private void initView(){
        setTitleText("豚友成员");
        mRecyclerView=(XRecyclerView)findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapterMemberChild=new AdapterMemberChildList(this);
        mRecyclerView.setAdapter(mAdapterMemberChild);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");//没有更多提示

    }


  }
