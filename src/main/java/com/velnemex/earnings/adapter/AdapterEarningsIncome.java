package com.velnemex.earnings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarningsIncomeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录列表，最后一行为加载更多
 */
public class AdapterEarningsIncome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;

    private final OnItemListener<InfoEarningsIncomeList> mListener;
    private final List<InfoEarningsIncomeList> mList = new ArrayList<>();
    private EnumListMore moreMode = EnumListMore.HIDE;

    public AdapterEarningsIncome(OnItemListener<InfoEarningsIncomeList> listener) {
        mListener = listener;
    }

    public void setData(List<InfoEarningsIncomeList> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<InfoEarningsIncomeList> list) {
        if (list == null) return;
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setMoreMode(EnumListMore mode) {
        moreMode = mode;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == TYPE_FOOT) {
            return new HolderListMore(inflater.inflate(R.layout.wannoo_list_more, parent, false), new OnListMoreListener() {
                @Override
                public void onClick(TextView textView, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) mListener.click(textView, -1, null);
                }
            });
        }
        return new Holder(inflater.inflate(R.layout.wannoo_list_earnings_income, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderListMore) {
            ((HolderListMore) holder).setData(moreMode);
        } else {
            InfoEarningsIncomeList info = mList.get(position);
            Holder h = (Holder) holder;
            h.bank.setText(info.getCsbr_bank() + " " + info.getCsbr_bankcard());
            h.money.setText(info.getCsbr_amount());
            h.time.setText(info.getCsbr_applytime());
            h.state.setText(info.getCsbr_state_str());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? TYPE_FOOT : TYPE_BODY;
    }

    private class Holder extends RecyclerView.ViewHolder {

        final TextView bank, money, time, state;

        Holder(View view) {
            super(view);
            bank = (TextView) view.findViewById(R.id.wannoo_list_earnings_income_bank);
            money = (TextView) view.findViewById(R.id.wannoo_list_earnings_income_money);
            time = (TextView) view.findViewById(R.id.wannoo_list_earnings_income_time);
            state = (TextView) view.findViewById(R.id.wannoo_list_earnings_income_state);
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
