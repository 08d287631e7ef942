/*
 * Lists income sources, each row showing a channel remark and a styled total income, and forwards
 * a row tap to the OnItemListener with its position and item. Data comes only through setData,
 * which replaces the whole list; there is no footer, so adapter positions match mList indices one
 * to one.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入来源列表 适配器
 */

public class AdapterEarningsIncomeSource extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemListener mListener;
    private ArrayList<InfoEarningsIncomeSource> mList;

    public AdapterEarningsIncomeSource(OnItemListener listener) {
        mList = new ArrayList<>();
        mListener = listener;
    }

    /**
     * 设置数据
     *
     * @param list 数据
     */
    public void setData(List<InfoEarningsIncomeSource> list) {
        // A null list leaves the adapter empty.
        mList.clear();
        if (list != null) mList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_income_source, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // No footer here, so the count is just the number of sources.
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        /**
         * text00 receives the channel remark and text10 the total; text01 is looked up but setInfo
         * never writes to it.
         */
        private final TextView text00;
        private final TextView text01;

        private final TextView text10;

        Holder(View itemView) {
            super(itemView);

            text00 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_source_text00);
            text01 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_source_text01);

            text10 = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_source_text10);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition() may be -1 while a layout is pending, and such a tap is
                    // ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Passes the tapped view, its position and the source at that index.
                    mListener.click(v, position, mList.get(position));
                }
            });
        }

        public void setInfo(InfoEarningsIncomeSource info) {
            text00.setText(info.getChannel_remark());
            // The label and the total are styled by two font tags, each with its own color, and
            // the total's text is inserted straight into the markup.
            Spanned text10str = Html.fromHtml("<font color='#DD8f9094'>累计收入（元）：</font>"
                    + "<font color='#DD4F4B'>" + info.getTotal_money());
            text10.setText(text10str);
        }
    }
}
