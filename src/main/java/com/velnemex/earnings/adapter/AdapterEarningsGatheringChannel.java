package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsGatheringChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付通道：已开通的通道点击下单，未开通（0 未申请、2 审核中、3 未通过）的去申请
 */
public class AdapterEarningsGatheringChannel extends RecyclerView.Adapter<AdapterEarningsGatheringChannel.Holder> {

    private final OnItemListener<InfoEarningsGatheringChannel> mListener;
    private final List<InfoEarningsGatheringChannel> mList = new ArrayList<>();
    private ITlistener mApplyListener;

    public AdapterEarningsGatheringChannel(OnItemListener<InfoEarningsGatheringChannel> listener) {
        mListener = listener;
    }

    public void setListener(ITlistener listener) {
        mApplyListener = listener;
    }

    public void setData(List<InfoEarningsGatheringChannel> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_gathering_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InfoEarningsGatheringChannel info = mList.get(position);
        holder.name.setText(info.getName());
        holder.remark.setText(info.getRemark());
        int status = info.getStatus();
        holder.status.setText(1 == status ? "" : 2 == status ? "审核中" : 3 == status ? "未通过" : "申请开通");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        final TextView name, remark, status;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.wannoo_list_earnings_gathering_channel_name);
            remark = (TextView) view.findViewById(R.id.wannoo_list_earnings_gathering_channel_remark);
            status = (TextView) view.findViewById(R.id.wannoo_list_earnings_gathering_channel_status);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    InfoEarningsGatheringChannel info = mList.get(position);
                    if (1 == info.getStatus()) {
                        mListener.click(v, position, info);
                    } else if (mApplyListener != null) {
                        mApplyListener.onToActivity(info.getStatus(), info.getId());
                    }
                }
            });
        }
    }

    public interface ITlistener {
        void onToActivity(int status, String chanelId);
    }
}
