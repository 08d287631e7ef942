/*
 * Builds a two-column grid home screen from two chained requests. initData fetches the top content
 * and hands it to AdapterIndex3. Its success then resets page to 1 and calls getRecommend, which
 * loads a page of recommended goods into the adapter's footer area. The page field is shared by
 * three places: initData resets it, the scroll listener increments it, and getRecommend sends it
 * and uses it to choose an addFoot overload. init calls initView before initData because every
 * HTTP callback uses mAdapter. onResume and onPause report page start and end to ToolsUmeng.
 */
package com.velnemex.index;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.search.WannooSearchHelper;
import com.velnemex.index.adapter.index3.AdapterIndex3;
import com.velnemex.index.info.InfoIndexFoot;
import com.velnemex.index.info.InfoIndexRecommend;
import com.velnemex.index.info.daxuec.InfoIndex3;

import java.util.List;

public class IndexFragment3 extends BaseFragment {

    private final String pageName = "大学成首页";
    /**
     * Created in initView and used by every HTTP callback, so it must exist before any request is
     * sent.
     */
    private AdapterIndex3 mAdapter;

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
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index3;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initData() {
        ToolsHttp.post(context, "http://api.mall.example/Api/specialView/dxcidx", new HttpCallback<InfoIndex3>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();
                // While a request is running, the adapter shows its loading mode. onError switches
                // it to the error mode.
                mAdapter.setMoreMode(EnumListMore.LOADING);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String msg, InfoIndex3 infoIndex3) {
                mAdapter.setData(infoIndex3);

                // Resetting page here makes a refresh, or a tap that reloads, start the
                // recommended list again from its first page. Requesting it only after success
                // keeps the footer data arriving after the top data is set.
                page = 1;
                getRecommend();
            }
        });
    }

    /**
     * The page number sent with the next recommended request, starting at 1. The scroll listener
     * increments it before each extra request.
     */
    private int page = 1;

    private void getRecommend() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("page", page);

        ToolsHttp.post(context, "http://api.mall.example/Api/mall/index_goods", params, new HttpCallback<InfoIndexRecommend>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();
                mAdapter.setMoreMode(EnumListMore.LOADING);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String msg, InfoIndexRecommend infoIndexRecommend) {
                List<InfoIndexFoot> list = infoIndexRecommend.getGoods_list();
                // page is read when the response arrives. Page 1 also passes the price display
                // setting together with its list, and later pages only append goods.
                if (1 == page) {
                    mAdapter.addFoot(infoIndexRecommend.getPrice_display(), list);
                } else {
                    mAdapter.addFoot(list);
                }
            }
        }, false);
    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {

        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_index3_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading runs through initData, which resets page to 1. The spinner is hidden
                // at once instead of when the data arrives.
                IndexFragment3.this.initData();
                mSwipe.setRefreshing(false);
            }
        });

        // Any click reported through this listener runs the full reload: top data first, then
        // recommended page 1.
        mAdapter = new AdapterIndex3(context, new OnItemListener() {
            @Override
            public void click(View view, int position, Object object) {
                initData();
            }
        });

        // Items for which mAdapter.isGrid(position) is true take one of the two columns. Every
        // other row takes the full span count of 2, so it fills the width.
        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isGrid(position) ? 1 : manager.getSpanCount();
            }
        });

        RecyclerView mRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_index3_recycler);
        mRecycler.setLayoutManager(manager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // After each scroll the adapter decides, from the last visible position and the
                // current page, whether another footer page is needed. If so, for example on page
                // 1, page becomes 2 and that page is requested.
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                if (mAdapter.isCanNeedFoot(lastVisibleItemPosition, page)) {
                    page++;
                    getRecommend();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // WannooSearchHelper pulls a search string from the returned result. An empty or missing
        // string does nothing, and a non-empty one shows a toast that includes it.
        String search = WannooSearchHelper.getSearchStr(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(search)) {
            ToolsToast.showToast("跳转搜索" + search);
        }
    }
}
