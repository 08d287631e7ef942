/*
 * Lists a goods item's specification groups. Each row shows the spec name and a nested two-column
 * grid of that group's values, backed by a new AdapterSpecVal. The grid adapter and layout manager
 * are replaced on every bind, so the values always match the item now bound.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.velnemex.base.tools.L;
import com.velnemex.info.InfoGoodsDetail;

import java.util.List;

public class AdapterSpec extends BaseQuickAdapter<InfoGoodsDetail.GoodsBean.SpecTextBean, BaseViewHolder> {
    public AdapterSpec(int layoutResId, @Nullable List<InfoGoodsDetail.GoodsBean.SpecTextBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoGoodsDetail.GoodsBean.SpecTextBean item) {

        RecyclerView spec_val_array = helper.getView(R.id.spec_val_array);
        L.e("item.getValues():" + item.getValues().toString());
        // The values list is handed to the nested adapter as is, and the grid shows exactly its
        // entries.
        initSpecValArray(item.getValues(), spec_val_array);

        helper.setText(R.id.sku, item.getSpec_name());
    }

    private void initSpecValArray(List<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean> values, RecyclerView spec_val_array) {
        AdapterSpecVal adapterSpecVal = new AdapterSpecVal(R.layout.item_sku, values);
        // Two columns, so values fill left to right and then wrap. For example, five values take
        // three rows.
        spec_val_array.setLayoutManager(new GridLayoutManager(mContext, 2));
        spec_val_array.setAdapter(adapterSpecVal);
    }
}
