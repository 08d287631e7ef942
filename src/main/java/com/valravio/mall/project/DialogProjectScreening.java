/*
 * Top-anchored panel listing the filter groups received in the "search" extra and collecting the
 * chosen options. AdapterSearch reports each tapped option as an InfoScreeningBean. It is stored
 * in a map keyed by its position and copied into screeningBeans. OK returns that list under
 * "screening" with result code 8888 to ActivityProjectSearch; reset empties both collections and
 * rebuilds the adapter.
 */
package com.valravio.mall.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.valravio.mall.R;
import com.valravio.mall.adapter.AdapterSearch;
import com.valravio.mall.info.InfoProjectGetInfo;
import com.valravio.mall.info.InfoScreeningBean;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DialogProjectScreening extends BaseActivity {

    private static final String screening = "screening";
    private ArrayList<InfoScreeningBean> screeningBeans;
    private AdapterSearch adapterCategory;
    /**
     * Holds one bean per position key; a later choice for the same position replaces the earlier
     * one.
     */
    private final HashMap<String, InfoScreeningBean> screeningBeanMap = new HashMap<>();
    /**
     * Must equal ActivityProjectSearch's resultCode for the choices to be applied.
     */
    private int resultCode = 8888;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_screening);
        init();

    }

    private void init() {
        setTitleText("全部项目");
        Window window = getWindow();
        // Full width, content height, pinned to the top of the screen.
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);

        Intent intent = getIntent();
        screeningBeans = new ArrayList<>();
        // Final so the reset listener can rebuild the list from the same options.
        final ArrayList<InfoProjectGetInfo.SearchBean> search = intent.getParcelableArrayListExtra("search");

        initCategoryArray(search);
        findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(screening, screeningBeans);
                // Delivered to the caller's onActivityResult once this activity finishes.
                setResult(resultCode, intent);
                finish();
            }
        });

        findViewById(R.id.reset_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both collections are emptied so the next OK returns no filters unless new
                // options are tapped.
                screeningBeanMap.clear();
                screeningBeans.clear();
                // A new adapter, so no option keeps its highlight.
                initCategoryArray(search);
            }
        });
    }


    private void initCategoryArray(ArrayList<InfoProjectGetInfo.SearchBean> search) {
        RecyclerView searchRecycler = findViewById(R.id.search_recycler);
        // A new adapter per call, attached to the same RecyclerView.
        adapterCategory = new AdapterSearch(R.layout.item_poject_search, search);
        searchRecycler.setLayoutManager(new LinearLayoutManager(context));
        searchRecycler.setAdapter(adapterCategory);

        adapterCategory.setOnItemChildClickListener(new AdapterSearch.onItemChildClickListener() {

            @Override
            public void onItemChildClick(InfoScreeningBean bean) {
                // Stores the choice by position, then appends every stored bean to screeningBeans.
                screeningBeanMap.put(bean.getPosition(), bean);
                Iterator<String> iterator = screeningBeanMap.keySet().iterator();
                while (iterator.hasNext()) {
                    screeningBeans.add(screeningBeanMap.get(iterator.next()));
                }
            }
        });
    }
}
