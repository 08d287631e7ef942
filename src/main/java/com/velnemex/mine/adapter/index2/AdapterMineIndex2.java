/*
 * Adapter for a single RecyclerView that shows one head row, then one navigation cell per mid
 * button, then one row per button group, all read from one InfoMineIndex2 model. setData swaps in
 * a new model, or an empty one for null, and redraws everything. getItemViewType decides a row's
 * kind from its position alone, and onBindViewHolder turns the position back into an index in the
 * matching list. All holders get the same click listener. isGrid reports which positions are
 * navigation cells.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Item;

import java.util.List;

public class AdapterMineIndex2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NAVIGATIO = 1;
    private static final int TYPE_ITEM = 2;

    private final OnMineIndex2ItemClickListener mListener;

    /**
     * setData replaces this model, and swaps null for a new empty model, so the field is never
     * null.
     */
    private InfoMineIndex2 info = new InfoMineIndex2();

    public AdapterMineIndex2(OnMineIndex2ItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(InfoMineIndex2 info) {
        if (null == info) {
            info = new InfoMineIndex2();
        }
        this.info = info;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds come from position ranges: 0 is the head, 1 to mid_btns.size() are navigation
        // cells, and the rest are items; with 4 mid buttons, positions 1–4 are navigation and 5
        // onward are items.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position <= this.info.getMid_btns().size()) {
            return TYPE_NAVIGATIO;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One head row plus both lists; for example, 4 mid buttons and 3 groups give 8 rows.
        return this.info.getMid_btns().size() + 1 + this.info.getBtn_groups().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.wannoo_list_mine_index2_head, parent, false);
            return new Holder2Head(view, mListener);
        } else if (viewType == TYPE_NAVIGATIO) {
            View view = inflater.inflate(R.layout.wannoo_list_mine_index2_navigation, parent, false);
            return new Holder2Navigation(view, mListener);
        } else {
            View view = inflater.inflate(R.layout.wannoo_list_mine_index2_item, parent, false);
            return new Holder2Item(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            ((Holder2Head) holder).setInfo(info.getTop());
        } else {
            // Both branches subtract the head row, using the type constant 1 as that offset; items
            // also skip the mid buttons, so with 4 mid buttons position 5 maps to group 0.
            List<InfoMineIndex2Btn> mid_btns = info.getMid_btns();
            int mid_btns_size = mid_btns.size();
            if (getItemViewType(position) == TYPE_NAVIGATIO) {
                int location = position - TYPE_NAVIGATIO;
                // An odd index is the right-hand cell of a pair; with 5 buttons only index 4 gets
                // a bottom line, and with 4 buttons indexes 2 and 3 do.
                boolean isRight = (location & 1) != 0;
                // bottom line only on the last row
                boolean isBottom = (location == mid_btns_size - 1)
                        || (!isRight && (location == mid_btns_size - 2));
                ((Holder2Navigation) holder).setInfo(mid_btns.get(location), isRight, isBottom);
            } else {
                ((Holder2Item) holder).setInfo(info.getBtn_groups()
                        .get(position - mid_btns_size - TYPE_NAVIGATIO));
            }
        }
    }

    public boolean isGrid(int position) {
        return TYPE_NAVIGATIO == getItemViewType(position);
    }

}
