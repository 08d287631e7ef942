/*
 * Lists the refund reasons a user can pick from; each row has a checkable control and a label
 * taken from a RefundReasonsBean.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.info.Buy9580InfoRefundApply;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Buy9580RefundReasonAdapter extends BaseQuickAdapter<Buy9580InfoRefundApply.RefundReasonsBean, BaseViewHolder> {

    public Buy9580RefundReasonAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoRefundApply.RefundReasonsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoRefundApply.RefundReasonsBean item) {

        // The checked flag is an int. Exactly 1 ticks the control, and any other value, including
        // 0, leaves it unticked.
        helper.setChecked(R.id.buy9580_checked, item.getChecked() == 1);
        helper.setText(R.id.buy9580_text, item.getText());
    }
}
