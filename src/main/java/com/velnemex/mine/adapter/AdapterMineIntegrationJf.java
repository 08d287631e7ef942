/*
 * Lists detail records in the same row layout as the integration list, but takes most row texts
 * from each record's link list instead of named fields. Each link list must hold at least three
 * entries: index 0 fills the name, 1 the order number, and 2 the time. The amount comes from getJf
 * as is, with no prefix, and the unit label is fixed. The amount is yellow only for the TCYP build
 * and blue for every other build.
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
import com.velnemex.mine.info.InfoIntegraDetail;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineIntegrationJf extends RecyclerView.Adapter<AdapterMineIntegrationJf.ViewHolder> {

    private List<InfoIntegraDetail> mList = new ArrayList<>();
    private Context mContext;

    public AdapterMineIntegrationJf(Context context) {
        mContext = context;
    }

    /**
     * The list must be non-null, because addAll throws on null. The whole list is replaced and
     * every row redraws.
     */
    public void setData(List<InfoIntegraDetail> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterMineIntegrationJf.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.integration_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A link list with fewer than three entries makes get(2) throw IndexOutOfBoundsException
        // during bind.
        List<String> link = mList.get(position).getLink();
        holder.mTvOrderNum.setText(link.get(1));
        holder.mTvName.setText(link.get(0));
        holder.mTvJf.setText(mList.get(position).getJf());
        holder.mTvCreatTime.setText(link.get(2));
        holder.mTvJfTag.setText(" 积分");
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
            // The colour is set once per holder, since the build check is the same for every row.
            if (AppName.isTCYP()) {
                mTvJf.setTextColor(mContext.getResources().getColor(R.color.yellow));
            } else {
                mTvJf.setTextColor(mContext.getResources().getColor(R.color.blue));
            }
        }
    }
}
