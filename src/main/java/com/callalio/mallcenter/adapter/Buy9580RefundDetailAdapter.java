/*
 * Shows a list of plain strings, one per row, each written into the buy9580_detail text view of
 * the row layout passed to the constructor.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.mallcenter.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Buy9580RefundDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Buy9580RefundDetailAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // TextView shows a null string as empty text, so a null entry yields a blank row.
        helper.setText(R.id.buy9580_detail, item);
    }

}
