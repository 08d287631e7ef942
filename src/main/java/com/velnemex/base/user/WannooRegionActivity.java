package com.velnemex.base.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoRegion;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择：逐级选省、市、区（级数为 ExtraRegion.getSum，默认3级），
 * 选完以结果码 523 返回，"wannooData" 里是填好的 ExtraRegion
 */
public class WannooRegionActivity extends BaseActivity {
    // FOR.Umeng
    protected void onResume() {super.onResume();ToolsUmeng.onResume(context);}
    protected void onPause() {super.onPause();ToolsUmeng.onPause(context);}

    private AdapterTextClick<InfoRegion> mAdapter;
    private ExtraRegion region;
    /** 已显示的各级列表，数量就是当前级别：1 是省 */
    private final ArrayList<List<InfoRegion>> mListShow = new ArrayList<>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_region);

        region = getIntent().getParcelableExtra("wannooData");
        if (region == null) {
            region = new ExtraRegion();
        }
        initView();
        initData(null);
    }

    private void initView() {
        setTitleText("地区选择");

        RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_region_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterTextClick<>(new AdapterTextClick.OnTextItemListener<InfoRegion>() {
            @Override
            public void setText(TextView textView, InfoRegion data) {
                textView.setText(data.getRegion_name());
            }

            @Override
            public void click(View view, int position, InfoRegion data) {
                if (mListShow.size() >= region.getSum()) {// 最后一级，选完返回
                    addExtraRegion(data, mListShow.size());
                    toResult();
                } else {
                    initData(data);// 下一级
                }
            }
        });
        recycler.setAdapter(mAdapter);
    }

    /**
     * 取 parent 的下级地区，parent 为 null 时取省（parent_id 为 0）
     */
    private void initData(final InfoRegion parent) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("parent_id", parent == null ? "0" : parent.getRegion_id());
        ToolsHttp.post(context, Port.USER.REGION, map, new HttpCallback<List<InfoRegion>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoRegion> list) {
                if (parent != null) {
                    addExtraRegion(parent, mListShow.size());
                    // 没有下一级（如直辖市下没有区）时，选到这一级就返回
                    if (list == null || list.isEmpty()) {
                        toResult();
                        return;
                    }
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                mListShow.add(list);
                mAdapter.setData(list);
            }
        });
    }

    /** 按级别保存：1-省 2-市 3-区 */
    private void addExtraRegion(InfoRegion data, int level) {
        if (1 == level) {
            region.setProvince(data.getRegion_id(), data.getRegion_name());
            region.setCity(null, null);
            region.setArea(null, null);
        } else if (2 == level) {
            region.setCity(data.getRegion_id(), data.getRegion_name());
            region.setArea(null, null);
        } else if (3 == level) {
            region.setArea(data.getRegion_id(), data.getRegion_name());
        }
    }

    private void toResult() {
        Intent intent = new Intent();
        intent.putExtra("wannooData", region);
        setResult(SkipResult.SUCCESS, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后重新取省
        if (WannooLoginHelper.isLoginSuccess(resultCode)) {
            mListShow.clear();
            initData(null);
        }
    }

    /**
     * 返回上一级；在第一级时关闭
     */
    @Override
    public void onBackPressed() {
        int index = mListShow.size();
        if (index < 2) {
            super.onBackPressed();
        } else {
            mListShow.remove(index - 1);
            mAdapter.setData(mListShow.get(index - 2));
        }
    }
}
