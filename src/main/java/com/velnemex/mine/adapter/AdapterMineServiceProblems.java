/*
 * Shows a list of service problem titles, with one row for each entry. Taps are reported to the
 * OnItemListener given to the constructor, along with the tapped position and entry. setData
 * replaces the adapter's own list with the contents of the given list and then redraws every row.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineServiceListProblem;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineServiceProblems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. It is created once and never reassigned, so click handlers that
     * read it always see the data from the latest setData.
     */
    private ArrayList<InfoMineServiceListProblem> mList;
    private OnItemListener mListener;

    public AdapterMineServiceProblems(OnItemListener listener) {
        mList = new ArrayList<>();
        mListener = listener;
    }

    public void setData(List<InfoMineServiceListProblem> list) {
        mList.clear();
        // The elements are copied into the owned list, so later changes to the caller's list do
        // not reach the adapter. A null argument makes addAll throw after the old rows have
        // already been cleared.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_mine_service_problems, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is always within mList, because getItemCount reports its size.
        InfoMineServiceListProblem info = mList.get(position);
        ((Holder) holder).setData(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        private final TextView textName;

        Holder(View view) {
            super(view);
            textName = view.findViewById(R.id.wannoo_list_mine_servce_service_problems_name);
            // The handler is set once per holder and looks up the entry at tap time, so a recycled
            // holder reports the row it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is -1 if tapped during a pending layout, and such a tap is ignored.
                    // The listener must be non-null.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mListener.click(view, position, mList.get(position));
                }
            });
        }

        void setData(InfoMineServiceListProblem info) {
            textName.setText(info.getTitle());
        }
    }
}
