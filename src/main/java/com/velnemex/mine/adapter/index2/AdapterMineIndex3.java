/*
 * Adapter with the same row layout as AdapterMineIndex2: a head, then navigation cells for the mid
 * buttons, then button-group rows, all from one InfoMineIndex2. The head uses Holder3Head with its
 * own layout, and navigation cells reuse the index2 layout. AppName.isTynb() changes two things:
 * item rows use the index4 layout with the flag passed to Holder2Item, and no navigation cell gets
 * a bottom line. setData redraws the whole list, with null replaced by an empty model.
 */
package com.velnemex.mine.adapter.index2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.base.app.AppName;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Item;

import java.util.List;

public class AdapterMineIndex3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NAVIGATIO = 1;
    private static final int TYPE_ITEM = 2;

    private final OnMineIndex2ItemClickListener mListener;

    /**
     * setData swaps null for a new empty model, so this field is never null.
     */
    private InfoMineIndex2 info = new InfoMineIndex2();

    public AdapterMineIndex3(OnMineIndex2ItemClickListener listener) {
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
        // Position 0 is the head, 1 to mid_btns.size() are navigation, and the rest are items; 3
        // mid buttons put items from position 4.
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
        // Head plus both lists; 3 mid buttons and 2 groups give 6 rows.
        return this.info.getMid_btns().size() + 1 + this.info.getBtn_groups().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.wannoo_list_mine_index3_head, parent, false);
            return new Holder3Head(view, mListener);
        } else if (viewType == TYPE_NAVIGATIO) {
            View view = inflater.inflate(R.layout.wannoo_list_mine_index2_navigation, parent, false);
            return new Holder2Navigation(view, mListener);
        } else {
            // The layout choice and the flag given to Holder2Item both follow isTynb(), so the
            // holder is built for the layout it gets.
            View view = inflater.inflate(AppName.isTynb()
                    ? R.layout.wannoo_list_mine_index4_item
                    : R.layout.wannoo_list_mine_index2_item, parent, false);
            return new Holder2Item(view, mListener, AppName.isTynb());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            ((Holder3Head) holder).setInfo(info.getTop());
        } else {
            // Both branches subtract the head row, using the type constant 1 as that offset; item
            // rows also skip the mid buttons, so with 3 mid buttons position 4 is group 0.
            List<InfoMineIndex2Btn> mid_btns = info.getMid_btns();
            int mid_btns_size = mid_btns.size();
            if (getItemViewType(position) == TYPE_NAVIGATIO) {
                int location = position - TYPE_NAVIGATIO;
                // An odd index marks the right cell of a pair.
                boolean isRight = (location & 1) != 0;
                boolean isBottom;
                // With isTynb() no navigation cell gets a bottom line; otherwise, with 5 buttons
                // only index 4 gets one, and with 4 buttons indexes 2 and 3 do.
                if (AppName.isTynb()) {
                    isBottom = false;
                } else {
                    // bottom line only on the last row
                    isBottom = (location == mid_btns_size - 1)
                            || (!isRight && (location == mid_btns_size - 2));
                }
                ((Holder2Navigation) holder).setInfo(mid_btns.get(location), isRight, isBottom);
            } else {
                ((Holder2Item) holder).setInfo(info.getBtn_groups()
                        .get(position - mid_btns_size - TYPE_NAVIGATIO));
            }
        }
    }

    /**
     * True only for navigation-cell positions.
     */
    public boolean isGrid(int position) {
        return TYPE_NAVIGATIO == getItemViewType(position);
    }
}
