/*
 * Binds each button entry of a refund detail to one row, writing the entry's button text into the
 * buy9580_refund_btn view of the layout passed to the constructor.
 */
package com.callalio.mallcenter.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.callalio.mallcenter.R;
import com.callalio.mallcenter.info.Buy9580InfoRefundDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Buy9580RefundBtnAdapter extends BaseQuickAdapter<Buy9580InfoRefundDetail.BtnsBean, BaseViewHolder> {

    public Buy9580RefundBtnAdapter(@LayoutRes int layoutResId, @Nullable List<Buy9580InfoRefundDetail.BtnsBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls convert for each position it binds, and rows are recycled, so the
     * text is overwritten on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, Buy9580InfoRefundDetail.BtnsBean item) {

        helper.setText(R.id.buy9580_refund_btn, item.getBtntext());
    }

}
