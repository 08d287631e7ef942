/*
 * Shows a paged list of InfoIntegra items in an XRecyclerView, loaded by HTTP POST from one of two
 * endpoints chosen by AppName.isJFmall(). init requests page 1 as a refresh, then builds the view
 * and attaches the loading listener. Pull-to-refresh resets page to 1 and replaces the list, while
 * load-more advances page and appends. The listener and the HTTP callback share the page counter
 * and mBeanList, and a failed load-more rolls the counter back so the same page is requested
 * again.
 */
package com.velnemex.mine.activity.integration;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineIntegration;
import com.velnemex.mine.info.InfoIntegra;

import java.util.ArrayList;
import java.util.List;

public class MineIntegrationFragment extends BaseFragment
{
    private XRecyclerView mRecyclerView;
    private AdapterMineIntegration mAdapterMineIntegration;

    private List<InfoIntegra.IntegraItemBean> mBeanList = new ArrayList<>();
    /**
     * These tag each request so the shared callback knows whether to replace the shown list or
     * append to it.
     */
    private static int REFRESH = 1;
    private static int LOAD = 2;

    /**
     * The type stored here is read again by initData on every request, with 0 used when the
     * argument is absent.
     */
    public static MineIntegrationFragment newInstance(int type)
    {
        MineIntegrationFragment fragment = new MineIntegrationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_mine_integration;
    }

    @Override
    protected void init()
    {
        initData(REFRESH, 1);
        initView();
        setListener();
    }

    private void setListener()
    {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh()
            {
                // Refresh always restarts from page 1, so the next load-more asks for page 2.
                page = 1;
                initData(REFRESH, page);
            }

            @Override
            public void onLoadMore()
            {
                // The counter moves before the request is sent, so a failure must undo it: if page
                // 3 fails, onError sets page back to 2.
                page++;
                initData(LOAD, page);
            }
        });
    }

    private void initView()
    {
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapterMineIntegration = new AdapterMineIntegration(getContext());
        mRecyclerView.setAdapter(mAdapterMineIntegration);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
    }

    int page = 1;

    private void initData(final int dataType, final int pageNum)
    {
        int type = getArguments().getInt("type", 0);

        String url;
        ToolsHttpMap httpMap = new ToolsHttpMap();
        // Both endpoints receive the same type value but under different keys, action_type here
        // and type otherwise.
        if (AppName.isJFmall()) {
            url = "http://oem.shop.example/Api/jf/detail";
            httpMap.put("action_type", type);
        } else {
            url = "http://oem.shop.example/Api/jf/index";
            httpMap.put("type", type);
        }
        httpMap.put("page",pageNum);
        ToolsHttp.post(getContext(), url, httpMap, new HttpCallback<InfoIntegra>() {
            @Override
            public void onSuccess(int state_code, String info, InfoIntegra infoIntegra)
            {
                if (dataType == REFRESH){
                    // The list from the response replaces mBeanList, so pages appended earlier are
                    // dropped and later loads append onto this new list.
                    mBeanList = infoIntegra.getList();
                    mAdapterMineIntegration.setData(mBeanList);
                    mRecyclerView.refreshComplete();
                }else {
                    mRecyclerView.loadMoreComplete();
                    // A short page means there is nothing more to load
                    if (infoIntegra.getList().size()<11){
                        mRecyclerView.setNoMore(true);
                    }
                    mBeanList.addAll(infoIntegra.getList());
                    mAdapterMineIntegration.setData(mBeanList);
                }
            }

            @Override
            public void onError(int state_code, String info, Throwable e) {
                super.onError(state_code, info, e);
                mRecyclerView.refreshComplete();
                if (dataType == LOAD) {
                    // Rolling back from pageNum ties the value to the failed request rather than
                    // to whatever page holds now.
                    page = pageNum - 1;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
