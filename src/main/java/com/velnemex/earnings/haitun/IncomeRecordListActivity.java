/*
 * Shows a paged list of income records in a pull-to-refresh list. onCreate builds the list view,
 * requests page 1, then installs the refresh and load-more listener. Each request posts only a
 * page number. A refresh response replaces the shared list mListsBeans, a load-more response
 * appends to it, and either way the whole list is handed back to the adapter. The page field
 * tracks the last page asked for; refresh resets it and a failed load-more rewinds it.
 */
package com.velnemex.earnings.haitun;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.haitun.AdapterIncomeList;
import com.velnemex.earnings.info.haitun.InfoIncomeList;

import java.util.ArrayList;
import java.util.List;

public class IncomeRecordListActivity extends BaseActivity {
    /**
     * One-based number of the last page requested; the first load and every refresh use 1.
     */
    private int page = 1;
    /**
     * Rows gathered across all loaded pages; this same list instance goes to the adapter after
     * each response.
     */
    private List<InfoIncomeList.ListsBean> mListsBeans = new ArrayList<>();

    private XRecyclerView mXRecyclerView;
    private AdapterIncomeList mAdapterIncomeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_record_list);
        initView();
        // The first load goes through the refresh path, so it clears the list and ends with
        // refreshComplete.
        initData(1, "REFRESH");
        setListener();
    }

    private void setListener() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 1;
                initData(1, "REFRESH");
            }

            @Override
            public void onLoadMore() {
                // The page counter moves forward before the request and is rolled back if it
                // fails, so a retry asks for the same page.
                page++;
                initData(page, "LOAD");
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData(final int page, final String REFRESH) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", page);
        ToolsHttp.post(this, "https://oem.shop.example/Api/Htyg/wdlist", map, new HttpCallback<InfoIncomeList>() {
            @Override
            public void onSuccess(int code, String msg, InfoIncomeList infoIncomeList) {
                if (TextUtils.equals("REFRESH", REFRESH)) {
                    mListsBeans.clear();
                    mListsBeans.addAll(infoIncomeList.getLists());
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                    // A loaded page with fewer than 11 rows turns off further load-more, e.g. 4
                    // rows stops paging while 11 or more leaves it on.
                    if (infoIncomeList.getLists().size() < 11) {
                        mXRecyclerView.setNoMore(true);
                    }
                    mListsBeans.addAll(infoIncomeList.getLists());
                }

                // The adapter gets the full gathered list, not just the newly fetched page.
                mAdapterIncomeList.setData(mListsBeans);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                if (!TextUtils.equals("REFRESH", REFRESH)) {
                    // A failed request for page 3 sets the field back to 2; a failed refresh
                    // leaves the page unchanged.
                    IncomeRecordListActivity.this.page = page - 1;
                    mXRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initView() {
        setTitleText("提现记录");
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapterIncomeList = new AdapterIncomeList(this);
        mXRecyclerView.setAdapter(mAdapterIncomeList);
//        设置下拉刷新进度条样式
        mXRecyclerView.setRefreshProgressStyle(22);
//        设置上拉刷新进度条样式
        mXRecyclerView.setLoadingMoreProgressStyle(7);

        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mXRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mXRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
    }
}
