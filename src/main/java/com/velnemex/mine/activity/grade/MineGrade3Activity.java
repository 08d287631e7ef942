/*
 * Lists the gifts of one grade, given by the id in the "wannooData" extra, through a posted
 * request and a recycler adapter. A swipe or a successful login reloads the list. Tapping a gift
 * opens either the order screen or the gift detail screen for a result. When that screen reports
 * success, this activity passes the result code back and finishes.
 */
package com.velnemex.mine.activity.grade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.grade3.AdapterMineGrade3;
import com.velnemex.mine.adapter.grade3.OnMineGrade3Listener;
import com.velnemex.mine.info.InfoMineGrade3;

public class MineGrade3Activity extends BaseActivity {

    private String gradeId;
    private AdapterMineGrade3 mAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Each screen reports its resume and pause to the analytics helper so its visible time can
        // be tracked.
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
        setContentView(R.layout.wannoo_activity_mine_grade3);

        // Runs before initData, because the request callback writes to mAdapter, which is created
        // here.
        initView();

        Intent intent = getIntent();
        gradeId = intent.getStringExtra("wannooData");

        // An empty grade id ends the screen, except under the app flavor where isJFmall is true.
        // There the request is sent even with an empty or null "lid".
        if (!AppName.isJFmall() && TextUtils.isEmpty(gradeId)) {
            showDataErrorMustFinish();
            return;
        }

        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("lid", gradeId);

        // On success the adapter gets the parsed info as it is, and setData receives whatever the
        // callback passes. This method only defines the success handler.
        ToolsHttp.post(context, "http://api.example/Api/recharge/gtlist", map, new HttpCallback<InfoMineGrade3>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineGrade3 info) {
                mAdapter.setData(info);
            }
        });
    }

    private void initView() {
        setTitleText("VIP专区");

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_grade3_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is stopped right after the request is sent, so it does not wait for
                // the response.
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.wannoo_mine_grade3_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        // isOrder picks the target screen. Both screens get the gift id as "wannooData" and the
        // grade id, which they need to build their own requests.
        mAdapter = new AdapterMineGrade3(new OnMineGrade3Listener() {
            @Override
            public void onGiftClick(String giftId, boolean isOrder) {
                Intent intent = new Intent();
                if (isOrder) {
                    intent.setClass(context, MineGrade3OrderActivity.class);
                } else {
                    intent.setClass(context, MineGrade3GiftActivity.class);
                }
                intent.putExtra("wannooData", giftId);
                intent.putExtra("gradeId", gradeId);
                startActivityForResult(intent, 299);
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so these rules apply to any screen started from here. A
        // login success reloads the list, and a skip success passes the same code up and closes
        // this screen.
        if (WannooLoginHelper.isLoginSuccess(resultCode)) {
            initData();
        } else if (SkipResult.isSuccess(resultCode)) {
            setResult(resultCode);
            finish();
        }
    }

}
