/*
 * Shows a searchable, sortable goods list. The keyword box, a tab row that picks the sort field
 * and a tab row that picks descending or ascending order all lead into initData, which always
 * requests page 1 and, on success, replaces the list with a new adapter. When the user scrolls to
 * the end, that adapter calls initLoadMore, which asks the same endpoint for the next page with
 * the same filters and appends the result. The fields keyword, field, sort, page, cate and
 * activity_id carry the current query between these requests. cate and activity_id are read again
 * from the launching Intent on every first-page request.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoSearch;
import com.velnemex.info.InfoSearchOut;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580SearchAdapterJf;

import java.util.ArrayList;

public class Buy9580SearchActivityJf extends BaseActivity {

    private EditText buy9580KeyWord;
    private RecyclerView buy9580SearchArray;
    private Buy9580SearchAdapterJf buy9580SearchAdapter;
    /**
     * field and sort hold 1-based tab positions that are sent as request parameters, and both
     * start at 1 (the first tab of each row) before any tab is chosen. page is the last page
     * requested.
     */
    private int type = 1, page = 1, field = 1, sort = 1;
    private String activity_id = "";
    private String keyword = "";
    private String cate = "";

    /**
     * Attached only to the search button. The trimmed box text becomes the keyword, and the query
     * restarts from page 1 with the current field and sort.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            keyword = buy9580KeyWord.getText().toString().trim();
            initData();
        }
    };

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
        setContentView(R.layout.buy9580_activity_search);

        // initView runs first so that buy9580SearchArray is set before the first response builds
        // its adapter.
        initView();

        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        cate = intent.getStringExtra("cate");

        activity_id = intent.getStringExtra("activity_id");

        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("keyword", keyword);
        // Resetting page here lets initLoadMore count on from 1 after every new search, tab change
        // or first load.
        page = 1;
        params.put("page", page);
        params.put("field", field);
        params.put("sort", sort);
        params.put("activity_id", activity_id);
        params.put("cate", cate);
        ToolsHttpJf.post(context, "http://mall.example/api/goods/more_new", params
                , new HttpCallback<InfoSearchOut>() {

                    @Override
                    public void onSuccess(int code, String msg, InfoSearchOut data) {
                        // Every first-page response builds a new adapter instead of updating the
                        // old one, so earlier results are dropped and pending load-more responses
                        // can tell they are stale.
                        ArrayList<InfoSearch> searchArray = data.getGlist();

                        initSearchAdapter(searchArray);
                    }
                });
    }

    private void initView() {

        buy9580KeyWord = (EditText) findViewById(R.id.buy9580_keyword);

        TabLayout field = (TabLayout) findViewById(R.id.buy9580_field);
        TabLayout sort = (TabLayout) findViewById(R.id.buy9580_sort);
        TextView buy9580Search = (TextView) findViewById(R.id.buy9580_search);

        field.addTab(field.newTab().setText("最新"));
        field.addTab(field.newTab().setText("销量"));
        field.addTab(field.newTab().setText("价格"));
        field.addTab(field.newTab().setText("浏览量"));
        field.addTab(field.newTab().setText("收藏量"));
        // The sixth sort field, 总佣金, is added only when AppName.isJFmall() is false, so field can
        // reach 6 there and at most 5 otherwise.
        if (AppName.isJFmall()) {
        } else {
            field.addTab(field.newTab().setText("总佣金"));
        }

        sort.addTab(sort.newTab().setText("降序"));
        sort.addTab(sort.newTab().setText("升序"));

        buy9580Search.setOnClickListener(click);

        buy9580SearchArray = (RecyclerView) findViewById(R.id.buy9580_search_array);
        // 设置列表管理者
        buy9580SearchArray.setLayoutManager(new LinearLayoutManager(this));

        // Both listeners are attached after all tabs are added, so building the tabs sends no
        // request. Choosing 降序 sets sort to 1 and 升序 sets it to 2, while reselecting the current
        // tab does nothing.
        sort.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Buy9580SearchActivityJf.this.sort = tab.getPosition() + 1;

                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        field.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0..5 maps to field 1..6. For example, picking 价格 at position 2
                // sends field 3 and reloads page 1.
                Buy9580SearchActivityJf.this.field = tab.getPosition() + 1;

                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initSearchAdapter(ArrayList<InfoSearch> searchArray) {
        buy9580SearchAdapter = new Buy9580SearchAdapterJf(R.layout.buy9580_item_search_line,
                searchArray);

        // isFirstOnly(false) replays the item animation every time an item is shown, not only the
        // first time.
        buy9580SearchAdapter.openLoadAnimation(2);
        buy9580SearchAdapter.isFirstOnly(false);
        buy9580SearchAdapter.setOnItemClickListener();
        buy9580SearchArray.setAdapter(buy9580SearchAdapter);

        // The load-more listener is bound to this adapter, so each new first-page result also
        // starts a fresh load-more state.
        buy9580SearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, buy9580SearchArray);

    }

    private void initLoadMore() {
        // page is advanced before the request; if the request fails, it is stepped back so the
        // next load-more asks for that page again.
        page++;
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("activity_id", activity_id);
        params.put("keyword", keyword);
        params.put("field", field);
        params.put("sort", sort);
        params.put("page", page);
        params.put("cate", cate);
        // Capturing the adapter lets both callbacks drop a response when a newer first-page search
        // has replaced the adapter in the meantime.
        final Buy9580SearchAdapterJf requestAdapter = buy9580SearchAdapter;

        ToolsHttpJf.post(context, "http://mall.example/api/goods/more_new", params
                , new HttpCallback<InfoSearchOut>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoSearchOut data) {
                        if (requestAdapter != buy9580SearchAdapter) {
                            return;
                        }
                        ArrayList<InfoSearch> searchArray = data.getGlist();
                        // A full page is taken to be exactly 10 items. A page of 10 is appended
                        // and load-more stays open, a page of 1 to 9 is appended and load-more
                        // ends, and a page of 0 only ends it. For example, a second page of 4
                        // items is added and no further page is requested. When page reads 1 here,
                        // any count other than 10 is appended and ends load-more.
                        if (page == 1 && searchArray.size() != 10) {
                            buy9580SearchAdapter.addData(searchArray);
                            buy9580SearchAdapter.loadMoreEnd();
                        } else if (searchArray.size() == 10) {
                            buy9580SearchAdapter.addData(searchArray);
                            buy9580SearchAdapter.loadMoreComplete();
                        } else if (searchArray.size() > 0 && searchArray.size() < 10) {
                            buy9580SearchAdapter.addData(searchArray);
                            buy9580SearchAdapter.loadMoreEnd();
                        } else {
                            buy9580SearchAdapter.loadMoreEnd();
                        }


                    }

                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        super.onError(code, msg, e);
                        if (requestAdapter != buy9580SearchAdapter) {
                            return;
                        }
                        page--;
                        buy9580SearchAdapter.loadMoreFail();
                    }
                });

    }
}
