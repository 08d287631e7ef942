/*
 * Shows deal records in a RecyclerView. Each row gets a circular icon, a "+"-prefixed amount, a
 * title, a time and a status whose colour depends on whether it equals the success text. setData
 * replaces the whole backing list and redraws, and getItemCount and onBindViewHolder both read
 * that same list. Tapping a row opens FlmDealDetailActivity with the record's id passed as a
 * string extra under the key "id".
 */
package com.velnemex.fulinm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.fulinm.FlmDealDetailActivity;
import com.velnemex.fulinm.R;
import com.velnemex.fulinm.info.InfoDeal;

import java.util.ArrayList;
import java.util.List;

public class AdapterDealEnquiry extends RecyclerView.Adapter<AdapterDealEnquiry.ViewHolder> {

    private Context mContext;
    /**
     * Backing list owned by the adapter; setData copies entries into it, so later changes to the
     * caller's list don't appear until setData is called again.
     */
    private List<InfoDeal.ListBean> mBeanList = new ArrayList<>();

    public AdapterDealEnquiry(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces rather than appends: an empty list empties the view, and notifyDataSetChanged makes
     * every visible row rebind.
     */
    public void setData(List<InfoDeal.ListBean> list) {
        mBeanList.clear();
        mBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flm_item_deal, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ToolsImage.loaderCircle(mContext, mBeanList.get(position).getIcon(), holder.mImgIcon);
        // The amount is shown with a leading plus, so an amount of 12.5 displays as "+12.5".
        holder.mTvAmount.setText("+" + mBeanList.get(position).getAmount());
        holder.mTvName.setText(mBeanList.get(position).getTitle());
        holder.mTvTime.setText(mBeanList.get(position).getDatetime());

        String status = mBeanList.get(position).getStatus();
        // Only the exact status "交易成功" is coloured grey; any other value, including null since
        // TextUtils.equals tolerates it, is coloured red.
        if (TextUtils.equals("交易成功", status)) {
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.grey_99));
        } else {
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.flm_red));
        }
        holder.mTvState.setText(status);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into text by string concatenation, so the detail screen
                // receives it as a String extra whatever its type in the bean.
                mContext.startActivity(new Intent(mContext, FlmDealDetailActivity.class)
                        .putExtra("id", "" + mBeanList.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets values; the
     * status view is found by the id tv_statues.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgIcon;
        private final TextView mTvName;
        private final TextView mTvTime;
        private final TextView mTvAmount;
        private final TextView mTvState;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            mTvState = (TextView) itemView.findViewById(R.id.tv_statues);
        }
    }


}
