/*
 * A paged list of team members that does not fetch its own data: it asks its
 * OnMineTeamFragmentChangeListener to load a page via onDataLoad, and the host hands results back
 * through setInfo and setMoreMode, which pass them to MineTeamHelper and the adapter. setIndex and
 * setOnChangeListener must be called before init runs, because init reads index and initData calls
 * mListener directly. Only the fragment at index 0 loads when it is created. Others load when
 * setPageChange is called, and skip that once a first page has arrived.
 */
package com.velnemex.mine.activity.team;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineTeam;
import com.velnemex.mine.info.InfoMineTeamList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队页面
 */

@SuppressWarnings("all")
public class MineTeamFragment extends BaseFragment {

    /**
     * The same name goes to onPageStart and onPageEnd so the analytics calls pair up.
     */
    private final String pageName = "我的团队";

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

    private int index;
    private OnMineTeamFragmentChangeListener mListener;

    private RecyclerView mRecycler;
    private AdapterMineTeam mAdapter;
    private List<InfoMineTeamList> mMineTeamLists = new ArrayList<>();

    private int page = 1;
    private boolean isSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine_team;
    }

    @Override
    protected void init() {
        initView(inflate);
        // Fragments other than index 0 wait for setPageChange before requesting anything.
        if (0 == index) {
            refreshData();
        }
    }

    /**
     * Going back to page 1 makes MineTeamHelper.setData replace the list rather than append to it.
     */
    private void refreshData() {
        page = 1;
        initData(page);
    }

    private void initData(int page) {
        mListener.onDataLoad(this, index, page);
    }

    private void initView(View view) {

        final SwipeRefreshLayout mSwipe = initSwipe(view, R.id.wannoo_mine_team_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // The spinner is hidden right away, because the response arrives later through
                // setInfo from the host, not through this listener.
                mSwipe.setRefreshing(false);
            }
        });
        mRecycler = (RecyclerView) view.findViewById(R.id.wannoo_mine_team_recycler);

        mAdapter = new AdapterMineTeam(new OnItemListener<InfoMineTeamList>() {
            @Override
            public void click(View view, int position, InfoMineTeamList data) {
                // Position -1 is the adapter's retry signal and requests the current page again;
                // any other position is forwarded to the host as a row tap.
                if (-1 == position) {
                    initData(page);
                } else {
                    mListener.onItemClick(view, position, data);
                }
            }
        });

        final LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(manager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    int pos = manager.findLastVisibleItemPosition();
                    // Checked only when scrolling stops. For example, on page 1 with PAGE_COUNT
                    // 10, stopping with the last visible position at 10 or more moves page to 2
                    // and requests it. Since page is raised before the request, the next load
                    // waits for position 20.
                    if (page * MineTeamHelper.PAGE_COUNT <= pos) {
                        page += 1;
                        initData(page);
                    }
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnChangeListener(OnMineTeamFragmentChangeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Returns early once a page-1 result has been delivered through setInfo, so showing the tab
     * again does not reload it.
     */
    public void setPageChange() {
        if (isSuccess) return;
        refreshData();
    }

    public int getIndex() {
        return index;
    }

    public void setMoreMode(EnumListMore more) {
        MineTeamHelper.setMoreMode(mAdapter, more);
    }

    public void setInfo(InfoMineTeam info, int page) {
        // Only a page-1 result sets isSuccess; later pages leave it unchanged.
        if (1 == page) isSuccess = true;
        MineTeamHelper.setData(mAdapter, info, page);
    }

}
