/*
 * Shows order records in a RecyclerView. setData replaces the adapter's own copy of the rows and
 * redraws the whole list. onCreateViewHolder inflates one row layout, and onBindViewHolder fills
 * that row from one InfoOrderHT.ListBean: its text fields, a status colour and the payment-channel
 * icon. Each ViewHolder looks up its views once and keeps the status view's original colours, so a
 * recycled row can be reset to them.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsTime;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.haitun.InfoOrderHT;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrderHT extends RecyclerView.Adapter<AdapterOrderHT.ViewHolder> {
    /**
     * The adapter owns this list: setData copies rows into it rather than keeping the caller's
     * list, so later changes to that list do not reach the adapter unless setData runs again.
     */
    private List<InfoOrderHT.ListBean> mListBeans = new ArrayList<>();
    private Context mContext;

    public AdapterOrderHT(Context context) {
        this.mContext = context;
    }

    /**
     * Clears first, then copies, so the rows are replaced rather than appended.
     * notifyDataSetChanged rebinds every visible row, with no per-item animations.
     */
    public void setData(List<InfoOrderHT.ListBean> list) {
        this.mListBeans.clear();
        this.mListBeans.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to itself.
        View inflate = LayoutInflater.from(mContext)
                .inflate(R.layout.ht_order_record_item,
                        (ViewGroup) parent.getParent(), false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InfoOrderHT.ListBean listBean = mListBeans.get(position);
        String orderTime = ToolsTime.getTimeByPhp(listBean.getOrder_add_time());
        holder.mTvTime.setText(orderTime);
        holder.mTvOrderNum.setText(listBean.getOrder_trade_no());
        holder.mTvMoney.setText(listBean.getOrder_amount());
        holder.mTvCharge.setText(listBean.getFee());
        holder.mTvStateTip.setText(listBean.getOrder_remark());
        holder.mTvState.setText(listBean.getOrder_status());
        // Status text is matched exactly against the three server strings "失败", "成功" and "待处理".
        // Any other value restores the layout's default text colour.
        if (TextUtils.equals("失败", listBean.getOrder_status())) {
            // getColor(int) reads the colour resource through the adapter's context each time a
            // row is bound.
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.tip_red));
        } else if (TextUtils.equals("成功", listBean.getOrder_status())) {
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.tip_green));
        } else if (TextUtils.equals("待处理", listBean.getOrder_status())) {
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.tip_yellow));
        } else {
            // Rows are recycled, so without this reset a row could keep the red, green or yellow
            // colour set for an earlier item.
            holder.mTvState.setTextColor(holder.mStateDefaultColors);
        }
        // The payment icon URL or path from the bean is handed to ToolsImage, which fills the
        // row's ImageView.
        ToolsImage.loader(mContext, listBean.getImg(), holder.mImgPayType);
        holder.mTvPayType.setText(listBean.getOrder_channel());
    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTime;
        private final TextView mTvOrderNum;
        private final TextView mTvUnit;
        private final TextView mTvMoney;
        private final TextView mTvChargeUnit;
        private final TextView mTvCharge;
        private final TextView mTvStateTip;
        private final TextView mTvState;
        private final ColorStateList mStateDefaultColors;
        private final TextView mTvPayType;
        private final ImageView mImgPayType;

        public ViewHolder(View view) {
            super(view);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
            mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
            mTvMoney = (TextView) view.findViewById(R.id.tv_money);
            mTvChargeUnit = (TextView) view.findViewById(R.id.tv_charge_unit);
            mTvCharge = (TextView) view.findViewById(R.id.tv_charge);
            mTvStateTip = (TextView) view.findViewById(R.id.tv_state_tip);
            mTvState = (TextView) view.findViewById(R.id.tv_state);
            // Read right after lookup, before any binding changes the colour, so this holds the
            // layout's own colours for the reset in onBindViewHolder.
            mStateDefaultColors = mTvState.getTextColors();
            mTvPayType = (TextView) view.findViewById(R.id.tv_order_pay_type);
            mImgPayType = (ImageView) view.findViewById(R.id.img_pay_type);
        }
    }
}
