/*
 * Lists team members filtered by grade, by time or by both, loading them page by page through POST
 * requests with a fixed type 0, an optional time type, an optional role and the page number. The
 * grade extra is required; the time extra defaults to 1, which turns time filtering off, and a
 * role of "-1" turns role filtering off. initView fills the header from the grade extra and, when
 * only the time filter is on, makes it open the count screen; paging then runs through refresh,
 * scrolling and retry, all sharing the page field. A generation counter, raised on each page-1
 * request, lets replies from superseded loads be discarded.
 */
package com.velnemex.mine.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.velnemex.mine.info.InfoMineTeamCount;
import com.velnemex.mine.info.InfoMineTeamList;

@SuppressWarnings("all")
public class MineTeamListActivity extends BaseActivity {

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

    /**
     * Read in onCreate; supplies the role used as filter and colour key, plus the level name and
     * total count shown in the header.
     */
    private InfoMineTeamCount extraGrade;
    /**
     * Time type from the intent; values above 1 turn on the time filter and are sent as timetype.
     */
    private int extraTime;

    private int page = 1;
    /**
     * Counts page-1 requests; each request keeps the value current when it was sent, and its reply
     * is used only if no newer page-1 load has started since.
     */
    private int listGeneration;
    private AdapterMineTeam mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        extraGrade = intent.getParcelableExtra(MineTeamHelper.EXTRA_GRADE);
        // The default of 1 keeps isModeTime false, so an intent without this extra queries without
        // a time filter.
        extraTime = intent.getIntExtra(MineTeamHelper.EXTRA_TIME, 1);
        // Checked before setContentView, so a missing grade shows the data error without laying
        // out or requesting anything.
        if (null == extraGrade) {
            showDataErrorMustFinish();
            return;
        }

        setContentView(R.layout.wannoo_activity_mine_team_list);
        initView();
        getData();
    }

    /**
     * 根据等级查询数据
     */
    private boolean isModeGrade() {
        // TextUtils.equals gives false for a null role as well, so only the exact role "-1" turns
        // grade mode off.
        boolean is = !TextUtils.equals("-1", extraGrade.getRole());
        return is;
    }

    /**
     * 根据时间查询数据
     */
    private boolean isModeTime() {
        // 按时间查询
        return extraTime > 1;
    }

    /**
     * 界面数据
     */
    private void initView() {
        setTitleText("会员人数");
        TextView mName = (TextView) findViewById(R.id.wannoo_mine_team_list_name);
        TextView mNumber = (TextView) findViewById(R.id.wannoo_mine_team_list_number);
        String grade;
        if (isModeGrade()) {
            grade = extraGrade.getRole();
            if (isModeTime()) {
                // 根据等级与时间查询
                setTitleText(MineTeamHelper.getTitleName(extraTime));
            }
        } else {
            // Without a role the header colour is keyed by the time type as text, e.g. time type 3
            // gives "3".
            grade = String.valueOf(extraTime);
            if (isModeTime()) {
                // Only the time-only mode gets a clickable header and a visible arrow, opening the
                // count screen for the same time type.
                findViewById(R.id.wannoo_mine_team_list_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineTeamHelper.toCountActivity(context, extraTime);
                    }
                });
                findViewById(R.id.wannoo_mine_team_list_arrow).setVisibility(View.VISIBLE);
            }
        }
        View mImage = findViewById(R.id.wannoo_mine_team_list_image);
        mImage.setBackgroundColor(MineTeamHelper.getColors(grade));
        mName.setText(extraGrade.getLevel_name());
        mNumber.setText(extraGrade.getTotal_count() + "人");

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_team_list_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which also raises listGeneration in getData, and
                // stops the spinner at once instead of waiting for the reply.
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

        final RecyclerView mRecycler = (RecyclerView) findViewById(R.id.wannoo_mine_team_list_recycler);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(manager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int pos = manager.findLastVisibleItemPosition();
                // Rows of page p fill positions 0 to p*PAGE_COUNT-1, so with page 1 and a page
                // size of N the next load starts once the last visible position reaches N; page
                // then becomes 2 and the following load needs position 2N.
                if (page * MineTeamHelper.PAGE_COUNT <= pos) {
                    page += 1;
                    getData();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);

    }

    private void getData() {
        ToolsHttpMap map = new ToolsHttpMap();
        // The type is always 0; timetype and role are added only in their modes, so with both
        // modes off the request carries just type and page.
        map.put("type", 0);
        // 时间类型 2：本日新增，3：本月新增
        if (isModeTime()) {
            map.put("timetype", extraTime);
        }
        if (isModeGrade()) {
            map.put("role", extraGrade.getRole());
        }
        map.put("page", page);
        final int reqPage = page;
        // Raising the counter before sending makes every reply still pending from earlier requests
        // stale, whatever page it was for.
        if (1 == reqPage) {
            listGeneration++;
        }
        final int reqGeneration = listGeneration;

        ToolsHttp.post(context, "http://api.example/Api/user/team", map, new HttpCallback<InfoMineTeam>() {
            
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
                // path calls getData again.
                MineTeamHelper.setMoreMode(mAdapter, EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int httpCode, String msg, InfoMineTeam mine) {
                // The page value captured when the request was sent decides whether setData
                // replaces or appends. Replies from before a newer page-1 load are dropped.
                if (reqGeneration != listGeneration) {
                    return;
                }
                MineTeamHelper.setData(mAdapter, mine, reqPage);
            }

        }, 1 == page);
    }
}
