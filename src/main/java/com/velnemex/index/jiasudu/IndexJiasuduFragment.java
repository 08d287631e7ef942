/*
 * Shows a paged list from the index endpoint, loading page 1 on init and further pages as the list
 * is scrolled near its end. A page 1 result replaces the adapter data and passes its banner to the
 * listener, while later pages only append their groups. The page counter is shared by the refresh,
 * scroll and retry paths, so whichever path calls initData decides which page is fetched.
 */
package com.velnemex.index.jiasudu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.index.R;
import com.velnemex.index.adapter.index4.AdapterJiasudu;
import com.velnemex.index.adapter.index4.OnIndex4FragmentListener;
import com.velnemex.index.adapter.index4.OnJiasuduAdapterListener;
import com.velnemex.index.info.jiasudu.InfoIndex4;

public class IndexJiasuduFragment extends BaseFragment {

    /**
     * Next page to request, starting at 1; pull-to-refresh resets it to 1 and the scroll listener
     * raises it before loading.
     */
    private int page = 1;

    private AdapterJiasudu mAdapter;
    /**
     * Receives the banner on every page 1 success, so it has to be set through
     * setInfoChangeListener before the first page comes back.
     */
    private OnIndex4FragmentListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index_jiasudu;
    }

    @Override
    protected void init() {
        // The views are built first because initData and its callbacks use mAdapter.
        initView();
        initData();
    }

    // 初始化数据
    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        // page is read at call time, so each caller sets it before calling initData.
        map.put("page", page);
        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/index", map,
                new HttpCallback<InfoIndex4>() {

                    @Override
                    public void onDialogShow() {
                        super.onDialogShow();
                        mAdapter.setMoreMode(EnumListMore.LOADING);
                    }

                    public void onError(int code, String msg, Throwable e) {
                        super.onError(code, msg, e);
                        mAdapter.setMoreMode(EnumListMore.ERROR);
                    }

                    @Override
                    public void onSuccess(int code, String msg, InfoIndex4 index) {
                        L.e(IndexJiasuduFragment.class.getSimpleName() + index);
                        // Only the first page carries the banner and a full data set; later pages
                        // add just their group.
                        if (1 == page) {
                            // 首页切换banner广告
                            mListener.onBannerChange(index.getBanner());
                            mAdapter.setData(index);
                        } else {
                            mAdapter.addGroup(index.getGroup());
                        }
                    }
                },
                1 == page);
    }

    // 初始化 View 控件
    private void initView() {
        // 刷新控件
        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_jiasudu_swipe);
        // 刷新控件下拉
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();// 刷新数据
                // The spinner is hidden right after the request is started, not in a callback when
                // the reply arrives.
                mSwipe.setRefreshing(false);
            }
        });

        // 列表的 Adapter
        mAdapter = new AdapterJiasudu(context, new OnJiasuduAdapterListener() {
            @Override
            public void onWebClick(String url) {
                // "-1" asks for a retry of the current page instead of a link to open.
                if (TextUtils.equals("-1", url)) {
                    initData();// 重新加载
                } else {
                    ToolsSkip.toActivityByUrl(context, url);
                }
            }
        });

        // 布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 列表控件
        RecyclerView view = (RecyclerView) inflate.findViewById(R.id.wannoo_jiasudu_recycler);
        view.setLayoutManager(layoutManager);
        // 滑动监听
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // For example, on page 1 a last visible position of 9 returns because 10 > 9,
                // while position 10 moves on to page 2; the threshold then becomes 20.
                if (page * 10 > lastVisiblePosition) {
                    return;
                }

                // Incremented before the request so that the further onScrolled calls see the
                // higher threshold and do not request the same page again.
                page++;
                initData();
            }
        });
        view.setAdapter(mAdapter);
    }

    // 设置监听器
    public void setInfoChangeListener(OnIndex4FragmentListener listener) {
        this.mListener = listener;
    }
}
