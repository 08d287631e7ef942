/*
 * Builds a drill-down of bill categories in which each outer row is one level holding its own
 * nested RecyclerView with an AdapterEarningsIncomeBillPopupItem. Row 0 always lists the top-level
 * categories from mList, and a row at position k above 0 lists the children of mListShow entry k.
 * Tapping a category that has children truncates mListShow after the tapped row and appends that
 * category as the next level; tapping one with no children passes it to the outer
 * OnItemClickListener.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeBillCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单分类弹框列表 适配器
 */
public class AdapterEarningsIncomeBillPopup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;

    /**
     * Top-level categories; row 0 always binds this list whatever its mListShow entry is.
     */
    private ArrayList<InfoEarningsIncomeBillCategory> mList;

    /**
     * One entry per outer row; the entry's children fill that row's nested list.
     */
    private ArrayList<InfoEarningsIncomeBillCategory> mListShow;

    public AdapterEarningsIncomeBillPopup(OnItemClickListener listener) {
        mListener = listener;
        mListShow = new ArrayList<>();
        mList = new ArrayList<>();
    }

    /**
     * 设置分类
     *
     * @param list 分类数据
     */
    public void setData(List<InfoEarningsIncomeBillCategory> list) {
        // A null list clears mList but leaves mListShow as it was.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
            // mListShow is reset here, so calling setData again replaces the rows already shown.
            mListShow.clear();
            mListShow.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_earnings_income_bill_popup, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setData(mListShow.get(position));
    }

    @Override
    public int getItemCount() {
        return mListShow.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final RecyclerView mRecycler;
        private final AdapterEarningsIncomeBillPopupItem mAdapter;

        Holder(View itemView) {
            super(itemView);

            mRecycler = (RecyclerView)
                    itemView.findViewById(R.id.wannoo_list_earnings_income_bill_popup_recycler);
            mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mAdapter = new AdapterEarningsIncomeBillPopupItem(
                    new AdapterEarningsIncomeBillPopupItem.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, InfoEarningsIncomeBillCategory info) {
                            // A category with no children ends the drill-down and is reported
                            // outward.
                            if (info.getList().isEmpty()) {
                                mListener.onItemClick(info);
                            } else {
                                ArrayList<InfoEarningsIncomeBillCategory> prevList = new ArrayList<>();
                                int adapterPos = getAdapterPosition();
                                // Keeps levels 0 through the tapped row and drops deeper ones;
                                // with three rows shown, a tap in row 0 leaves row 0 plus the new
                                // level, two rows in all.
                                for (int i = 0; i <= adapterPos; i++) {
                                    prevList.add(mListShow.get(i));
                                }
                                mListShow.clear();
                                mListShow.addAll(prevList);
                                mListShow.add(info);
                                // A full refresh is used because rows can be removed and one added
                                // in the same step.
                                AdapterEarningsIncomeBillPopup.this.notifyDataSetChanged();
                            }
                        }
                    });
            mRecycler.setAdapter(mAdapter);
        }

        void setData(InfoEarningsIncomeBillCategory info) {
            int position = getLayoutPosition();
            // Row 0 is the root level, so it shows mList rather than the children of its own
            // entry.
            if (position == 0) {
                mAdapter.setData(mList);
            } else {
                mAdapter.setData(info.getList());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(InfoEarningsIncomeBillCategory info);
    }
}
