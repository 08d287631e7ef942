/*
 * Lists the comments for one product, whose id comes from the "wannooData" intent extra, filtered
 * by a rating tab. initData posts goods id, page and type to the comment endpoint, and initComment
 * puts the result into a new adapter. The tab listener sets type from the tab position, resets
 * page to 1 and calls initData again, so each tab switch replaces the list.
 */
package com.velnemex.mall.UI;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsComment;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.CommentRecyclerAdapter;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity {

    private String goodsId;
    /**
     * Only ever reset to 1 in this class, never advanced, so every request asks for the first
     * page.
     */
    private int page = 1;
    /**
     * Tab index sent as "type", in the order the tabs are added in initView: 0 all, 1 good, 2
     * medium, 3 bad.
     */
    private int type = 0;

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
        setContentView(R.layout.activity_comment);
        goodsId = getIntent().getStringExtra("wannooData");
        // initData runs before initView, and the listener is attached only after the tabs are
        // added, so the first list comes from this call with type 0.
        initData();
        initView();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("goods_id", goodsId);
        map.put("page", page);
        map.put("type", type);

        ToolsHttp.post(context, "http://mall.example/Api/goods/comment", map, new HttpCallback<ArrayList<InfoGoodsComment>>() {
            @Override
            public void onSuccess(int code, String msg, ArrayList<InfoGoodsComment> data) {
                initComment(data);
            }
        });
    }

    private void initComment(ArrayList<InfoGoodsComment> data) {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycler_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created for each response, so a tab switch replaces the previous list
        // rather than adding to it.
        CommentRecyclerAdapter commentRecyclerAdapter = new CommentRecyclerAdapter(R.layout.item_comment_recycler_list, data);
        recyclerView.setAdapter(commentRecyclerAdapter);
    }

    private void initView() {
        TabLayout tabLayout = (TabLayout)findViewById(R.id.layout_tab);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("好评"));
        tabLayout.addTab(tabLayout.newTab().setText("中评"));
        tabLayout.addTab(tabLayout.newTab().setText("差评"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position maps straight to type, e.g. the third tab gives type 2.
                type = tab.getPosition();
                page = 1;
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
}
