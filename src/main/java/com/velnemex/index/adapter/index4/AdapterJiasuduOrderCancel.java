/*
 * Shows a single-choice list of InfoJiasuduOrderCancel entries, each with a title and a check
 * icon. checkPosition holds the selected index and starts at the first row. Tapping a row moves
 * the selection through setCheckPosition, which redraws the old and new rows so that one row shows
 * the selected icon. getInfo returns the entry at the current selection.
 */
package com.velnemex.index.adapter.index4;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.jiasudu.InfoJiasuduOrderCancel;

import java.util.ArrayList;
import java.util.List;

public class AdapterJiasuduOrderCancel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index of the selected row; setData does not reset it, so it keeps its value across reloads.
     */
    private int checkPosition = 0;

    private ArrayList<InfoJiasuduOrderCancel> mList;

    public AdapterJiasuduOrderCancel() {
        mList = new ArrayList<>();
    }

    /** 设置值 */
    public void setData(List<InfoJiasuduOrderCancel> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** 获取选中的 */
    public int getCheckPosition() {
        return checkPosition;
    }

    public InfoJiasuduOrderCancel getInfo() {
        // Throws if the list is empty or the stored selection lies beyond the current list.
        return mList.get(checkPosition);
    }

    /** 设置选中的 */
    public void setCheckPosition(int position) {
        // Tapping the row that is already selected skips both redraws.
        if (checkPosition == position) {
            return;
        }

        // The old row is notified before the index changes, so it rebinds with the grey icon; the
        // new row is then notified and shows the blue one.
        notifyItemChanged(checkPosition);
        checkPosition = position;
        notifyItemChanged(checkPosition);
    }

    private OnCheckListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_jiasudu_order_cancel, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final ImageView check;

        public Holder(View view) {
            super(view);
            text = view.findViewById(R.id.wannoo_list_jiasudu_order_cancel_title);
            check = view.findViewById(R.id.wannoo_list_jiasudu_order_cancel_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() gives the row's current index at tap time, even after
                    // rows have moved.
                    setCheckPosition(getAdapterPosition());
                }
            });
        }

        public void setInfo(InfoJiasuduOrderCancel info) {
            text.setText(info.getCancelTitle());
            // The icon is chosen by comparing the stored selection with this row's own position.
            check.setImageResource(checkPosition == getAdapterPosition() ?
                    R.drawable.wannoo_pay_check_blue :
                    R.drawable.wannoo_pay_check_grey);
        }
    }

    public interface OnCheckListener {
        void click(View view, int position);
    }
}
