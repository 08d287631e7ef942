/*
 * Shows a two-column grid of goods that can be pulled to refresh and loaded page by page. The
 * goods come from one endpoint and are filtered by a type number given at creation. The factory
 * stores that number in the arguments bundle. init reads it back, requests page 1, builds the list
 * view and attaches the loading listener. Refresh and load-more both go through initData, whose
 * callback either replaces or extends the shared list and then ends the matching gesture on the
 * list view.
 */
package com.velnemex.index.jfhot;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.index.R;
import com.velnemex.index.adapter.indexjf.AdapterIndexHot;
import com.velnemex.index.info.InfoIndexGoodsHot;

import java.util.ArrayList;

public class IndexAllHotFragment extends BaseFragment {

    private XRecyclerView mRecyclerView;
    private AdapterIndexHot mAdapterIndexHot;
    private int mType;
    /**
     * Current page number. It is raised before each load-more request and lowered again when that
     * request fails, so the next load-more asks for the same page.
     */
    int page = 1;
    /**
     * Passed to initData so its callback knows whether to replace the list and end a refresh, or
     * append to it and end a load-more.
     */
    private static int REFRESH = 0x00000001;
    private static int LOAD = 0x00000002;
    private ArrayList<InfoIndexGoodsHot.GlistBean> mGlist = new ArrayList<>();

    public static IndexAllHotFragment newInstance(int i) {
        IndexAllHotFragment fragment = new IndexAllHotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_all_hot;
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        // Falls back to 0 when no type was stored in the arguments.
        mType = args.getInt("type", 0);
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
                page++;
                initData(LOAD, page);
            }
        });
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapterIndexHot = new AdapterIndexHot(getContext(),"all");
        mRecyclerView.setAdapter(mAdapterIndexHot);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
    }

    private void initData(int type, int page) {
        String url = "http://mall.example/api/goods/jlist";
        ToolsHttpMapJf httpMapJf = new ToolsHttpMapJf();
        httpMapJf.put("type", mType);
        httpMapJf.put("page", page);
        ToolsHttpJf.post(context, url, httpMapJf, new HttpCallback<InfoIndexGoodsHot>() {
            @Override
            public void onSuccess(int statusCode, String msg, InfoIndexGoodsHot infoIndexGoodsHot) {
                if (type==REFRESH){
                    // A refresh swaps in the list object returned by the response rather than
                    // clearing the old one.
                    mGlist = (ArrayList<InfoIndexGoodsHot.GlistBean>) infoIndexGoodsHot.getGlist();
                    mAdapterIndexHot.setData(mGlist);
                    mRecyclerView.refreshComplete();
                }else {
                    // A page with fewer than 11 items is treated as the last one. For example, a
                    // page of 8 goods turns on the no-more footer, so further load-more gestures
                    // stop.
                    if (infoIndexGoodsHot.getGlist().size() < 11) {
                        mRecyclerView.setNoMore(true);
                    }
                    mGlist.addAll(infoIndexGoodsHot.getGlist());
                    mAdapterIndexHot.setData(mGlist);
                    mRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError(int statusCode, String msg, Throwable e) {
                super.onError(statusCode, msg, e);
                if (type == REFRESH) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Undoes the increment from onLoadMore: a failed request for page 3 leaves
                    // page at 2, so the next load-more asks for 3 again. The outer field is named
                    // in full because the parameter page hides it.
                    IndexAllHotFragment.this.page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
