/*
 * Lists the tracking steps of a delivery, showing each step's text and time. The first row is
 * styled green with a green dot, and every other row is grey, so the top entry stands out as the
 * current step.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoOrderExpress;
import com.velnemex.mall.R;

import java.util.List;

public class OrderExpressAdapter extends BaseQuickAdapter<InfoOrderExpress.DataBean, BaseViewHolder> {

    public OrderExpressAdapter(@LayoutRes int layoutResId, @Nullable List<InfoOrderExpress.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InfoOrderExpress.DataBean item) {

        TextView mTvContext = helper.getView(R.id.text_context);
        TextView mTvCircle = helper.getView(R.id.text_circle);
        TextView mTvTime = helper.getView(R.id.text_time);
        // Both branches set the dot and both text colours because rows are recycled; with only the
        // green case, a former first row scrolled down would stay green.
        if (helper.getLayoutPosition()==0){
            mTvCircle.setBackground(mContext.getResources().getDrawable(R.drawable.circle_greentitle));
            mTvContext.setTextColor(mContext.getResources().getColor(R.color.wannoo_green));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.wannoo_green));
        }else {
            mTvCircle.setBackground(mContext.getResources().getDrawable(R.drawable.circle_graytitle));
            mTvContext.setTextColor(mContext.getResources().getColor(R.color.wannoo_grey_text));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.wannoo_grey_text));
        }
        // The step text comes from getContext on the data bean, which is not the adapter's
        // mContext field used above for resources.
        mTvContext.setText(item.getContext());
        mTvTime.setText(item.getTime());
    }
}
