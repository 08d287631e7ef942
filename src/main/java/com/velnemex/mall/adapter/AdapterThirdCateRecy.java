/*
 * Shows a list of category titles in which one entry is drawn as selected. setData replaces the
 * titles and the selected index together, and setPosition moves only the selection; both redraw
 * every row. Tapping a row reports its position to the listener given through setListener.
 */
package com.velnemex.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.info.CategoryInfo;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类第二个recyclerview的Adapter
 */
public class AdapterThirdCateRecy extends RecyclerView.Adapter<AdapterThirdCateRecy.ViewHolder> {

    private List<CategoryInfo> mCategoryInfoList = new ArrayList<>();
    private Context mContext;
    private ItTabListner mItTabListner;
    private int mSelectPos;

    public AdapterThirdCateRecy(Context context) {
        mContext = context;
    }

    /**
     * list must be non-null because addAll is called on it; its entries go into this adapter's own
     * list, so later adds or removes on the caller's list are not shown.
     */
    public void setData(List<CategoryInfo> list, int mSelectPos) {
        this.mSelectPos = mSelectPos;
        mCategoryInfoList.clear();
        mCategoryInfoList.addAll(list);
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mSelectPos = position;
        // A full refresh is used so the row that was selected before is redrawn unselected as
        // well.
        notifyDataSetChanged();
    }

    public void setListener(ItTabListner listner) {
        mItTabListner = listner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cate_recy_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mCategoryInfoList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound; the drawn selection
                // changes only through setPosition or setData.
                mItTabListner.setTabPosition(position);
            }
        });

        // The selected state is set both ways on every bind, because a recycled view keeps the
        // state of the row it showed before.
        if (position == mSelectPos) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return mCategoryInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public interface ItTabListner {
        void setTabPosition(int position);
    }

}
