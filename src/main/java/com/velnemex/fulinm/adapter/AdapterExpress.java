/*
 * Renders shipment tracking messages as a timeline list. Each row shows two time parts and the
 * message text, and only the first row gets the highlighted flag icon. setList swaps the backing
 * list and redraws, and getItemCount and onBindViewHolder index into that list.
 */
package com.velnemex.fulinm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.fulinm.R;
import com.velnemex.fulinm.info.InfoExpress;

import java.util.ArrayList;
import java.util.List;

public class AdapterExpress extends RecyclerView.Adapter<AdapterExpress.ViewHolder> {

    private Context mContext;
    /**
     * The order of this list decides which message is highlighted, since only position 0 gets the
     * active icon.
     */
    private List<InfoExpress.ExpMessagesBean> mExpMessagesBeanList = new ArrayList<>();

    public AdapterExpress(Context context) {
        this.mContext = context;
    }

    public void setList(List<InfoExpress.ExpMessagesBean> list) {
        mExpMessagesBeanList.clear();
        mExpMessagesBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flm_express_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 gets flm_exp and every other row gets flm_exp_grey. Both branches set the
        // image, so a recycled holder never keeps the wrong icon.
        if (position == 0) {
            holder.mImgFlag.setImageResource(R.drawable.flm_exp);
        } else {
            holder.mImgFlag.setImageResource(R.drawable.flm_exp_grey);
        }

        // getTime() supplies two parts, T1 and T2, shown in separate views. The message body comes
        // from the bean's getContext(), not from the Android Context.
        holder.mTvTime1.setText(mExpMessagesBeanList.get(position).getTime().getT1());
        holder.mTvTime2.setText(mExpMessagesBeanList.get(position).getTime().getT2());
        holder.mTvContent.setText(mExpMessagesBeanList.get(position).getContext());
    }

    @Override
    public int getItemCount() {
        return mExpMessagesBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTime1;
        private final TextView mTvTime2;
        private final ImageView mImgFlag;
        private final TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTime1 = (TextView) itemView.findViewById(R.id.tv_time1);
            mTvTime2 = (TextView) itemView.findViewById(R.id.tv_time2);
            mImgFlag = (ImageView) itemView.findViewById(R.id.img_flag);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
