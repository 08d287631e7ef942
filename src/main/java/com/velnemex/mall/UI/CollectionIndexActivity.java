/*
 * Shows the user's collected goods as a paged list fetched from the collection index endpoint.
 * onCreate calls initData, which posts the page held in pager and, on success, passes the list to
 * initCollectionList to build the RecyclerView adapter and attach the load-more, tap, long-press
 * and pull-to-refresh listeners. The shared field pager holds the last page requested. Load-more
 * increments it before each request and steps it back on error, while refresh and unfollow reset
 * it to 1 and call initData again, which rebuilds the adapter with the first page.
 */
package com.velnemex.mall.UI;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoCollectionIndex;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.CollectionIndexAdapter;

import java.util.ArrayList;

public class CollectionIndexActivity extends BaseActivity {

    /**
     * Page number of the most recent list request, starting at 1 and sent as a string under
     * "page".
     */
    private int pager = 1;

    /**
     * Forwards resume and pause to ToolsUmeng so each onResume call has a matching onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        initData();
    }

    /**
     * Only onSuccess is overridden, so a new adapter is built only when the request succeeds;
     * callers reset pager to 1 first when they want the first page.
     */
    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", pager + "");

        ToolsHttp.post(context, "http://mall.example/Api/collection/index", map, new HttpCallback<ArrayList<InfoCollectionIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCollectionIndex> data) {
                initCollectionList(data);
            }
        });
    }

    /**
     * Runs once per successful initData, so each refresh sets a new adapter on the same
     * RecyclerView and attaches every listener to it again.
     */
    private void initCollectionList(final ArrayList<InfoCollectionIndex> data) {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_collection);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final CollectionIndexAdapter collectionIndexAdapter = new CollectionIndexAdapter(R.layout.item_collection_index, data);
        recyclerView.setAdapter(collectionIndexAdapter);
        collectionIndexAdapter.isFirstOnly(false);
        collectionIndexAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        //加载更多回调
        collectionIndexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData(collectionIndexAdapter);
            }
        }, recyclerView);
        //item点击事件
        collectionIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list passed to this method, the same list the adapter
                // was built with.
                String goods_id = data.get(position).getGoods_id();
                ToolsSkip.toGoodsDetails(context, goods_id);
            }
        });
        //item长按事件
        collectionIndexAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // On confirm, the unfollow request and the reload of page 1 are sent one after the
                // other; the reload does not wait for the unfollow result.
                ToolsDialog.showDialog(context, "是否取消当前收藏？", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unFollow(data.get(position).getGoods_id());
                        pager = 1;
                        initData();
                    }
                });
                // Returning true reports the long press as handled.
                return true;
            }
        });
        //下拉刷新
        initUpRefresh(swipeRefreshLayout);
    }

    private void initUpRefresh(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.wannoo_theme);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pager = 1;
                initData();
                // Refreshing is switched off right after the request is sent, so the spinner stops
                // before the new page arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void unFollow(String goods_id) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", goods_id);
        // The type is sent as the number 2 alongside goods_id, and the server's success message is
        // shown as a long toast.
        map.put("type", 2);

        ToolsHttp.post(context, "http://mall.example/Api/collection/goods", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToolsToast.showLongToast(msg);
            }
        });
    }

    /**
     * Increments pager before posting so the request asks for the next page; for example, after
     * page 1 it asks for page 2.
     */
    private void loadMoreData(final CollectionIndexAdapter collectionIndexAdapter) {
        pager++;
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", pager + "");

        ToolsHttp.post(context, "http://mall.example/Api/collection/index", map, new HttpCallback<ArrayList<InfoCollectionIndex>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoCollectionIndex> data) {
                // Compares the size of the result with a full page of 10. With 10 items they are
                // appended and loadMoreComplete keeps load-more active. With 1 to 9 items they are
                // appended and loadMoreEnd stops further loads. With none, nothing is added and
                // loading ends. The first branch applies only when pager reads 1 when the response
                // arrives, which needs a refresh or unfollow to have reset it while this request
                // was in flight.
                if (pager == 1 && data.size() != 10) {
                    collectionIndexAdapter.addData(data);
                    collectionIndexAdapter.loadMoreEnd();
                } else if(data.size() == 10) {
                    collectionIndexAdapter.addData(data);
                    collectionIndexAdapter.loadMoreComplete();
                } else if(data.size() > 0 && data.size() < 10) {
                    collectionIndexAdapter.addData(data);
                    collectionIndexAdapter.loadMoreEnd();
                } else {
                    collectionIndexAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                ToolsToast.showLongToast(msg);
                // Marks the load as failed; pager steps back so the next load-more asks for the
                // same page again.
                pager--;
                collectionIndexAdapter.loadMoreFail();
            }
        });
    }
}
