package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsGatheringPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款方式（图标和名称），点击后交给监听
 */
public class AdapterEarningsGathering1 extends RecyclerView.Adapter<AdapterEarningsGathering1.Holder> {

    private final OnItemListener<InfoEarningsGatheringPayType> mListener;
    private final List<InfoEarningsGatheringPayType> mList = new ArrayList<>();

    public AdapterEarningsGathering1(OnItemListener<InfoEarningsGatheringPayType> listener) {
        mListener = listener;
    }

    public void setData(List<InfoEarningsGatheringPayType> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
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
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mListener.click(v, position, mList.get(position));
                }
            });
        }
    }
}
