/*
 * Shows a two-pane category browser: a vertical list of top-level categories fetched from the shop
 * API, and a grid of the selected category's subcategories. onCreate sets the layout and a
 * translucent status bar, then calls initView, which wires the search button and starts the
 * request. The success callback builds the left list, which fills the grid with the first
 * category's children and rebuilds it on each tap. Tapping a grid cell starts another activity by
 * class name, passing the subcategory's name and id.
 */
package com.velnemex.category.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsStatus;
import com.velnemex.category.CateGoryPort;
import com.velnemex.category.R;
import com.velnemex.category.adapter.AdapterCateGory1;
import com.velnemex.category.adapter.AdapterCateGory2;
import com.velnemex.category.info.CateGoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CateGoryIndexActivity extends BaseActivity {

    private RecyclerView cateGoryArray1;
    private RecyclerView cateGoryArray2;
    /**
     * Column count of the subcategory grid on the right.
     */
    private int spanCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_gory_index);
        ToolsStatus.setStatusTranslucent(this);
        initView();
    }

    private void initView() {
        cateGoryArray1 = (RecyclerView) findViewById(R.id.cate_recycler1);
        cateGoryArray2 = (RecyclerView) findViewById(R.id.cate_recycler2);
        findViewById(R.id.to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target is named by a string, not a class reference, so no import is needed;
                // the package part is the running app's id.
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.Buy9580SearchActivity");
                startActivity(intent);
            }
        });

        // The request goes out only after both recycler views are found, because the callback
        // writes into them.
        loadData();
    }

    private void loadData() {
        ToolsHttp.post(context, CateGoryPort.category, new HttpCallback<ArrayList<CateGoryInfo>>() {
            @Override
            public void onSuccess(int code, String msg, final ArrayList<CateGoryInfo> cateGoryArray) {
                initCateGoryArray1(cateGoryArray);
            }
        });
    }
    /**
     * An empty result shows the empty view and sets no click listener. Otherwise the grid is
     * filled at once with the first category's children, so the right pane starts populated.
     */
    private void initCateGoryArray1(final ArrayList<CateGoryInfo> cateGoryArray) {
        final AdapterCateGory1 adapter = new AdapterCateGory1(R.layout.rrg_cate_gory_item1, cateGoryArray);
        cateGoryArray1.setLayoutManager(new LinearLayoutManager(context));
        cateGoryArray1.setAdapter(adapter);
        if (cateGoryArray.size() == 0) {
            View empty_view = getLayoutInflater().inflate(R.layout.recycler_empty_view, null);
            adapter.setEmptyView(empty_view);
        } else {
            initCateGoryArray2(cateGoryArray.get(0).getList());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapterM, View view, int position) {
                    // The position indexes cateGoryArray directly, because this same list was
                    // handed to the adapter and no header is added.
                    CateGoryInfo cate = cateGoryArray.get(position);
                    initCateGoryArray2(cate.getList());
                    adapter.setView(position);
                }
            });
        }
    }
    /**
     * Each call builds a new adapter and layout manager instead of updating data. The click
     * listener reads from the captured list, so a position always refers to the list this grid was
     * built from.
     */
    private void initCateGoryArray2(final List<CateGoryInfo.ListBean> list) {
        AdapterCateGory2 adapter = new AdapterCateGory2(R.layout.rrg_cate_gory_item2, list);
        cateGoryArray2.setLayoutManager(new GridLayoutManager(context, spanCount));
        cateGoryArray2.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                // For example, a tap on cell 4 sends list.get(4)'s name as "title" and its id as
                // "cate".
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("cate", list.get(position).getId());
                startActivity(intent);
            }
        });
        // The empty view is set after the adapter is attached, so a category with no children
        // shows it instead of a blank grid.
        if (list.size() == 0) {
            View empty_view = getLayoutInflater().inflate(R.layout.recycler_empty_view, null);
            adapter.setEmptyView(empty_view);
        }
    }
}
