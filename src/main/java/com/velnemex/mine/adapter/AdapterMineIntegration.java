/*
 * Lists transaction records, each row showing an order number, a remark, an amount prefixed with
 * "+", and a creation time. The unit label after the amount and the amount's colour both depend on
 * the app build that AppName reports. The label is chosen at each bind, and the colour once per
 * holder when it is created. setData copies the given list into the adapter's own list and redraws
 * every row.
 */
package com.velnemex.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoIntegra;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineIntegration extends RecyclerView.Adapter<AdapterMineIntegration.ViewHolder> {

    private List<InfoIntegra.IntegraItemBean> mList = new ArrayList<>();
    /**
     * Used both to inflate rows and to look up the amount colours.
     */
    private Context mContext;

    public AdapterMineIntegration(Context context) {
        mContext = context;
    }

    /**
     * The list must be non-null, because addAll on a null list throws.
     */
    public void setData(List<InfoIntegra.IntegraItemBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterMineIntegration.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.integration_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        InfoIntegra.IntegraItemBean bean = mList.get(position);
        holder.mTvOrderNum.setText("交易单号: " + bean.getOrder_trade_no());
        holder.mTvName.setText(bean.getRemark());
        holder.mTvJf.setText("+" + bean.getJf());
        holder.mTvCreatTime.setText("交易时间: " + bean.getCreate_time());
        // The TCYP and Wyc builds get one unit label, and every other build gets the other.
        if (AppName.isTCYP() || AppName.isWyc()) {
            holder.mTvJfTag.setText(" 现金券");
        } else {
            holder.mTvJfTag.setText(" 积分");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvOrderNum;
        private final TextView mTvCreatTime;
        private final TextView mTvJf;
        private final TextView mTvJfTag;

        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvOrderNum = view.findViewById(R.id.tv_order_num);
            mTvCreatTime = view.findViewById(R.id.tv_creat_time);
            mTvJf = view.findViewById(R.id.tv_jf);
            mTvJfTag = view.findViewById(R.id.tv_jf_tag);
            // The colour is set once here rather than at bind, since the build check gives the
            // same result for every row. JFmall and WuJiuBa builds use blue, and the rest use
            // yellow.
            if (AppName.isJFmall() || AppName.isWuJiuBa()) {
                mTvJf.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                mTvJf.setTextColor(mContext.getResources().getColor(R.color.yellow));
            }
        }
    }
}
