/*
 * Shows each second-level category as a row with its name and a nested list of its children. For
 * every bound row, convert finds that row's inner RecyclerView and builds a new AdapterCateGory3
 * over item.getList() in a three-column grid. Tapping a child starts RrgGoodMoreActivityJf in this
 * application. The child's name goes in as title, and its id goes under one of two keys depending
 * on the child's type.
 */
package com.velnemex.category.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.Tools;
import com.velnemex.category.R;
import com.velnemex.category.info.CateGoryInfo;

import java.util.List;

public class AdapterCateGoryJf2 extends BaseQuickAdapter<CateGoryInfo.ListBean, BaseViewHolder> {
    /**
     * Inner list of the row being bound right now. convert overwrites it on every bind, and
     * initCateGoryArray3 reads it, so the assignment must come before that call.
     */
    private RecyclerView mCateGoryArray3;


    public AdapterCateGoryJf2(int layoutResId, @Nullable List<CateGoryInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateGoryInfo.ListBean item) {

        holder.setText(R.id.name, item.getName());

        mCateGoryArray3 = (RecyclerView) holder.getView(R.id.cate_recycler3);
        initCateGoryArray3(item.getList());
    }


    private void initCateGoryArray3(final List<CateGoryInfo.ListBean> list) {
        AdapterCateGory3 adapterCateGory3 = new AdapterCateGory3(R.layout.rrg_cate_gory_item3, list);
        mCateGoryArray3.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCateGoryArray3.setAdapter(adapterCateGory3);
        adapterCateGory3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent it = new Intent();
                    it.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
                    it.putExtra("title", list.get(position).getName());
                    // Children of type "activity" pass their id as activity_id. Any other type,
                    // including null, passes it as cate.
                    if (TextUtils.equals("activity", list.get(position).getType())) {
                        it.putExtra("activity_id", list.get(position).getId());
                    } else {
                        it.putExtra("cate", list.get(position).getId());
                    }
                    mContext.startActivity(it);

            }
        });

    }
}
