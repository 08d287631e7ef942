/*
 * Lists rights entries, each row showing a circular logo with a title and a subtitle taken from
 * one RightsBean. setData copies the given list and redraws all rows; there is a single view type
 * and no click handling.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoEarningsRecharge;

import java.util.ArrayList;
import java.util.List;

public class AdapterEarningsRecharge extends RecyclerView.Adapter<AdapterEarningsRecharge.ViewHolder> {

    private Context mContext;
    private List<InfoEarningsRecharge.RightsBean> mRightsBeanList = new ArrayList<>();

    public AdapterEarningsRecharge(Context context) {
        mContext = context;
    }

    /**
     * Replaces the adapter's own list, so later changes to the caller's list do not reach the rows
     * until the next call.
     */
    public void setData(List<InfoEarningsRecharge.RightsBean> rightsBeanList) {
        mRightsBeanList.clear();
        mRightsBeanList.addAll(rightsBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root means the layout's root layout attributes are ignored.
        View v = LayoutInflater.from(mContext).inflate(R.layout.earnings_recharge_head_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvSubTitle.setText(mRightsBeanList.get(position).getSubtitle());
        holder.mTvTitle.setText(mRightsBeanList.get(position).getTitle());
        // The circle loader takes no Context, unlike the ToolsImage.loader calls in the other
        // adapters.
        ToolsImage.loaderCircle(mRightsBeanList.get(position).getLogo(), holder.mImgLogo);
    }

    @Override
    public int getItemCount() {
        // No footer here: one row per entry, and zero rows for an empty list.
        return mRightsBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgLogo;
        private final TextView mTvTitle;
        private final TextView mTvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgLogo = itemView.findViewById(R.id.img_logo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }

}
