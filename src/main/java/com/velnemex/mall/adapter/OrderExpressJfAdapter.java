/*
 * Lists the tracking steps of a points-order delivery from TracesBean entries, showing each step's
 * accept station and time. The row at layout position 0 gets the green dot and green text, and
 * every other row gets grey.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoOrderExpressJf;
import com.velnemex.mall.R;

import java.util.List;

public class OrderExpressJfAdapter extends BaseQuickAdapter<InfoOrderExpressJf.TracesBean, BaseViewHolder> {

    public OrderExpressJfAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderExpressJf.TracesBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InfoOrderExpressJf.TracesBean item) {

        TextView mTvContext = helper.getView(R.id.text_context);
        TextView mTvCircle = helper.getView(R.id.text_circle);
        TextView mTvTime = helper.getView(R.id.text_time);
        // All three views are restyled in both branches so that a recycled holder never keeps the
        // colours of its previous position; position 0 is green, and positions 1, 2 and onward are
        // grey.
        if (helper.getLayoutPosition()==0){
            mTvCircle.setBackground(mContext.getResources().getDrawable(R.drawable.circle_greentitle));
            mTvContext.setTextColor(mContext.getResources().getColor(R.color.wannoo_green));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.wannoo_green));
        }else {
            mTvCircle.setBackground(mContext.getResources().getDrawable(R.drawable.circle_graytitle));
            mTvContext.setTextColor(mContext.getResources().getColor(R.color.wannoo_grey_text));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.wannoo_grey_text));
        }
        // The station text and accept time are shown as given, with no formatting or empty check
        // here.
        mTvContext.setText(item.getAcceptStation());
        mTvTime.setText(item.getAcceptTime());
    }
}
