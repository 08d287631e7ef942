/*
 * Shows account history rows in a RecyclerView, one per InfoMineAccountHistory, with no hint row,
 * header or click handling; each row puts the account number, bank name and audit time into three
 * text views.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineAccountHistory;

import java.util.ArrayList;
import java.util.List;

/*
 * 收款账户列表
 */
public class AdapterMineAccountHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<InfoMineAccountHistory> mList = new ArrayList<>();

    /**
     * The list passed here must not be null, since ArrayList.addAll throws NullPointerException on
     * null; setData accepts null instead.
     */
    public AdapterMineAccountHistory(List<InfoMineAccountHistory> list) {
        mList.addAll(list);
    }

    /**
     * Clears and refills the adapter's own list. Null gives an empty list, and then the
     * RecyclerView shows no rows at all, because this adapter has no hint row.
     */
    public void setData(List<InfoMineAccountHistory> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.wannoo_list_mine_account_history, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        Holder h = (Holder) holder;
        // Positions map one-to-one onto mList, because getItemCount returns its size.
        h.setInfo(mList.get(pos));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //  列表数据适配
    private class Holder extends RecyclerView.ViewHolder {
        /**
         * Filled by setInfo: hint0 gets the account number, hint1 the bank name, hint2 the audit
         * time.
         */
        private final TextView hint0;
        private final TextView hint1;
        private final TextView hint2;

        Holder(View itemView) {
            super(itemView);
            hint0 = itemView.findViewById(R.id.wannoo_list_gathering_account_history_text0);
            hint1 = itemView.findViewById(R.id.wannoo_list_gathering_account_history_text1);
            hint2 = itemView.findViewById(R.id.wannoo_list_gathering_account_history_text2);
        }

        public void setInfo(InfoMineAccountHistory info) {
            hint0.setText(info.getAcc_no());
            hint1.setText(info.getBank_name());
            hint2.setText(info.getAudit_time());
        }
    }
}
