/*
 * Supplies one text cell per string, for the header row, the left column or the cells of a body
 * row. Which of the three cell layouts it inflates is fixed in the constructor.
 */
package com.velnemex.mine.activity.generalize.table;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.mine.R;

import java.util.ArrayList;
import java.util.List;

class AdapterTableTitle extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutId;
    private ArrayList<String> mList;

    /** 表格文字adapter：null为中间，true为左侧，false为顶部 */
    public AdapterTableTitle(Boolean isLeft) {
        // The three-way choice keys on the boxed Boolean. For example, new AdapterTableTitle(true)
        // inflates the left-column text layout, false the top layout, and null the center layout.
        layoutId = isLeft == null ? R.layout.wannoo_table_center_text
                : isLeft ? R.layout.wannoo_table_left_text : R.layout.wannoo_table_top_text;
        mList = new ArrayList<>();
    }

    /**
     * Copies the strings into the adapter's own list, then redraws every item. An empty list
     * clears all cells.
     */
    public void setData(List<String> list) {
        mList.clear();;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new HolderTableText(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HolderTableText) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
