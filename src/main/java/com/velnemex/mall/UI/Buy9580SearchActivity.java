/*
 * Runs a product search whose results appear in a paged list. The keyword box, the sort-field tabs
 * and the order tabs each trigger initData, which posts the current query for page 1 and builds a
 * new adapter from the reply. Scrolling to the end of that adapter calls initLoadMore, which asks
 * for the next page and appends the rows. The query fields (keyword, field, sort, page,
 * activity_id, cate) are shared by both requests, so every page uses the filters that were active
 * when it was asked for.
 */
package com.velnemex.mall.UI;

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
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoSearch;
import com.velnemex.info.InfoSearchOut;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.Buy9580SearchAdapter;

import java.util.ArrayList;

public class Buy9580SearchActivity extends BaseActivity {

    private EditText buy9580KeyWord;
    private Buy9580SearchAdapter buy9580SearchAdapter;
    private RecyclerView buy9580SearchArray;

    private int type = 1;
    /**
     * Page of the most recent request: initData resets it to 1 and each load-more increments it
     * before posting.
     */
    private int page = 1;
    /**
     * field and sort hold the selected tab position plus one and are read by both requests, so
     * after a tab change the following pages use the new ordering too.
     */
    private int field = 1;
    private int sort = 1;
    private String activity_id = "";
    private String keyword = "";
    private String cate = "";

    /**
     * Takes the trimmed text of the box only when the search button is pressed, then reloads from
     * the first page.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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
        // The layout must be set before initView looks up its views, and initView must run before
        // initData because the reply installs its adapter on buy9580SearchArray.
        setContentView(R.layout.buy9580_activity_search);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // activity_id and cate are read again from the launching intent on every reload, so they
        // stay fixed for the life of this screen.
        cate = intent.getStringExtra("cate");
        activity_id = intent.getStringExtra("activity_id");

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("keyword", keyword);
        // A new query always starts over, so a page count left from earlier scrolling does not
        // carry into it.
        page = 1;
        map.put("page", 1);
        map.put("field", field);
        map.put("sort", sort);
        map.put("activity_id", activity_id);
        map.put("cate", cate);

        ToolsHttp.post(context, "https://api.mall.example/Api/goods/more_new", map, new HttpCallback<InfoSearchOut>() {
            @Override
            public void onSuccess(int code, String msg, InfoSearchOut info) {
                // Each reply gets a fresh adapter rather than having its rows added, which
                // discards the old rows and lets initLoadMore recognise replies meant for the old
                // adapter.
                ArrayList<InfoSearch> InfoSearch = info.getGlist();
                initSearchAdapter(InfoSearch);
            }
        });

    }

    private void initView() {
        buy9580KeyWord = (EditText) findViewById(R.id.buy9580_keyword);
        TabLayout buy9580Field = (TabLayout) findViewById(R.id.buy9580_field);
        TabLayout buy9580Sort = (TabLayout) findViewById(R.id.buy9580_sort);
        TextView buy9580Search = (TextView) findViewById(R.id.buy9580_search);
        buy9580Field.addTab(buy9580Field.newTab().setText("最新"));
        buy9580Field.addTab(buy9580Field.newTab().setText("销量"));
        buy9580Field.addTab(buy9580Field.newTab().setText("价格"));
        buy9580Field.addTab(buy9580Field.newTab().setText("浏览量"));
        buy9580Field.addTab(buy9580Field.newTab().setText("收藏量"));
        // The sixth field tab exists only outside the JF mall build, so there field runs from 1 to
        // 5 and elsewhere from 1 to 6.
        if (!AppName.isJFmall()){
            buy9580Field.addTab(buy9580Field.newTab().setText("总佣金"));
        }

        buy9580Sort.addTab(buy9580Sort.newTab().setText("降序"));
        buy9580Sort.addTab(buy9580Sort.newTab().setText("升序"));

        buy9580Search.setOnClickListener(click);

        buy9580SearchArray = (RecyclerView) findViewById(R.id.buy9580_search_array);
        buy9580SearchArray.setLayoutManager(new LinearLayoutManager(this));

        buy9580Field.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Example: choosing the third field tab (position 2) sets field to 3 and reloads
                // page 1.
                field = position + 1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        buy9580Sort.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The first order tab sends sort 1 and the second sends sort 2.
                sort = position + 1;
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

    /**
     * Binds the first page of results and enables paging, with the load-more trigger attached to
     * the list view so that reaching its end calls initLoadMore.
     */
    private void initSearchAdapter(ArrayList<InfoSearch> InfoSearch) {
        buy9580SearchAdapter = new Buy9580SearchAdapter(R.layout.buy9580_item_search_line, InfoSearch);
        buy9580SearchAdapter.openLoadAnimation(2);
        buy9580SearchAdapter.isFirstOnly(false);
        buy9580SearchAdapter.setOnItemClickListener();
        buy9580SearchArray.setAdapter(buy9580SearchAdapter);
        buy9580SearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, buy9580SearchArray);
    }

    private void initLoadMore() {
        //查询是否有更多
        page++;
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("activity_id", activity_id);
        map.put("keyword", keyword);
        map.put("field", field);
        map.put("sort", sort);
        map.put("page", page);
        map.put("cate",cate);
        // Remembers which adapter this request belongs to, because a new search may replace the
        // adapter before the reply arrives.
        final Buy9580SearchAdapter requestAdapter = buy9580SearchAdapter;

        ToolsHttp.post(context, "https://api.mall.example/Api/goods/more_new", map, new HttpCallback<InfoSearchOut>() {
            @Override
            public void onSuccess(int code, String msg, InfoSearchOut info) {
                // A reply for an adapter that has since been replaced is dropped, so old pages
                // never get mixed into newer results.
                if (requestAdapter != buy9580SearchAdapter) {
                    return;
                }
                ArrayList<InfoSearch> InfoSearch = info.getGlist();
                // A full page of 10 means more may follow. Example: 10 rows are appended and
                // loading stays open, 4 rows are appended and loading ends, and 0 rows just ends
                // loading.
                if (page == 1 && InfoSearch.size() != 10) {
                    buy9580SearchAdapter.addData(InfoSearch);
                    buy9580SearchAdapter.loadMoreEnd();
                } else if (InfoSearch.size() == 10) {
                    buy9580SearchAdapter.addData(InfoSearch);
                    buy9580SearchAdapter.loadMoreComplete();
                } else if (InfoSearch.size() > 0 && InfoSearch.size() < 10) {
                    buy9580SearchAdapter.addData(InfoSearch);
                    buy9580SearchAdapter.loadMoreEnd();
                } else {
                    buy9580SearchAdapter.loadMoreEnd();
                }
            }
        });
    }


}
