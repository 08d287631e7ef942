/*
 * Shows the body rows of a table: each row becomes one item, and that item is itself a horizontal
 * RecyclerView of cell texts. An outer vertical list hands each row's strings to its own inner
 * AdapterTableTitle, which draws the cells in center-cell style.
 */
package com.velnemex.mine.activity.generalize.table;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.mine.R;

import java.util.ArrayList;
import java.util.List;

class AdapterTableCenter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one entry per table row, each entry being that row's cell strings. setData replaces
     * the contents rather than the reference, so the adapter never keeps the caller's list.
     */
    private ArrayList<ArrayList<String>> mList = new ArrayList<>();

    public void setData(ArrayList<ArrayList<String>> list) {
        mList.clear();;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of this layout must be a RecyclerView, because the holder below casts its item
        // view to one.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wannoo_table_center_layout, parent, false);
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

    /**
     * This nested holder shadows the package-level HolderTableText, so onCreateViewHolder and
     * onBindViewHolder here use this row holder and not the text cell holder.
     */
    private class HolderTableText extends RecyclerView.ViewHolder {

        private final AdapterTableTitle mAdapter;

        HolderTableText(View itemView) {
            super(itemView);

            RecyclerView recycler = (RecyclerView) itemView;
            recycler.setLayoutManager(new LinearLayoutManager(
                    itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Passing null selects the center-cell text layout for every cell in the row.
            mAdapter = new AdapterTableTitle(null);
            recycler.setAdapter(mAdapter);

        }

        void setInfo(List<String> list) {
            // Each bind replaces the inner adapter's cells, so a recycled row view shows only the
            // new row's values.
            mAdapter.setData(list);
        }

    }

}
