package com.velnemex.mine.activity.grade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineGrade;
import com.velnemex.mine.info.InfoMineGrade;
import com.velnemex.mine.port.PortMine;

/**
 * 会员等级：当前等级与成长值，各等级的权益与开通、邀请注册，底部的创业卡激活
 */
public class MineGradeActivity extends BaseActivity {

    private AdapterMineGrade mAdapter;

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
        setContentView(R.layout.wannoo_activity_mine_grade);
        setTitleText("会员等级");

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_grade_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView mRecycler = findViewById(R.id.wannoo_mine_grade_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterMineGrade(AppName.isHaitun(), new AdapterMineGrade.OnGradeClickListener() {
            @Override
            public void onUpgradeClick(int uptype, String id) {
                if (-1 == uptype) {// 不可升级
                    new DialogMineGradeUpgrade(context, "当前等级暂不支持开通");
                } else if (0 == uptype) {// 邀请注册
                    startActivityForResult(new Intent(context, MineGradeFriendsActivity.class), 299);
                } else {// 开通：2 套餐详情，其它充值开通
                    Class<?> cls = 2 == uptype ? MineGradeDetailsActivity.class : MineGradeUpgradeActivity.class;
                    startActivityForResult(new Intent(context, cls).putExtra("wannooData", id), 299);
                }
            }

            @Override
            public void onWebClickXhm(String name, String url) {
                ToolsSkip.toActivityByUrl(context, url, name);
            }

            @Override
            public void onWebClick(int type, int pos, String url) {
                ToolsSkip.toActivityByUrl(MineGradeActivity.this, url);
            }

            @Override
            public void onOtherClick(int type, int pos, String url) {
                // 底部：0 帮好友开通，1 创业卡激活
                Class<?> cls = 0 == pos ? MineGradeFriendsActivity.class : MineGradeCardActivity.class;
                startActivityForResult(new Intent(context, cls), 299);
            }
        });
        mRecycler.setAdapter(mAdapter);

        initData();
    }

    private void initData() {
        ToolsHttp.post(context, PortMine.GRADE, new HttpCallback<InfoMineGrade>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineGrade info) {
                mAdapter.setData(info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录或升级、激活成功后刷新等级
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        } else if (SkipResult.isSuccess(resultCode)) {
            initData();
            setResult(SkipResult.SUCCESS);
        }
    }
}
