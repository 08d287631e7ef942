/*
 * Shows a paged list of InfoIntegraDetail records in an XRecyclerView, loaded by POST with the
 * fragment's "type" argument as action_type and a page number. init starts the page 1 request
 * before initView creates the view and adapter, and the request's callback uses both of them.
 * Pull-to-refresh resets page to 1 and replaces the list, while load-more raises page and appends
 * to it. The shared page counter is rolled back when a load-more request fails, so the next
 * attempt asks for the same page.
 */
package com.velnemex.mine.activity.integration;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineIntegrationJf;
import com.velnemex.mine.info.InfoIntegraDetail;

import java.util.ArrayList;
import java.util.List;

public class MineIntegrationMallFragment extends BaseFragment {

    private XRecyclerView mRecyclerView;
    private AdapterMineIntegrationJf mAdapterMineIntegration;
    /**
     * Holds every loaded item. A refresh replaces it with the response list itself, and later
     * load-more pages are appended to that list.
     */
    private List<InfoIntegraDetail> mBeanList = new ArrayList<>();
    /**
     * Page last requested. The loading listener sets it, and onError restores it when a load-more
     * fails.
     */
    int page = 1;
    /**
     * REFRESH and LOAD only tag a request, so the callback knows whether to replace or append.
     */
    private static int REFRESH = 0x0001;
    private static int LOAD = 0x0002;


    /**
     * Stores type in the arguments, where initData reads it on every request with 0 as the
     * default.
     */
    public static MineIntegrationMallFragment newInstance(int type) {
        MineIntegrationMallFragment fragment = new MineIntegrationMallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_integration;
    }

    @Override
    protected void init() {
        // initData only starts the request; its callback needs the adapter and view that initView
        // creates.
        initData(REFRESH, 1);
        initView();
        setListener();
    }

    private void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(REFRESH, page);
            }

            @Override
            public void onLoadMore() {
                page += 1;
                initData(LOAD, page);
            }
        });
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapterMineIntegration = new AdapterMineIntegrationJf(getContext());
        mRecyclerView.setAdapter(mAdapterMineIntegration);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
    }

    /**
     * dataType picks replace or append, and pageNum is captured for onError. For example, a failed
     * page 3 load sets page back to 2, so the next onLoadMore asks for 3 again.
     */
    private void initData(final int dataType, final int pageNum) {
        int type = getArguments().getInt("type", 0);
        ToolsHttpMapJf mapJf = new ToolsHttpMapJf();
        mapJf.put("action_type", type);
        mapJf.put("page", pageNum);
        ToolsHttpJf.post(getContext(), "http://jmall.tradeshop.example/api/jf/detail", mapJf, new HttpCallback<List<InfoIntegraDetail>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoIntegraDetail> response) {
                if (dataType == REFRESH) {
                    mBeanList = response;
                    mAdapterMineIntegration.setData(mBeanList);
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    // A page with fewer than 11 items is treated as the last. For example, 7 rows
                    // turns on no-more and load-more stops, while 11 or more keeps it on.
                    if (response.size() < 11) {
                        mRecyclerView.setNoMore(true);
                    }
                    mBeanList.addAll(response);
                    mAdapterMineIntegration.setData(mBeanList);
                }
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                // Runs for both request kinds, so a failed refresh also ends the pull indicator.
                mRecyclerView.refreshComplete();
                if (dataType == LOAD) {
                    page = pageNum - 1;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

}
