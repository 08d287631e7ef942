/*
 * Shows a two-pane category browser: a left list of top-level categories and a right list with the
 * selected category's entries under an optional header image. init finds the views and starts a
 * request whose result becomes mCateGoryList, fills the left list and then fills the right list
 * for the first entry. Tapping a left item or sliding the scroll view changes currentPostion, and
 * initCateGoryArray2 then rebuilds the right list. initCateGoryArray2 reads the header image from
 * mCateGoryList at currentPostion, so both must be updated before it is called.
 */
package com.velnemex.category.UI;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.category.CateGoryPortJf;
import com.velnemex.category.R;
import com.velnemex.category.adapter.AdapterCateGory1;
import com.velnemex.category.adapter.AdapterCateGoryJf2;
import com.velnemex.category.info.CateGoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页面，滑动时切换一级分类
 */
public class CateGoryIndexJfFragment extends BaseFragment implements ServiceRightScrollView.OnSlideListenerInterface {

    private RecyclerView cateGoryArray1;
    private RecyclerView cateGoryArray2;
    private RecyclerView cateGoryArray3;
    private int spanCount = 3;
    /**
     * Starts empty, so slides that arrive before the response find a size of 0 and change nothing.
     */
    private ArrayList<CateGoryInfo> mCateGoryList = new ArrayList<>();
    /**
     * Index into mCateGoryList of the selected top-level category, shared by the click handler,
     * the slide handler and the header lookup.
     */
    private int currentPostion = 0;
    /**
     * Set only once the response arrives; the slide handler uses it.
     */
    private AdapterCateGory1 mAdapterCateGory1;
    private ImageView mImg_finish;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cate_gory_index;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mImg_finish = (ImageView) findViewById(R.id.img_finish);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (AppName.isJFmall()) {
            mImg_finish.setVisibility(View.INVISIBLE);
        } else {
            mImg_finish.setVisibility(View.VISIBLE);
        }
        ServiceRightScrollView nestedScrollView = (ServiceRightScrollView) findViewById(R.id.nestedScrollView);
        // This fragment receives the scroll view's slide distances in OnSlideListener.
        nestedScrollView.setOnSlideListener(this);
        cateGoryArray1 = (RecyclerView) findViewById(R.id.cate_recycler1);
        cateGoryArray2 = (RecyclerView) findViewById(R.id.cate_recycler2);
        findViewById(R.id.to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The target activity is named by a string in the application's package, so this
                // module needs no compile-time reference to it.
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.Buy9580SearchActivityJf");
                startActivity(intent);
            }
        });

        // Called last so both lists are already found when the callback fills them.
        loadData();
    }

    private void loadData() {
        ToolsHttpJf.post(context, CateGoryPortJf.category, new HttpCallback<ArrayList<CateGoryInfo>>() {
            @Override
            public void onSuccess(int code, String msg, final ArrayList<CateGoryInfo> cateGoryArray) {
                // Stored before the left list is built because initCateGoryArray2 reads the header
                // image from this list.
                mCateGoryList = cateGoryArray;
                initCateGoryArray1(cateGoryArray);
            }
        });
    }

    private void initCateGoryArray1(final ArrayList<CateGoryInfo> cateGoryArray) {
        mAdapterCateGory1 = new AdapterCateGory1(R.layout.rrg_cate_gory_item1, cateGoryArray);
        cateGoryArray1.setLayoutManager(new LinearLayoutManager(context));
        cateGoryArray1.setAdapter(mAdapterCateGory1);
        // An empty response shows the empty view; no right list is built and no click listener is
        // set.
        if (cateGoryArray.size() == 0) {
            View empty_view = getLayoutInflater().inflate(R.layout.recycler_empty_view, null);
            mAdapterCateGory1.setEmptyView(empty_view);
        } else {
            initCateGoryArray2(cateGoryArray.get(0).getList());
            mAdapterCateGory1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapterM, View view, int position) {
                    // Updated before the rebuild so the header image comes from the tapped
                    // category.
                    currentPostion = position;
                    CateGoryInfo cate = cateGoryArray.get(position);
                    initCateGoryArray2(cate.getList());
                    mAdapterCateGory1.setView(position);
                }
            });
        }
    }

    private void initCateGoryArray2(final List<CateGoryInfo.ListBean> list) {
        // A new adapter on each call replaces the previous right list entirely.
        AdapterCateGoryJf2 adapter = new AdapterCateGoryJf2(R.layout.rrg_cate_gory_jf_item2, list);
        cateGoryArray2.setLayoutManager(new LinearLayoutManager(context));
        // The right list does not scroll on its own, so the surrounding scroll view does the
        // scrolling and reports the slides.
        cateGoryArray2.setNestedScrollingEnabled(false);

        // The image is loaded even when pimg is empty, but the header is added only when pimg has
        // text.
        ImageView iamge = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.headview, null);
        String pimg = mCateGoryList.get(currentPostion).getPimg();
        ToolsImage.loader(getContext(), pimg, iamge);
        if (!TextUtils.isEmpty(pimg)) {
            adapter.addHeaderView(iamge);
        }
        cateGoryArray2.setAdapter(adapter);
        if (list.size() == 0) {
            View empty_view = getLayoutInflater().inflate(R.layout.recycler_empty_view, null);
            adapter.setEmptyView(empty_view);
        }
    }

    /**
     * A distance between -50 and 400 steps to the next category; above 800 steps back; values in
     * between do nothing. Example: with 3 categories and position 2, a distance of 100 returns
     * unchanged. Before the categories load, the list is empty and a slide does nothing.
     */
    @Override
    public void OnSlideListener(float distance) {
        int size = mCateGoryList.size();
        L.e("OnSlideListener" + distance + "==" + currentPostion);
        if (distance > -50 && distance < 400) {
            // Example: with 1 category and position 0, neither step applies and the next branch
            // returns, so nothing is redrawn.
            if (currentPostion == 0 && size > 1) {
                currentPostion = currentPostion + 1;
            } else if (currentPostion < size - 1) {
                currentPostion = currentPostion + 1;
            } else if (currentPostion >= size - 1) {
                return;
            }
            // After a step the left list is redrawn and the right list rebuilt for the new
            // position.
            mAdapterCateGory1.setView(currentPostion);
            mAdapterCateGory1.notifyDataSetChanged();
            initCateGoryArray2(mCateGoryList.get(currentPostion).getList());
        } else if (distance > 800) {
            L.e("OnSlideListener" + distance + "==" + currentPostion);
            // Example: with position 2 and a distance of 900, the position drops to 1; at 0 it
            // stays put.
            if (currentPostion == 0) {
                return;
            } else if (currentPostion >= size) {
                return;
            } else {
                currentPostion = currentPostion - 1;
            }
            mAdapterCateGory1.setView(currentPostion);
            mAdapterCateGory1.notifyDataSetChanged();
            initCateGoryArray2(mCateGoryList.get(currentPostion).getList());
        }
    }
}
