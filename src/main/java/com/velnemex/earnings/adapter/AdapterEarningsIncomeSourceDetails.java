/*
 * Shows one fixed details object as a single list in two parts: the result2 entries first, then
 * the result3 entries, all drawn with HolderEarningsIncomeSourceDetails. The data is set once in
 * the constructor and nothing here replaces it; the item count is recomputed from it on each call.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeSourceDetails;
import com.velnemex.earnings.info.InfoEarningsIncomeSourceDetailsResult2;

import java.util.List;

/**
 * 收入来源详情列表 适配器
 */

public class AdapterEarningsIncomeSourceDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final InfoEarningsIncomeSourceDetails data;

    public AdapterEarningsIncomeSourceDetails(InfoEarningsIncomeSourceDetails data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list__earnings_income_source_details, parent, false);
        return new HolderEarningsIncomeSourceDetails(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderEarningsIncomeSourceDetails holderDetails = (HolderEarningsIncomeSourceDetails) holder;
        List<InfoEarningsIncomeSourceDetailsResult2> list2 = data.getResult2();
        // Positions below result2's size come from result2 with the flag false. Example: with 2
        // result2 and 3 result3 entries, position 3 maps to result3 index 1.
        if (position < list2.size()) {
            holderDetails.setData(list2.get(position), false);
        } else {
            List<InfoEarningsIncomeSourceDetailsResult2> list3 = data.getResult3();
            int adapterPosition = position - list2.size();
            // The flag is true only for the first result3 entry, which marks where the second part
            // begins.
            holderDetails.setData(list3.get(adapterPosition), adapterPosition == 0);
        }
    }

    @Override
    public int getItemCount() {
        return data.getResult2().size() + data.getResult3().size();
    }
}
