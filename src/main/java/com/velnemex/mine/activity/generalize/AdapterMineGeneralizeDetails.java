/*
 * Feeds a RecyclerView with promotion-detail records followed by exactly one footer row, so the
 * item count is always the record count plus one. setData replaces the records and addData appends
 * to them. Both also set a footer mode, which decides what the footer shows when it is bound. The
 * footer holder receives the listener passed to the constructor.
 */
package com.velnemex.mine.activity.generalize;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeDetailsRecord;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineGeneralizeDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: a body row for each record, plus the single trailing footer.
     */
    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;
    /**
     * Read only when the footer is bound. It starts as HIDE until setData or addData changes it.
     */
    private EnumListMore moreMode = EnumListMore.HIDE;
    /**
     * Owned by the adapter. Callers' lists are copied into it, so later changes to those lists are
     * not seen here.
     */
    private final ArrayList<InfoMineGeneralizeDetailsRecord> mList = new ArrayList<>();
    private final OnListMoreListener mListener;

    public AdapterMineGeneralizeDetails(OnListMoreListener listener) {
        super();
        this.mListener = listener;
    }

    /**
     * A null list is treated like an empty one. Non-empty data hides the footer. Empty data
     * switches it to OTHER, and since the footer then sits at position 0, it shows the no-records
     * text.
     */
    public void setData(List<InfoMineGeneralizeDetailsRecord> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        if (list != null && !list.isEmpty()) {
            setMoreMode(EnumListMore.HIDE);
        } else {
            setMoreMode(EnumListMore.OTHER);
        }
        // Runs after setMoreMode, so the full redraw also covers the footer change.
        notifyDataSetChanged();
    }

    public void addData(List<InfoMineGeneralizeDetailsRecord> list) {
        if (list != null) {
            mList.addAll(list);
            // The inserted range starts at the old size. For example, 10 records plus 5 new ones
            // gives start 15 - 5 = 10 and a count of 5.
            notifyItemRangeInserted(mList.size() - list.size(), list.size());
            setMoreMode(EnumListMore.OTHER);
        }
    }

    public void setMoreMode(EnumListMore moreMode) {
        this.moreMode = moreMode;
        // The footer is always the last position and always exists, so this index is never
        // negative.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOT;
        }else {
            return TYPE_BODY;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so even an empty list has one row.
        return mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, mListener);
        }else {
            View view = inflater.inflate(R.layout.wannoo_list_mine_generalize_details, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOT) {
            HolderListMore mHolder = (HolderListMore)holder;
            // OTHER shows fixed text in a disabled footer. Position 0 means there are no records,
            // so the no-records text appears; any other position gets the end-of-list text. Other
            // modes are handled by the holder itself.
            if (moreMode == EnumListMore.OTHER) {
                mHolder.setMode(moreMode);
                mHolder.setString(position == 0 ? "没有记录" : "只有这么多记录");
                mHolder.setVisibility(View.VISIBLE);
                mHolder.setEnabled(false);
            }else {
                mHolder.setData(moreMode);
            }
        }else {
            Holder mHolder = (Holder)holder;
            // Body positions run from 0 to size - 1 and map directly onto the list.
            mHolder.setInfo(mList.get(position));
        }
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final TextView item0;

        private final TextView item1;

        private final TextView item2;

        Holder(View view) {
            super(view);

            item0 = (TextView) view.findViewById(R.id.wannoo_mine_generalize_details_item0);
            item1 = (TextView) view.findViewById(R.id.wannoo_mine_generalize_details_item1);
            item2 = (TextView) view.findViewById(R.id.wannoo_mine_generalize_details_item2);
        }

        /**
         * Fills the three columns in order: the real name, the action time and the money amount.
         */
        void setInfo(InfoMineGeneralizeDetailsRecord info) {
            item0.setText(info.getPhone_realname());
            item1.setText(info.getUsac_action_time());
            item2.setText(info.getUsac_money());
        }
    }
}
