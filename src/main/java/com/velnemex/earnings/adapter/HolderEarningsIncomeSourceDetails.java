/*
 * Row holder that shows one name and value pair from an income source detail entry, with a divider
 * line that the caller switches on or off for each row.
 */
package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeSourceDetailsResult2;

class HolderEarningsIncomeSourceDetails extends RecyclerView.ViewHolder {

    private final View line;
    private final TextView mText0, mText1;

    HolderEarningsIncomeSourceDetails(View view) {
        super(view);

        line = view.findViewById(R.id.wannoo_list_earnings_income_source_details_line);
        mText0 = (TextView) view.findViewById(R.id.wannoo_list_earnings_income_source_details_text0);
        mText1 = (TextView) view.findViewById(R.id.wannoo_list_earnings_income_source_details_text1);
    }


    /**
     * isLine is decided by the caller. GONE removes the line's space as well as hiding it.
     */
    void setData(InfoEarningsIncomeSourceDetailsResult2 info, boolean isLine) {
        line.setVisibility(isLine ? View.VISIBLE : View.GONE);

        mText0.setText(info.getName());
        mText1.setText(info.getValue());
    }
}
