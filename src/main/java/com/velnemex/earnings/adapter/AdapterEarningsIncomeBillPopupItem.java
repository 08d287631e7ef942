/*
 * Shows one level of categories as names and tracks which one was last tapped, so that row is
 * drawn in a highlight color. All holders share clickIndex. A tap stores the new index, rebinds
 * the old and new rows so their colors swap, then passes the position and category to the
 * listener.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeBillCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单分类弹框子列表 适配器
 */

public class AdapterEarningsIncomeBillPopupItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted before any tap.
     */
    private int clickIndex;
    private OnItemClickListener mListener;

    private ArrayList<InfoEarningsIncomeBillCategory> mList;

    public AdapterEarningsIncomeBillPopupItem(OnItemClickListener listener) {
        mListener = listener;
        mList = new ArrayList<>();
    }

    /**
     * 设置分类
     *
     * @param list 分类数据
     */
    public void setData(List<InfoEarningsIncomeBillCategory> list) {
        mList.clear();
        // A null list empties this level.
        if (list != null) mList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_income_bill_popup_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final TextView name;

        Holder(View itemView) {
            super(itemView);

            name = (TextView)
                    itemView.findViewById(R.id.wannoo_list_earnings_income_bill_popup_item_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int old = clickIndex;
                    clickIndex = getAdapterPosition();
                    // Rebinding the previous row clears its highlight; the new row is rebound next
                    // so it gains the highlight.
                    if (old >= 0) {
                        notifyItemChanged(old);
                    }
                    notifyItemChanged(clickIndex);
                    // The listener runs after both rows are marked for rebinding and receives the
                    // same index used for the highlight.
                    mListener.onItemClick(clickIndex, mList.get(clickIndex));
                }
            });
        }

        void setData(InfoEarningsIncomeBillCategory info) {
            name.setText(info.getName());
            int position = getAdapterPosition();
            // Picks one of two colors by comparing this row's position with the shared clickIndex.
            if (clickIndex == position) {
                name.setTextColor(0xDD008AD6);
            } else {
                name.setTextColor(0xDD8f9094);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, InfoEarningsIncomeBillCategory info);
    }
}
