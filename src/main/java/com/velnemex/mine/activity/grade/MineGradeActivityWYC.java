package com.velnemex.mine.activity.grade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineGradeWyc;
import com.velnemex.mine.adapter.AdapterUpgradeType;
import com.velnemex.mine.info.InfoMineGradeWyc;
import com.velnemex.mine.port.PortMine;

import java.util.List;

/**
 * vip等级：点等级选择开通方式后去充值开通，底部为创业卡激活
 */
public class MineGradeActivityWYC extends BaseActivity {

    private AdapterMineGradeWyc mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_grade);
        setTitleText("会员等级");
        initSwipe(R.id.wannoo_mine_grade_swipe).setEnabled(false);

        RecyclerView mRecycler = findViewById(R.id.wannoo_mine_grade_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterMineGradeWyc(new AdapterMineGradeWyc.OnGradeClickListener() {
            @Override
            public void onFootClick(int type, int levelId, String currLevel) {
                startActivityForResult(new Intent(context, MineGradeCardActivity.class), 299);
            }

            @Override
            public void onItemClick(InfoMineGradeWyc.LevelListBean level, String currLevel) {
                showLevels(level.getLevels());
            }
        });
        mRecycler.setAdapter(mAdapter);

        initData();
    }

    private void initData() {
        ToolsHttp.post(context, PortMine.GRADE_WYC, new HttpCallback<InfoMineGradeWyc>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineGradeWyc info) {
                mAdapter.setData(info);
            }
        });
    }

    // 选择开通方式
    private void showLevels(final List<InfoMineGradeWyc.LevelListBean.LevelsBean> levels) {
        if (levels.isEmpty()) {
            ToolsToast.showToast("该等级暂不支持开通");
            return;
        }
        RecyclerView recycler = new RecyclerView(context, null);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        AdapterUpgradeType adapter = new AdapterUpgradeType(context);
        recycler.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择开通方式").setView(recycler).show();
        adapter.setData(levels, new AdapterUpgradeType.ITUpgradeListener() {
            @Override
            public void itemClick(int position) {
                dialog.dismiss();
                startActivityForResult(new Intent(context, MineGradeUpgradeActivity.class)
                        .putExtra("wannooData", levels.get(position).getUsgr_id()), 299);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SkipResult.isSuccess(resultCode)) {
            initData();
        }
    }
}
