package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷收款的支付方式，选中的一项高亮
 */
public class AdapterEarningsGathering extends RecyclerView.Adapter<AdapterEarningsGathering.Holder> {

    private final List<InfoEarningsGatheringPayType> mList = new ArrayList<>();
    private OnItemClickListener mListener;
    private int checked = -1;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<InfoEarningsGatheringPayType> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        checked = -1;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_gathering_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InfoEarningsGatheringPayType info = mList.get(position);
        ToolsImage.loader(info.getImg_s(), holder.image);
        holder.name.setText(info.getWord());
        holder.itemView.setSelected(position == checked);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.wannoo_list_earnings_gathering_pay_image);
            name = (TextView) view.findViewById(R.id.wannoo_list_earnings_gathering_pay_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    checked = getAdapterPosition();
                    notifyDataSetChanged();
                    if (mListener != null) mListener.onItemClick(mList.get(checked));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(InfoEarningsGatheringPayType data);
    }
}
