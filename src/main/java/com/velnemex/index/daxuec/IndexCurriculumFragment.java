/*
 * A course-column screen built on IndexGoodsFragment: init() first sets up the swipe-to-refresh
 * layout and list from the inflated view, then posts a request for the index data. A pull to
 * refresh and a successful return from login both run initData() again. Page start and end are
 * reported to analytics as the fragment resumes and pauses.
 */
package com.velnemex.index.daxuec;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.index.R;
import com.velnemex.index.daxuec.adapter.AdapterDaxuec;
import com.velnemex.index.info.InfoIndex;

/**
 * 课程栏目
 */
public class IndexCurriculumFragment extends IndexGoodsFragment {

    /**
     * The same string is passed to onPageStart in onResume and onPageEnd in onPause, so the two
     * events pair up under one page name.
     */
    private final String pageName = "课程栏目";

    private AdapterDaxuec mAdapter;

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    protected void init() {
        // Views are set up before the request is posted, so the swipe layout and list already
        // exist when initData() runs.
        initView();
        initData();
    }

    /**
     * 获取数据
     */
    @Override
    protected void initData() {
        ToolsHttp.post(context, "https://oem.mall.example/Api/Mall/index", new HttpCallback<InfoIndex>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();
            }

            @Override
            public void onSuccess(int code, String msg, InfoIndex data) {
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
            }
        });
    }

    private void initView() {
        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_index_reading_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is turned off as soon as initData() returns, not from the request
                // callback.
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView mRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_index_reading_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that the login helper judges a successful login reloads the data; other
        // results are ignored.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        }
    }
}
