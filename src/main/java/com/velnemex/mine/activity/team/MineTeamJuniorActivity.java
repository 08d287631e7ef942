/*
 * Shows one member's subordinate list as a paged RecyclerView, filled by POST requests that send
 * that member's id, a time type and a page number, all taken from the Parcelable passed under
 * "wannooData". onCreate reads that extra, builds the header and list, and loads page 1. Later
 * loads come from pull-to-refresh (page reset to 1), scrolling past the loaded rows (page
 * advanced) and the adapter's retry callback. The shared page field is the cursor all three paths
 * read and change, and each reply goes with its page to MineTeamHelper to fill or extend the
 * adapter.
 */
package com.velnemex.mine.activity.team;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineTeam;
import com.velnemex.mine.info.InfoMineTeamList;

/**
 * 下级列表
 */

@SuppressWarnings("all")
public class MineTeamJuniorActivity extends BaseActivity {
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

    private ExtraMineTeamJunior junior;

    private AdapterMineTeam mAdapter;
    /**
     * Next page to request, starting at 1; refresh sets it back to 1, the scroll listener advances
     * it, and getData reads it for the request and to tell a fresh load from a further one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_mine_team_list);

        // Without this extra there is nothing to query, so the activity shows the data error and
        // returns before any view or request is set up.
        junior = getIntent().getParcelableExtra("wannooData");
        if (null == junior) {
            showDataErrorMustFinish();
            return;
        }

        initView();
        getData();

    }

    /**
     * 获取数据
     */
    private void getData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("uid", junior.getUserId());
        map.put("timetype", junior.getTime());
        map.put("page", page);
        // Kept apart from page because a refresh or further scrolling can change page before this
        // reply arrives.
        final int requestPage = page;

        ToolsHttp.post(context, "http://api.example/Api/user/subteam", map, new HttpCallback<InfoMineTeam>() {
            
            @Override
            public void onStart(Request<InfoBase<InfoMineTeam>, ? extends Request> request) {
                super.onStart(request);
                // Only loads after the first put the adapter's footer into the loading state; a
                // page-1 load passes true as the last argument of the post instead.
                if (1 != page) {
                    MineTeamHelper.setMoreMode(mAdapter, EnumListMore.LOADING);
                }
            }

            @Override
            public void onError(int httpCode, String msg, Throwable get) {
                super.onError(httpCode, msg, get);
                // The error state stays on the list until a later load replaces it or the retry
                // path below calls getData again.
                MineTeamHelper.setMoreMode(mAdapter, EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int httpCode, String msg, InfoMineTeam mine) {
                // page is the value captured when the request was sent. It decides whether to
                // replace or append.
                MineTeamHelper.setData(mAdapter, mine, requestPage);
            }

        }, 1 == page);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTitleText(junior.getUserName());
        ((TextView) findViewById(R.id.wannoo_mine_team_list_name))
                .setText(MineTeamHelper.getTitleName(junior.getTime()));
        ((TextView) findViewById(R.id.wannoo_mine_team_list_number))
                .setText(junior.getNumber() + "人");

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_team_list_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and stops the spinner at once instead of waiting for
                // the reply.
                page = 1;
                getData();
                mSwipe.setRefreshing(false);
            }
        });

        mAdapter = new AdapterMineTeam(new OnItemListener<InfoMineTeamList>() {
            @Override
            public void click(View view, int position, InfoMineTeamList data) {
                // A position of -1 from the adapter means a click outside the rows; it re-requests
                // the current page unchanged, so a failed load can be retried.
                if (-1 == position) {
                    getData();
                } else {
                    MineTeamHelper.toTeamDetailsActivity(context, data);
                }
            }
        });

        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.wannoo_mine_team_list_recycler);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(manager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int pos = manager.findLastVisibleItemPosition();
                // Rows of page p fill positions 0 to p*PAGE_COUNT-1, so with page 1 and a page
                // size of N the next load starts once the last visible position reaches N, one
                // past the loaded rows; page becomes 2 and the following load then needs position
                // 2N.
                if (page * MineTeamHelper.PAGE_COUNT <= pos) {
                    page += 1;
                    getData();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }
}
