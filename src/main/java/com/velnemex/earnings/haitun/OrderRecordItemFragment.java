/*
 * Shows one tab of a paged order list, filtered by a status code chosen from the fragment's
 * "position" argument. init maps the position to a status, sets up the pull-to-refresh list and
 * its adapter, loads page 1, and then attaches the refresh and load-more listener. Each request
 * posts both the status and the page. A refresh response replaces mListBeanList, a load-more
 * response appends to it, and the whole list then goes to the adapter. Errors stop both spinners
 * and undo the page step of a failed load-more.
 */
package com.velnemex.earnings.haitun;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.haitun.AdapterOrderHT;
import com.velnemex.earnings.info.haitun.InfoOrderHT;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordItemFragment extends BaseFragment {
    private int page = 1;
    /**
     * Status filter sent with every request. It is the empty string for position 0 and for any
     * position outside 0 to 3, since the switch has no default branch.
     */
    String state = "";
    private List<InfoOrderHT.ListBean> mListBeanList = new ArrayList<>();
    private XRecyclerView mRecyclerView;
    private AdapterOrderHT mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_record_item;
    }

    @Override
    protected void init() {
        // If the "position" key is missing, Bundle.getInt returns 0, which selects the unfiltered
        // empty status.
        int position = getArguments().getInt("position");

        switch (position) {
            case 0:
                state = "";
                break;
            case 1:
                state = "1";
                break;
            case 2:
                state = "2";
                break;
            case 3:
                state = "3";
                break;
        }

        mRecyclerView = (XRecyclerView) inflate.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

//        设置下拉刷新进度条样式
        mRecyclerView.setRefreshProgressStyle(22);
//        设置上拉刷新进度条样式
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");

        mAdapter = new AdapterOrderHT(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // page is still 1 here, and the "refresh" mode clears the list before filling it.
        initData(page, "refresh");
        setListener();
    }

    private void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(1, "refresh");
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and steps back on failure.
                page++;
                initData(page, "load");
            }
        });
    }

    /**
     * Only the exact string "load" appends rows; any other type, including "refresh", replaces the
     * list. The page parameter hides the field of the same name.
     */
    private void initData(final int page, final String type) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("status", state);
        map.put("page", page);
        ToolsHttp.post(getActivity(), "https://oem.shop.example/Api/channel/my_order_thb", map, new HttpCallback<InfoOrderHT>() {
            @Override
            public void onSuccess(int code, String msg, InfoOrderHT infoOrderHT) {
                L.e("initData" + infoOrderHT);
                if (TextUtils.equals(type, "load")) {
                    mRecyclerView.loadMoreComplete();
                    // A loaded page with fewer than 11 rows turns off further load-more, e.g. 7
                    // rows ends paging while a page of 11 leaves it on.
                    if (infoOrderHT.getList().size() < 11) {
                        mRecyclerView.setNoMore(true);
                    }

                    mListBeanList.addAll(infoOrderHT.getList());
                } else {
                    mListBeanList.clear();
                    mListBeanList.addAll(infoOrderHT.getList());
                    mRecyclerView.refreshComplete();
                }

                // The adapter always receives the full gathered list, so it does not depend on
                // which mode ran.
                mAdapter.setData(mListBeanList);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                // Both spinners are stopped on error; a failed load-more also steps the page back.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (TextUtils.equals(type, "load")) {
                    // The qualified name is needed because the parameter hides the field, e.g. a
                    // failed request for page 4 sets the field back to 3, so the next pull asks
                    // for page 4 again.
                    OrderRecordItemFragment.this.page = page - 1;
                }
            }
        }, false);
    }
}
