/*
 * Binds each specification value's text into spec_val_text; AdapterSpec uses it as the grid inside
 * each spec group row.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.velnemex.info.InfoGoodsDetail;

import java.util.List;

public class AdapterSpecVal extends BaseQuickAdapter<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean, BaseViewHolder> {
    public AdapterSpecVal(int layoutResId, @Nullable List<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean item) {
        helper.setText(R.id.spec_val_text, item.getSpec_val_text());
    }
}
