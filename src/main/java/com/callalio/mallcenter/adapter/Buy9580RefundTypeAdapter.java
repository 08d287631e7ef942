/*
 * Lists the refund types on offer, one checkable row per RefundTypesBean, with the label taken
 * from its text.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.info.Buy9580InfoRefundApply;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Buy9580RefundTypeAdapter extends BaseQuickAdapter<Buy9580InfoRefundApply.RefundTypesBean, BaseViewHolder> {

    public Buy9580RefundTypeAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoRefundApply.RefundTypesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoRefundApply.RefundTypesBean item) {

        // Only a checked value of 1 ticks the control; 0 or any other number clears it, so the
        // view follows the bean on every rebind.
        helper.setChecked(R.id.buy9580_checked, item.getChecked() == 1);
        helper.setText(R.id.buy9580_text, item.getText());
    }
}
