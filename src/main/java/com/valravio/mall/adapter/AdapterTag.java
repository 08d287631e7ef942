/*
 * Shows a list of plain strings, each set as the text of the tag view in its row.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;

import java.util.List;

public class AdapterTag extends BaseQuickAdapter<String, BaseViewHolder> {
    public AdapterTag(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tag, item);
    }
}
