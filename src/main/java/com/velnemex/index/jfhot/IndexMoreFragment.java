/*
 * Shows a two-column grid of goods that loads page by page from a second goods endpoint. Requests
 * are narrowed by an optional category id, and frm=index is added when the position is 0. The
 * factory packs position and category into the arguments. init reads them, builds the list view,
 * requests page 1 and wires the listeners. initData's callback works from a string mode: refresh
 * replaces the contents of goodsList and shows a tip when the result is empty, while load-more
 * appends and detects the last page. A scroll listener turns nested scrolling on or off
 * separately.
 */
package com.velnemex.index.jfhot;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.index.R;
import com.velnemex.index.adapter.indexjf.AdapterIndexMore;
import com.velnemex.info.InfoSearch;
import com.velnemex.info.InfoSearchOut;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreFragment extends BaseFragment {

    /**
     * One list is shared by refresh and load-more. It is cleared and refilled in place, never
     * reassigned, so the adapter is always given the same list object.
     */
    private List<InfoSearch> goodsList = new ArrayList<>();
    private AdapterIndexMore mAdapterIndexMore;
    private int page = 1;
    private String mCateId;
    private XRecyclerView mRecyclerMore;
    private TextView mTvTip;
    private int mPos;

    public static IndexMoreFragment newInstance(int pos, String id) {
        IndexMoreFragment fragment = new IndexMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cateId", id);
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_more;
    }

    @Override
    protected void init() {
        mCateId = getArguments().getString("cateId");
        mPos = getArguments().getInt("pos");
        initview();
        // Refresh passes page 1 and resets the page field, so load-more after a refresh
        // starts again from the first page count.
        initData(1, "REFRESH");
        setListener();
    }

    private void setListener() {
        mRecyclerMore.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(1, "REFRESH");
            }

            @Override
            public void onLoadMore() {
                page++;
                L.e("initData" + page + "");
                initData(page, "LOAD");
            }
        });
        mRecyclerMore.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //第一个完全可见的item
                GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Nested scrolling is on only while item 0 is fully visible. Once that item
                // scrolls partly off screen, or no item is fully visible (-1), it is switched off.
                if (firstCompletelyVisibleItemPosition == 0) {
                    mRecyclerMore.setNestedScrollingEnabled(true);
                } else {
                    //禁止嵌套滑动
                    mRecyclerMore.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    private void initview() {
        mRecyclerMore = (XRecyclerView) findViewById(R.id.recyclerMore);
        mRecyclerMore.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapterIndexMore = new AdapterIndexMore(getContext());
        mRecyclerMore.setAdapter(mAdapterIndexMore);
        mRecyclerMore.setLoadingMoreProgressStyle(7);
        mRecyclerMore.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerMore.getDefaultFootView().setNoMoreHint("数据加载完毕");
        mTvTip = (TextView) findViewById(R.id.tv_tip);
    }

    private void initData(int page, final String type) {
        ToolsHttpMapJf httpMapJf = new ToolsHttpMapJf();
        String url = "http://mall.example/api/goods/more_new";
        httpMapJf.put("page", page);
        // A null or empty category id leaves cate out of the request entirely.
        if (mPos == 0) {
            httpMapJf.put("frm", "index");
        }
        if (!TextUtils.isEmpty(mCateId)) {
            httpMapJf.put("cate", mCateId);
        }
        ToolsUser.getUserJFToken();
        ToolsHttpJf.post(context, url, httpMapJf, new HttpCallback<InfoSearchOut>() {
            @Override
            public void onSuccess(int statusCode, String msg, InfoSearchOut out) {
                // The mode is a string, so both callbacks compare it against the literal
                // "REFRESH". Any other value, including "LOAD", takes the append path.
                if (TextUtils.equals("REFRESH", type)) {
                    // The tip view appears only when a refresh returns no goods and is hidden when
                    // a refresh returns at least one; load-more never changes it.
                    if (out.getGlist().size() > 0) {
                        mTvTip.setVisibility(View.GONE);
                    } else {
                        mTvTip.setVisibility(View.VISIBLE);
                    }
                    goodsList.clear();
                    goodsList.addAll(out.getGlist());
                    mAdapterIndexMore.setData(goodsList);
                    mRecyclerMore.refreshComplete();
                } else {
                    // Here the last-page threshold is 10: a page of 9 goods sets no-more, while a
                    // full page of 10 keeps load-more enabled.
                    if (out.getGlist().size() < 10) {
                        mRecyclerMore.setNoMore(true);
                    }
                    goodsList.addAll(out.getGlist());
                    mAdapterIndexMore.setData(goodsList);
                    mRecyclerMore.loadMoreComplete();
                }
            }

            @Override
            public void onError(int statusCode, String msg, Throwable e) {
                super.onError(statusCode, msg, e);
                if (TextUtils.equals("REFRESH", type)) {
                    mRecyclerMore.refreshComplete();
                } else {
                    // Rolls back the increment from onLoadMore, so the failed page is requested
                    // again. The outer field is named in full because the parameter page hides it.
                    IndexMoreFragment.this.page--;
                    mRecyclerMore.loadMoreComplete();
                }
            }
        }, false);
    }

}
