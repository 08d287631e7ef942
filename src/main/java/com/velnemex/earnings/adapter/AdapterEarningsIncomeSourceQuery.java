/*
 * Lists income records for one source, followed by one footer row driven by a load-more mode.
 * setData replaces rows, addData appends a page, and setMoreMode redraws only the footer, which
 * always sits at the last position. Every row shows the same itemName beside its own amount and
 * time. Taps, long presses and footer retries all go to one OnItemListener: a long press passes a
 * null view, a retry passes position -1 with a null item.
 */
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
import com.velnemex.earnings.info.InfoEarningsIncomeSourceQueryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入来源查询列表 适配器
 */

public class AdapterEarningsIncomeSourceQuery extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;
    /**
     * Fixed text shown in the order field of every row, not taken from the items.
     */
    private final String itemName;

    private OnItemListener mListener;

    /**
     * Footer state used by onBindViewHolder; it stays HIDE until setMoreMode is called.
     */
    private EnumListMore moreMode = EnumListMore.HIDE;
    private ArrayList<InfoEarningsIncomeSourceQueryList> mList;

    public AdapterEarningsIncomeSourceQuery(String itemName
            , OnItemListener<InfoEarningsIncomeSourceQueryList> listener) {
        this.itemName = itemName;
        mList = new ArrayList<>();
        mListener = listener;
    }

    /**
     * 设置数据
     *
     * @param list 数据
     */
    public void setData(List<InfoEarningsIncomeSourceQueryList> list) {
        // A null list empties the adapter, leaving only the footer.
        mList.clear();
        if (list != null) mList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list 数据
     */
    public void addData(List<InfoEarningsIncomeSourceQueryList> list) {
        if (list != null) {
            int start = mList.size();
            mList.addAll(list);
            // The start index is the old size; with 5 rows and 3 added, the range starts at 5.
            this.notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * 设置底部视图模式
     *
     * @param mode 模式
     */
    public void setMoreMode(EnumListMore mode) {
        this.moreMode = mode;
        // The footer is always the last item, so this index equals the row count: 0 when empty.
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView textView, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) {
                        // Only the ERROR state reports a tap; -1 and null mark it as a retry
                        // rather than a row.
                        mListener.click(textView, -1, null);
                    }
                }
            });
        } else {
            View view = inflater.inflate(R.layout.wannoo_list_earnings_income_source_query, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOT) {
            HolderListMore more = (HolderListMore) holder;
            // OTHER is handled here: the footer is given the fixed text "还没有收入", made visible and
            // disabled instead of going through HolderListMore.setData.
            if (moreMode == EnumListMore.OTHER) {
                more.setMode(moreMode);
                more.setString("还没有收入");
                more.setVisibility(View.VISIBLE);
                more.setEnabled(false);
            } else {
                more.setData(moreMode);
            }
        } else {
            ((Holder) holder).setInfo(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still counts 1.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows, positions 0 to 2 are rows and 3 is the footer.
        return position == mList.size() ? TYPE_FOOT : TYPE_BODY;
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final TextView textOrder;
        private final TextView textMoney;
        private final TextView textTime;

        Holder(View itemView) {
            super(itemView);

            textOrder = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_source_query_order);
            textMoney = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_source_query_money);
            textTime = (TextView) itemView.findViewById(R.id.wannoo_list_earnings_income_source_query_time);

            // Returning false leaves the long press unconsumed, so Android also delivers the
            // ordinary click on release and the listener can get both calls.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // A pending layout gives NO_POSITION, and such a press is ignored.
                        if (position == RecyclerView.NO_POSITION) {
                            return false;
                        }
                        // The null view is what tells the listener this call came from a long
                        // press.
                        mListener.click(null, position, mList.get(position));
                    }
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mListener.click(v, position, mList.get(position));
                    }
                }
            });
        }

        public void setInfo(InfoEarningsIncomeSourceQueryList list) {
            // The order field shows the adapter's itemName rather than anything from the item.
            textOrder.setText(itemName);
            // The amount is shown with "元" appended and no formatting.
            textMoney.setText(list.getAmount() + "元");
            textTime.setText(list.getTime());
        }
    }
}
