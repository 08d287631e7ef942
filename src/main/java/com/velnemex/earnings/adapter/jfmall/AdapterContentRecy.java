/*
 * Lists plain strings in a RecyclerView, one TextView row each, prefixed with a middle dot.
 * setData copies the given list into the adapter's own list and redraws every row.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.earnings.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterContentRecy extends RecyclerView.Adapter<AdapterContentRecy.ViewHolder> {

    private Context mContext;

    private List<String> mSubtitle = new ArrayList<>();

    public AdapterContentRecy(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> list) {
        mSubtitle.clear();
        mSubtitle.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row layout's root must be a TextView, because it is cast here and again when
        // binding; any other root would throw ClassCastException.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.earning_recharge_content_recycler_item, null);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TextView textView = (TextView) holder.itemView;
        // For example, "Fast payout" is shown as "· Fast payout".
        textView.setText("· " + mSubtitle.get(position));
    }

    @Override
    public int getItemCount() {
        return mSubtitle.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
