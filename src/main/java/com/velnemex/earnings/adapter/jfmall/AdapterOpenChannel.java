/*
 * Lists form sections to fill in, each row showing a name and a state text, and reports the tapped
 * row's code to the listener. setData copies the given items and redraws. The state text is blue
 * when it equals 已填写 and grey otherwise.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoOpenChannel;

import java.util.ArrayList;
import java.util.List;

public class AdapterOpenChannel extends RecyclerView.Adapter<AdapterOpenChannel.ViewHolder> {
    private Context mContext;
    private List<InfoOpenChannel.ItemListBean> mItemList = new ArrayList<>();
    private ITListener mListener;

    /**
     * Receives the code of the tapped item, not its position.
     */
    public interface ITListener{
        void itemClick(String code);
    }

    public AdapterOpenChannel(Context context) {
        mContext = context;
    }

    public void setData(List<InfoOpenChannel.ItemListBean> itemList) {
        mItemList.clear();
        mItemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public void setListener(ITListener l) {
        mListener = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout params are taken from the RecyclerView's parent; the view is not attached there.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_open_channel, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mTvName.setText(mItemList.get(position).getName());
        holder.mTvState.setText(mItemList.get(position).getIsset());
        // TextUtils.equals also accepts null, so a missing state text falls to the grey branch.
        if (TextUtils.equals("已填写",mItemList.get(position).getIsset())) {
            // Both branches set the colour, so a recycled row never keeps the previous item's
            // colour.
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else  {
            holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.grey_99));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and needs the listener set through
                // setListener.
                mListener.itemClick(mItemList.get(position).getCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per item, with no header or footer.
        return mItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final TextView mTvState;

        public ViewHolder(View v) {
            super(v);
            mTvName = v.findViewById(R.id.tv_name);
            mTvState = v.findViewById(R.id.tv_state);
        }
    }
}
