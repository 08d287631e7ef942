/*
 * Renders a shipment's tracking entries as a vertical timeline. setData replaces the adapter's own
 * list and redraws it. Binding styles the first entry in red with the up_red marker and every
 * later entry in grey. It also hides the connector line under the last entry, so the timeline ends
 * there.
 */
package com.velnemex.mall.adapter.supplier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.info.InfoOrderExpressJf;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSupplierExpress extends RecyclerView.Adapter<AdapterSupplierExpress.ViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter, since setData copies elements in. Later changes to the caller's list
     * are not seen until setData runs again.
     */
    private List<InfoOrderExpressJf.TracesBean> mTracesList = new ArrayList<>();

    public AdapterSupplierExpress(Context context) {
        mContext = context;
    }

    /**
     * Clears before adding, so each call replaces the entries rather than appending to them. An
     * empty list empties the timeline, and a null list throws NullPointerException from addAll
     * after the clear.
     */
    public void setData(List<InfoOrderExpressJf.TracesBean> bean) {
        mTracesList.clear();
        mTracesList.addAll(bean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_supplier_express, (ViewGroup) parent
                .getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InfoOrderExpressJf.TracesBean bean = mTracesList.get(position);
        // Both branches set the same four colours and the icon, so a recycled holder never keeps
        // the red styling of a former first row.
        if (position == 0) {
            holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.red_supplier));
            holder.mImgTag.setImageResource(R.drawable.up_red);
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.red_supplier));
            holder.mTvExpressInfo.setTextColor(mContext.getResources().getColor(R.color.red_supplier));
            holder.mTvCompany.setTextColor(mContext.getResources().getColor(R.color.red_supplier));
        } else {
            holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.grey_66));
            holder.mImgTag.setImageResource(R.drawable.up_grey);
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.grey_66));
            holder.mTvExpressInfo.setTextColor(mContext.getResources().getColor(R.color.grey_66));
            holder.mTvCompany.setTextColor(mContext.getResources().getColor(R.color.grey_66));
        }

        // With a single entry, position 0 is both first and last, so it is red and has no line.
        // INVISIBLE keeps the line's space in the layout, unlike GONE.
        if (position == mTracesList.size() - 1) {
            holder.mTvLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvLine.setVisibility(View.VISIBLE);
        }
        // Only the station text and the time are filled in; mTvState and mTvCompany get a colour
        // here but no text.
        holder.mTvExpressInfo.setText(bean.getAcceptStation());
        holder.mTvTime.setText(bean.getAcceptTime());
    }

    @Override
    public int getItemCount() {
        return mTracesList.size();
    }

    /**
     * Looks up the six views once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgTag;
        private final TextView mTvTime;
        private final TextView mTvState;

        private final TextView mTvExpressInfo;
        private final TextView mTvCompany;
        private final TextView mTvLine;

        public ViewHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tv_time);
            mImgTag = view.findViewById(R.id.img_tag);
            mTvState = view.findViewById(R.id.tv_state);

            mTvExpressInfo = view.findViewById(R.id.tv_express_info);
            mTvCompany = view.findViewById(R.id.tv_company);
            mTvLine = view.findViewById(R.id.tv_line);
        }
    }
}
