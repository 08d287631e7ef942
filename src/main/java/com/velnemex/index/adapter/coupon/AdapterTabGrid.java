/*
 * Shows a list of tab titles as text items and highlights the one at the selected index by setting
 * the view's selected state. Taps are reported to an ItTabListner.
 */
package com.velnemex.index.adapter.coupon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.index.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterTabGrid extends RecyclerView.Adapter<AdapterTabGrid.ViewHolder> {
    private Context mContext;
    private List<String> mTitleList = new ArrayList<>();
    private ItTabListner mItTabListner;
    /**
     * Index of the highlighted title; it changes only through setData, not when an item is tapped.
     */
    private int mSelectPos;

    public AdapterTabGrid(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> titleList, int tabPos) {
        this.mSelectPos = tabPos;
        mTitleList.clear();
        mTitleList.addAll(titleList);
        notifyDataSetChanged();
    }

    public void setListener(ItTabListner itTabListner) {
        this.mItTabListner = itTabListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_tab_flow_item, (ViewGroup) parent.getParent(), false);
        // The inflated layout root must be a TextView, since this cast would fail otherwise and
        // onBindViewHolder sets text on it directly.
        TextView textView = (TextView) view;
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView)holder.itemView).setText(mTitleList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before any tap, as the listener is used
                // without a null check. The tap only reports the position; highlighting moves only
                // when setData is called with a new tabPos.
                mItTabListner.setTabPosition(position);
            }
        });
        if (position == mSelectPos) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mTitleList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ItTabListner{
        void setTabPosition(int pos);
    }
}
