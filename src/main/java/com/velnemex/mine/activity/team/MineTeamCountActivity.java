/*
 * Lists team counts grouped by level for one time type from the intent (1 when absent). onCreate
 * builds the list first and then posts the time type, filling the adapter from the reply. Tapping
 * a row opens the team list for that time type and the row's data.
 */
package com.velnemex.mine.activity.team;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.velnemex.base.BaseRecyclerActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.info.InfoMineTeamCount;

import java.util.List;

/**
 * 统计不同级别团队数量，然后显示其中一个级别团队的详情
 *
 * 我的团队统计列表（POST）
 */
public class MineTeamCountActivity extends BaseRecyclerActivity {

    /** 传入的时间类型，默认1 */
    private int extraTime;

    private AdapterMineTeamCount mAdapter;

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

        // Defaults to 1; the same value sets the title, the request and each row's click target.
        extraTime = getIntent().getIntExtra(MineTeamHelper.EXTRA_TIME, 1);

        // initView must come first because the response callback writes into mAdapter.
        initView();

        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("timetype", extraTime);

        ToolsHttp.post(context, "http://oem.mall.example/Api/user/teamcount", map,
                new HttpCallback<List<InfoMineTeamCount>>() {
                    @Override
                    public void onSuccess(int ret, String msg, List<InfoMineTeamCount> list) {
                        // setData receives the list even when it is null or empty; only then is
                        // the empty hint shown.
                        mAdapter.setData(list);
                        if (list == null || list.isEmpty()) {
                            setEmptyHint("当前分类还没有数据");
                        }
                    }
                });
    }

    private void initView() {
        final String title = MineTeamHelper.getTitleName(extraTime);
        setTitleText(title);

        // Pull-to-refresh is off, so the list loads only once, in onCreate.
        mSwipe.setEnabled(false);

        mAdapter = new AdapterMineTeamCount(new OnItemListener<InfoMineTeamCount>() {
            @Override
            public void click(View v, int position, InfoMineTeamCount data) {
                MineTeamHelper.toTeamListActivity(context, extraTime, data);
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapter);
    }
}
