/*
 * Drives a two-type RecyclerView list. Position 0 is one header that gets the whole
 * InfoMineGrade3, and each later position shows one entry of its gift list. The count is always
 * gifts plus one, so the header shows even with no gifts. Body rows get the constructor's
 * listener, so their clicks report gift ids outward.
 */
package com.velnemex.mine.adapter.grade3;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGrade3;

/**
 * 用户晋升
 */
public class AdapterMineGrade3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;

    /**
     * Starts as an empty model so getItemCount works before setData is first called.
     */
    private InfoMineGrade3 info = new InfoMineGrade3();
    private final OnMineGrade3Listener mListener;

    public AdapterMineGrade3(OnMineGrade3Listener li) {
        this.mListener = li;
    }

    public void setData(InfoMineGrade3 info) {
        // A null argument becomes an empty model, which keeps info non-null for counting and
        // binding; setData(null) leaves just the header row.
        if (info == null) {
            this.info = new InfoMineGrade3();
        } else {
            this.info = info;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return info.getGift().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_HEAD;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if (TYPE_HEAD == i) {
            View view = inflater.inflate(R.layout.wannoo_list_mine_grade3_head, viewGroup, false);
            return new Holder3Head(view);
        } else {
            View view = inflater.inflate(R.layout.wannoo_list_mine_grade3_body, viewGroup, false);
            return new Holder3Body(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (TYPE_HEAD == getItemViewType(position)) {

            ((Holder3Head) holder).setInfo(info);

        } else {

            // Shifts past the header, so adapter position 3 maps to gift index 2.
            position -= 1;
            ((Holder3Body) holder).setInfo(info.getGift().get(position));
        }

    }
}
