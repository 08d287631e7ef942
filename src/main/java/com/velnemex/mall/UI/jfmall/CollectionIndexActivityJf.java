/*
 * Shows a paged list of collected goods and lets the user open an item or remove it from the
 * collection. onCreate calls initData, which posts the current page number; only its success
 * callback builds the RecyclerView, adapter and listeners through initCollectionList. Later pages
 * come from loadMoreData, which appends to the same adapter. The shared pager field is moved
 * forward by load-more and set back to 1 by pull-to-refresh and by removal, which call initData
 * again and so build a new adapter.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoCollectionIndex;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.CollectionIndexAdapter;

import java.util.ArrayList;

public class CollectionIndexActivityJf extends BaseActivity {
    /**
     * Page number shared by every request here; it starts at 1 and is sent as a string.
     */
    private int pager = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_index);
        // The request is asynchronous, and initData handles only success, so the list and refresh
        // views are set up only once a first page arrives.
        initData();
    }

    private void initData() {
        ToolsHttpMapJf jf = new ToolsHttpMapJf();
        jf.put("page", pager + "");
        ToolsHttpJf.post(context, "http://mall.example/api/collection/index", jf, new HttpCallback<ArrayList<InfoCollectionIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCollectionIndex> infoCollectionIndices) {
                initCollectionList(infoCollectionIndices);
            }
        });
    }

    private void initCollectionList(final ArrayList<InfoCollectionIndex> data) {
        RecyclerView rv = findViewById(R.id.recycler_collection);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The click handlers below read from data by position, so they match the adapter only
        // while its rows keep that order.
        final CollectionIndexAdapter adapter = new CollectionIndexAdapter(R.layout.item_collection_index, data);
        rv.setAdapter(adapter);
        // With false, the load animation plays each time an item comes into view, not just the
        // first time.
        adapter.isFirstOnly(false);
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passes this adapter so the next page is appended to it rather than building a
                // new list.
                loadMoreData(adapter);
            }
        }, rv);
        //进入商品详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String goods_id = data.get(position).getGoods_id();
                ToolsSkip.toGoodsJfDetails(context, goods_id);
            }
        });
        //取消关注
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                ToolsDialog.showDialog(context, "是否取消当前收藏？", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The removal request is sent, then page 1 is fetched again, and its
                        // callback replaces the adapter.
                        unFollow(data.get(position).getGoods_id());
                        pager = 1;
                        initData();
                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });
        initUpRefresh(swipeRefreshLayout);
    }

    private void initUpRefresh(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.wannoo_theme);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pager = 1;
                initData();
                // The spinner is hidden at once, not when the page 1 reply arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void unFollow(String id) {
        ToolsHttpMapJf jf = new ToolsHttpMapJf();
        jf.put("goods_id", id);
        jf.put("type", 2);
        ToolsHttpJf.post(context, "http://mall.example/api/collection/goods", jf, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                // Shows the server's message for the removal as a long toast.
                ToolsToast.showLongToast(msg);
            }
        });
    }

    private void loadMoreData(final CollectionIndexAdapter adapter) {
        // Moved forward before the request; onError moves it back so a retry asks for the same
        // page.
        pager++;
        ToolsHttpMapJf jf = new ToolsHttpMapJf();
        jf.put("page", pager + "");
        ToolsHttpJf.post(context, "http://mall.example/api/collection/index", jf, new HttpCallback<ArrayList<InfoCollectionIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCollectionIndex> orderlist) {
                // A full page of 10 means more may follow. For example, with pager at 2: 10 rows
                // are appended and load-more stays open; 4 rows are appended and load-more ends; 0
                // rows append nothing and end it.
                if (pager == 1 && orderlist.size() == 10){
                    //可以加载
                    adapter.addData(orderlist);
                    adapter.loadMoreComplete();
                } else if (pager == 1 && orderlist.size() != 10) {
                    //不可以加载
                    adapter.addData(orderlist);
                    adapter.loadMoreEnd();
                } else {
                    if (orderlist.size() == 10) {
                        //可以加载
                        adapter.addData(orderlist);
                        adapter.loadMoreComplete();
                    } else if (orderlist.size() > 0 && orderlist.size() < 10){
                        //不可以加载
                        adapter.addData(orderlist);
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                ToolsToast.showLongToast(msg);
                // Undoes the increment from the start of this method.
                pager--;
                // Marks this load-more attempt as failed in the adapter.
                adapter.loadMoreFail();
            }
        });
    }
}
