/*
 * Feeds a RecyclerView with a list of order rows followed by exactly one footer row that shows the
 * paging state held in moreMode. setData replaces the list, addData appends a page, and removeData
 * drops one row. A page of fewer than 10 rows sets the footer to NONE, and a larger page sets it
 * to SUCCEED. Tapping the footer while it shows ERROR sends a REFRESH click to the listener, with
 * a null order and position -1.
 */
package com.velnemex.index.adapter.index4;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.index.R;
import com.velnemex.index.info.jiasudu.InfoJiasuduOrder;

import java.util.ArrayList;
import java.util.List;

public class AdapterJiasuduOrder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnJiasuduOrderAdapterListener mListener;

    private final int TYPE_GROUP = 0;
    private final int TYPE_FOOT = 1;

    private final ArrayList<InfoJiasuduOrder> mListGroup;

    /**
     * The footer shows LOADING until setData, addData or setMoreMode replaces this value.
     */
    private EnumListMore moreMode = EnumListMore.LOADING;

    public AdapterJiasuduOrder(OnJiasuduOrderAdapterListener listener) {
        mListGroup = new ArrayList<>();
        mListener = listener;
    }

    public void setData(List<InfoJiasuduOrder> list) {
        mListGroup.clear();
        mListGroup.addAll(list);
        // For example, 4 orders give NONE and 12 give SUCCEED.
        moreMode = list.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED;
        notifyDataSetChanged();
    }

    /**
     * The footer moves up one index with the removal, and moreMode keeps its value. The position
     * must be a row index below the list size, not the footer.
     */
    public void removeData(int position) {
        mListGroup.remove(position);
        notifyItemRemoved(position);
    }

    public void addData(List<InfoJiasuduOrder> list) {
        mListGroup.addAll(list);
        // Called after addAll, so the new rows start at mListGroup.size() - list.size().
        notifyItemRangeInserted(mListGroup.size() - list.size(), list.size());
        setMoreMode(list.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED);
    }

    public void setMoreMode(EnumListMore moreMode) {
        this.moreMode = moreMode;
        // getItemCount minus one is the footer's index, because the count includes the footer.
        notifyItemChanged(getItemCount() - 1);//更新最后一项
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView view, EnumListMore mode) {
                    if (mode == EnumListMore.ERROR) {
                        // A REFRESH click carries no order and uses -1 as its position.
                        mListener.onOrderClick(JiasuduOrderClickType.REFRESH, null, -1);
                    }
                }
            });
        }

        View view = inflater.inflate(R.layout.wannoo_list_jiasudu_order, parent, false);
        return new HolderJiasuduOrder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type chooses the cast, so order rows and the footer never get each other's
        // data.
        if (holder.getItemViewType() == TYPE_FOOT) {
            ((HolderListMore) holder).setData(moreMode);
        } else {
            ((HolderJiasuduOrder) holder).setInfo(mListGroup.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The added one is the footer, so an empty list still shows one row.
        return mListGroup.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index equal to the list size is the footer. Every lower index maps to
        // mListGroup.get(position).
        if (position == mListGroup.size()) {
            return TYPE_FOOT;
        }
        return TYPE_GROUP;
    }

}
