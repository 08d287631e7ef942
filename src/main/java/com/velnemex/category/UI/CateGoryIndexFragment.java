/*
 * Fragment form of the two-pane category browser: the left list shows top-level categories from
 * the shop API, and the three-column grid on the right shows the selected category's children. The
 * base fragment inflates the layout returned by getLayoutId and then calls init, which runs
 * initView. initView hides the finish icon, wires search and posts the request. The success
 * callback builds the left list, which seeds the grid with the first category and rebuilds it on
 * each tap. A grid tap starts an activity by class name with the child's name and id.
 */
package com.velnemex.category.UI;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.category.CateGoryPort;
import com.velnemex.category.R;
import com.velnemex.category.adapter.AdapterCateGory1;
import com.velnemex.category.adapter.AdapterCateGory2;
import com.velnemex.category.info.CateGoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CateGoryIndexFragment extends BaseFragment {

    private RecyclerView cateGoryArray1;
    private RecyclerView cateGoryArray2;
    /**
     * Number of grid columns for subcategories.
     */
    private int spanCount = 3;
    private ImageView mImg_finish;

    @Override
    protected int getLayoutId() {
        // This reuses the activity's layout, which is why the finish icon below is looked up and
        // hidden.
        return R.layout.activity_cate_gory_index;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mImg_finish = (ImageView) findViewById(R.id.img_finish);
        // INVISIBLE rather than GONE, so the icon keeps its space and the header layout does not
        // shift.
        mImg_finish.setVisibility(View.INVISIBLE);
        cateGoryArray1 = (RecyclerView) findViewById(R.id.cate_recycler1);
        cateGoryArray2 = (RecyclerView) findViewById(R.id.cate_recycler2);
        findViewById(R.id.to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The search screen is started by class name under the app's own id, so no
                // compile-time reference to it is needed.
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.Buy9580SearchActivity");
                startActivity(intent);
            }
        });

        // Both recycler views must be assigned before this, because the callback binds adapters to
        // them.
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
     * With no categories only the empty view is shown and taps are not wired. Otherwise the grid
     * starts with index 0's children.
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
                    // The tapped position is looked up in the same list the adapter was built
                    // with, so the indices line up.
                    CateGoryInfo cate = cateGoryArray.get(position);
                    initCateGoryArray2(cate.getList());
                    adapter.setView(position);
                }
            });
        }
    }

    /**
     * A fresh adapter and GridLayoutManager replace the old ones on each call. The listener closes
     * over this list, so stale positions cannot reach another category's data.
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
                // For example, a tap on cell 0 passes list.get(0)'s name as "title" and its id as
                // "cate".
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("cate", list.get(position).getId());
                startActivity(intent);
            }
        });
        // A category with no children shows the empty view in the grid instead of nothing.
        if (list.size() == 0) {
            View empty_view = getLayoutInflater().inflate(R.layout.recycler_empty_view, null);
            adapter.setEmptyView(empty_view);
        }
    }

}
